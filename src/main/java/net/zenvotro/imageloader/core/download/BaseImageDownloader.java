/*
 * Maps an image URI to an InputStream by its scheme. Network and file streams are buffered with 32
 * KB and wrapped in ContentLengthInputStream so their length is known; content URIs go through the
 * ContentResolver, and assets and drawables through the Context. The Context is reduced to the
 * application context at construction, and the timeouts given there are set on each connection
 * createConnection makes.
 */
package net.zenvotro.imageloader.core.download;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.zenvotro.imageloader.core.assist.ContentLengthInputStream;
import net.zenvotro.imageloader.utils.IoUtils;

/**
 * Opens image streams from the network (http, https), files, content providers, assets and
 * drawable resources.
 */
public class BaseImageDownloader implements ImageDownloader {

    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds

    protected static final int BUFFER_SIZE = 32 * 1024; // 32 Kb
    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";
    protected static final int MAX_REDIRECT_COUNT = 5;

    private static final String ERROR_UNSUPPORTED_SCHEME = "UIL doesn't support scheme(protocol) by default [%s]. " + "You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))";

    protected final Context mContext;
    protected final int mConnectTimeout;
    protected final int mReadTimeout;

    public BaseImageDownloader(Context context) {
        this(context, DEFAULT_HTTP_CONNECT_TIMEOUT, DEFAULT_HTTP_READ_TIMEOUT);
    }

    public BaseImageDownloader(Context context, int connectTimeout, int readTimeout) {
        // Keeping only the application context means an Activity passed in is not held by the
        // downloader.
        this.mContext = context.getApplicationContext();
        this.mConnectTimeout = connectTimeout;
        this.mReadTimeout = readTimeout;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        switch (Scheme.ofUri(imageUri)) {
            case HTTP:
            case HTTPS:
                return getStreamFromNetwork(imageUri, extra);
            case FILE:
                return getStreamFromFile(imageUri, extra);
            case CONTENT:
                return getStreamFromContent(imageUri, extra);
            case ASSETS:
                return mContext.getAssets().open(Scheme.ASSETS.crop(imageUri));
            case DRAWABLE:
                String drawableIdString = Scheme.DRAWABLE.crop(imageUri);
                // A non-numeric id after the scheme throws NumberFormatException here.
                int drawableId = Integer.parseInt(drawableIdString);
                return mContext.getResources().openRawResource(drawableId);
            case UNKNOWN:
            default:
                // This is an UnsupportedOperationException, not an IOException, so callers that
                // only catch IOException will not catch it.
                throw new UnsupportedOperationException(String.format(ERROR_UNSUPPORTED_SCHEME, imageUri));
        }
    }

    /**
     * Follows up to 5 redirects. Any answer but 200 is an IOException, after the body has been
     * read and closed.
     */
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = createConnection(imageUri);

        int redirectCount = 0;
        // Every 3xx answer opens a new connection to its Location. E.g. 301, 302, 200 follows two
        // redirects; a sixth 3xx in a row stops the loop and then fails the 200 check below.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            conn = createConnection(conn.getHeaderField("Location"));
            redirectCount++;
        }

        InputStream imageStream;
        try {
            // HttpURLConnection throws here for error answers such as 404, and the error body is
            // then drained before the exception is passed on.
            imageStream = conn.getInputStream();
        } catch (IOException e) {
            // Read all data to allow reuse connection (http://bit.ly/1ad35PY)
            InputStream errorStream = conn.getErrorStream();
            if (errorStream != null) {
                IoUtils.readAndCloseStream(errorStream);
            }
            throw e;
        }
        // Catches answers that open a body but are not 200, such as 204 or a redirect left after
        // the limit.
        if (conn.getResponseCode() != 200) {
            IoUtils.closeSilently(imageStream);
            throw new IOException("Image request failed with response code " + conn.getResponseCode());
        }

        return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE), conn.getContentLength());
    }

    protected HttpURLConnection createConnection(String url) throws IOException {
        String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(mConnectTimeout);
        conn.setReadTimeout(mReadTimeout);
        return conn;
    }

    protected InputStream getStreamFromFile(String imageUri, Object extra) throws IOException {
        String filePath = Scheme.FILE.crop(imageUri);
        BufferedInputStream imageStream = new BufferedInputStream(new FileInputStream(filePath), BUFFER_SIZE);
        // The file's size on disk is used as the stream length.
        return new ContentLengthInputStream(imageStream, (int) new File(filePath).length());
    }

    protected InputStream getStreamFromContent(String imageUri, Object extra) throws IOException {
        ContentResolver res = mContext.getContentResolver();
        Uri uri = Uri.parse(imageUri);
        // Returned unwrapped, so available() is whatever the resolver's stream reports.
        return res.openInputStream(uri);
    }
}
