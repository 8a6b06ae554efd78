package aldevel.appbase.net;

import java.util.Map;

/**
 * Given to ApiInvocationHandler, which hands it to every builder it creates.
 */
public interface HttpService {
    String resolveUrl(String url);

    void request(String url, Map<String, String> dataParam, Map<String, String> headerParam, Map<String, String> fileParam, boolean canRetry);

    String sign(String url);
}
