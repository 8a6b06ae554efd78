/*
 * Base callback with required success and error hooks; the progress and raw-response hooks do
 * nothing by default.
 */
package aldevel.appbase.net;

import okhttp3.Response;

public abstract class ResponseCallback2<R> {
    public abstract void onSuccess(R data);

    public abstract void onError(Exception e);

    public void onProgress(float percent, long total) {

    }

    public void onResponse(Response response) throws Exception {

    }
}
