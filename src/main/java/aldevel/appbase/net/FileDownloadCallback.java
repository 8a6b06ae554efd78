/*
 * Streams a response body into a file in a given directory and posts the cumulative progress to
 * the main thread after each chunk. onResponse is the entry point and replaces the empty hook
 * inherited from ResponseCallback2, while subclasses still supply onSuccess and onError. An
 * existing file of the same name is truncated by FileOutputStream.
 */
package aldevel.appbase.net;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import aldevel.appbase.AppGlobals;

import okhttp3.Response;

public abstract class FileDownloadCallback extends ResponseCallback2 {
    private String directory;
    private String fileName;

    public FileDownloadCallback(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;

    }

    @Override
    public void onResponse(Response response) throws Exception {
        writeToFile(response);
    }


    private void writeToFile(Response response) throws IOException {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = response.body().byteStream();
            // OkHttp returns -1 when the body length is unknown, and that value goes unchanged
            // into every progress report.
            long total = response.body().contentLength();
            long sum = 0;
            byte[] writtenBytes = new byte[2048];

            int len;
            File d = new File(directory);
            if (!d.exists()) {
                d.mkdirs();
            }
            File file = new File(d, fileName);
            outputStream = new FileOutputStream(file);
            // Each read yields at most 2048 bytes; a 5000-byte body read in full chunks posts the
            // sums 2048, 4096 and 5000.
            while ((len = inputStream.read(writtenBytes)) != -1) {
                sum = sum + len;
                outputStream.write(writtenBytes, 0, len);
                AppGlobals.mainHandler.post(new ProgressRunnable(this, sum, total));
            }
            outputStream.flush();
        } finally {
            response.body().close();
            if (inputStream != null) inputStream.close();
            if (outputStream != null) outputStream.close();
        }

    }


}
