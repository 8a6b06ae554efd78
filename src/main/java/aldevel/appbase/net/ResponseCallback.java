/*
 * Relays an enqueued OkHttp call, as sent by download, to the builder's ResponseCallback2:
 * failures and non-2xx statuses become an IOException through notifyError, and a successful
 * response is handed raw to the callback's onResponse on OkHttp's callback thread, followed by a
 * posted onSuccess with a null result.
 */
package aldevel.appbase.net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {
    final AbstractNetBuilder builder;

    ResponseCallback(AbstractNetBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        builder.notifyError(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Closed before reporting; with no response the reported code is -1.
        if(response == null || !response.isSuccessful()){
            int code = response != null ? response.code() : -1;
            if(response != null){
                response.close();
            }
            builder.notifyError(new IOException("request failed , response's code is : " + code));
            return;
        }

        try{
            ResponseCallback2 callback = builder.getCallback();
            if(callback != null ){
                callback.onResponse(response);
                builder.notifySuccess(null);
            }
        } catch(Exception e) {
            builder.notifyError(e);
        }
        finally {
            try {
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
