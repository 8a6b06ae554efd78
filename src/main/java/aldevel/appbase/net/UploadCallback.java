/*
 * OkHttp callback that turns a finished call into one notifySuccess or notifyError on its builder.
 * A non-2xx response becomes an IOException carrying the status code. A body is delivered either
 * as a String or parsed by Gson into builder.responseClass.
 */
package aldevel.appbase.net;

import java.io.IOException;

import aldevel.appbase.AppGlobals;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 上传结果按builder的responseClass解析后回调
 */
class UploadCallback implements Callback {
    final AbstractNetBuilder builder;

    UploadCallback(AbstractNetBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Connection errors, timeouts and cancellation arrive here.
        builder.notifyError(e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // isSuccessful means a status code from 200 to 299; code -1 stands for a null response.
        if (response == null || !response.isSuccessful()) {
            int code = response != null ? response.code() : -1;
            if (response != null) {
                // Closed here because the early return skips the finally block below.
                response.close();
            }
            builder.notifyError(new IOException("request failed , response's code is : " + code));
            return;
        }

        try {
            // string() reads the whole body into memory and can be called only once.
            String str = response.body().string();
            Class responseClass = builder.responseClass;
            // With no class, or with String, the raw text is delivered unparsed.
            if (responseClass == null || responseClass == String.class) {
                builder.notifySuccess(str);
            } else {
                builder.notifySuccess(AppGlobals.gson.fromJson(str, responseClass));
            }
        } catch (Exception e) {
            // Read errors, parse errors and exceptions thrown by notifySuccess all end up in
            // notifyError.
            builder.notifyError(e);
        } finally {
            // Runs after both success and failure, so the body is released on every path through
            // the try block.
            response.body().close();
        }
    }
}
