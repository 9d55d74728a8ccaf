package net.zenvotro.imageloader.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers of the image loader.
 */
public final class IoUtils {

    public static final int DEFAULT_BUFFER_SIZE = 32 * 1024;
    public static final int DEFAULT_IMAGE_TOTAL_SIZE = 500 * 1024;
    /** Progress is reported every time another 75% of the total has been copied, and at the end. */
    private static final int CONTINUE_LOADING_PERCENTAGE = 75;

    private IoUtils() {
    }

    /**
     * Copies the stream. The listener may stop the copy by returning false, and then the method
     * returns false. available() gives the total, with 500 KB when the stream does not know it.
     */
    public static boolean copyStream(InputStream is, OutputStream os, CopyListener listener, int bufferSize) throws IOException {
        int current = 0;
        int total = is.available();
        if (total <= 0) {
            total = DEFAULT_IMAGE_TOTAL_SIZE;
        }

        final byte[] bytes = new byte[bufferSize];
        int count;
        if (shouldStopLoading(listener, current, total)) return false;
        while ((count = is.read(bytes, 0, bufferSize)) != -1) {
            os.write(bytes, 0, count);
            current += count;
            if (shouldStopLoading(listener, current, total)) return false;
        }
        os.flush();
        return true;
    }

    private static boolean shouldStopLoading(CopyListener listener, int current, int total) {
        if (listener != null) {
            boolean shouldContinue = listener.onBytesCopied(current, total);
            if (!shouldContinue) {
                if (100 * current / total < CONTINUE_LOADING_PERCENTAGE) {
                    return true; // 未加载足够多时才中断
                }
            }
        }
        return false;
    }

    /**
     * Reads the rest of the stream so that a kept-alive connection can be reused, then closes it.
     */
    public static void readAndCloseStream(InputStream is) {
        final byte[] bytes = new byte[DEFAULT_BUFFER_SIZE];
        try {
            while (is.read(bytes, 0, DEFAULT_BUFFER_SIZE) != -1) {
            }
        } catch (IOException ignored) {
        } finally {
            closeSilently(is);
        }
    }

    public static void closeSilently(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Reports copy progress; returning false asks the copy to stop. */
    public interface CopyListener {
        boolean onBytesCopied(int current, int total);
    }
}
