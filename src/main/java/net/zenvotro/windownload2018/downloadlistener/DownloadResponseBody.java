/*
 * Wraps a response body so that each read passes through a counting source. source() builds that
 * wrapper once. Each read adds its byte count to a running total and calls the listener with the
 * total, the wrapped body's contentLength and whether the end was reached. Content type and length
 * are passed straight through.
 */
package net.zenvotro.windownload2018.downloadlistener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Passes the body through and tells the listener how many of its bytes have been read.
 */
public class DownloadResponseBody extends ResponseBody {

    private ResponseBody mResponseBody;
    private IDownloadProgressListener mProgressListener;
    private BufferedSource mBufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, IDownloadProgressListener progressListener) {
        this.mResponseBody = responseBody;
        this.mProgressListener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built lazily and cached, so repeated source() calls share one buffer and one running
        // total; a new wrapper on each call would restart the count at zero.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns -1 at the end of the body
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (mProgressListener != null) {
                    // Called on every read, including the final -1 read where done is true, on
                    // whatever thread reads the body; the length is -1 when the server sent none.
                    mProgressListener.update(totalBytesRead, mResponseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
