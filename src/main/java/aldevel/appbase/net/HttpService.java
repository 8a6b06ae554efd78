/*
 * Supplies URL resolution and request handling; every AbstractNetBuilder created by
 * ApiInvocationHandler receives it.
 */
package aldevel.appbase.net;

import java.util.Map;

public interface HttpService {
    String resolveUrl(String url);

    void request(String url, Map<String, String> headers, Map<String, String> params, Map<String, String> formParams, boolean encrypt);

    String addBaseUrl(String url);
}
