/*
 * Wraps a RequestBody so that every chunk the wrapped body writes passes through a counting sink.
 * The sink reports the running byte count and the total length to a ProgressListener. Content type
 * and length are delegated to the wrapped body, and the listener runs on whichever thread writes
 * the request.
 */
package aldevel.appbase.net;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    protected RequestBody body;
    protected ProgressListener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    /**
     * An IOException from the wrapped body becomes -1, the value OkHttp uses for an unknown
     * length.
     */
    @Override
    public long contentLength() {
        try {
            return body.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counter is made on each writeTo, so a body written twice starts counting from zero
        // again.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);

        body.writeTo(bufferedSink);

        // Flushing pushes the bytes still held in the buffer through the counting sink, so the
        // last report reaches the full count.
        bufferedSink.flush();
    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink out) {
            super(out);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);

            bytesWritten += byteCount;
            listener.onProgress(bytesWritten, contentLength());
        }
    }

    public interface ProgressListener {

        void onProgress(long bytesWritten, long contentLength);
    }

}
