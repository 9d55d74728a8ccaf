/*
 * Lets the request through unchanged and swaps the response body for a DownloadResponseBody bound
 * to one listener, so progress is reported while the body is read rather than when the response
 * arrives.
 */
package net.zenvotro.windownload2018.downloadlistener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Wraps every response body so that reading it reports progress.
 */
public class DownloadInterceptor implements Interceptor {

    private IDownloadProgressListener mListener;

    public DownloadInterceptor(IDownloadProgressListener listener) {
        this.mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        // Only the body is replaced; newBuilder keeps the status and headers of the original
        // response.
        return originalResponse.newBuilder()
                .body(new DownloadResponseBody(originalResponse.body(), mListener))
                .build();
    }
}
