package net.zenvotro.imageloader.core.download;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Opens the stream of an image URI.
 */
public interface ImageDownloader {

    InputStream getStream(String imageUri, Object extra) throws IOException;

    /**
     * The URI schemes the loader reads, e.g. "file:///sdcard/a.png" or "drawable://2130837504".
     */
    public enum Scheme {
        HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

        private final String mScheme;
        private final String mUriPrefix;

        Scheme(String scheme) {
            this.mScheme = scheme;
            mUriPrefix = scheme + "://";
        }

        /** The scheme of the URI, UNKNOWN for none of the above or a null URI. */
        public static Scheme ofUri(String uri) {
            if (uri != null) {
                for (Scheme s : values()) {
                    if (s.belongsTo(uri)) {
                        return s;
                    }
                }
            }
            return UNKNOWN;
        }

        private boolean belongsTo(String uri) {
            return uri.toLowerCase(Locale.US).startsWith(mUriPrefix);
        }

        /** Puts the scheme in front of a path. */
        public String wrap(String path) {
            return mUriPrefix + path;
        }

        /** Takes the scheme off a URI of this scheme. */
        public String crop(String uri) {
            if (!belongsTo(uri)) {
                throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, mScheme));
            }
            return uri.substring(mUriPrefix.length());
        }
    }
}
