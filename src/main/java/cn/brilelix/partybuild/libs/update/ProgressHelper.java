/*
 * addProgress returns a fresh OkHttpClient.Builder; with no listener it is plain, otherwise a
 * network interceptor wraps each response body. Every read from the wrapped source adds to a
 * running count and calls the listener, so progress is reported only as the caller reads the body.
 */
package cn.brilelix.partybuild.libs.update;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * An OkHttp client whose downloads report their progress to the listener, when one is given.
 */
public class ProgressHelper {

    /**
     * Called on the thread that reads the body; contentLength is -1 when the server sends no
     * length, and done is true only for the read that reaches the end.
     */
    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
    }

    public static OkHttpClient.Builder addProgress(ProgressListener listener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (listener == null) return builder;
        // A network interceptor wraps the body as it comes from the network.
        return builder.addNetworkInterceptor(chain -> {
            okhttp3.Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            return response.newBuilder().body(new ResponseBody() {
                // Running total for this response, shared by every source obtained from it.
                private long read;

                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    return body.contentLength();
                }

                @Override
                public BufferedSource source() {
                    return Okio.buffer(new ForwardingSource(body.source()) {
                        @Override
                        public long read(Buffer sink, long byteCount) throws IOException {
                            long n = super.read(sink, byteCount);
                            // At end of stream read returns -1, which is not added; e.g. reads of
                            // 8192 and then -1 report 8192 false, then 8192 true.
                            read += n == -1 ? 0 : n;
                            listener.onProgress(read, body.contentLength(), n == -1);
                            return n;
                        }
                    });
                }
            }).build();
        });
    }
}
