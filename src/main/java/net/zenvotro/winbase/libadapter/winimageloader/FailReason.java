/*
 * Immutable pair of a failure category and the Throwable behind it, of the type passed to
 * IImageLoadingListener.onLoadingFailed. Both values are stored as given, so either may be null.
 */
package net.zenvotro.winbase.libadapter.winimageloader;

/**
 *
 * 图片加载失败原因
 *
 */

public class FailReason {

    public enum  FailType{
        IO_ERROR,
        DECODING_ERROR,
        NETWORK_DENIED,
        OUT_OF_MEMORY,
        UNKNOWN
    }

    private final FailType mType;
    private final Throwable mCause;

    public FailReason(FailType type, Throwable cause) {
        this.mType = type;
        this.mCause = cause;
    }

    public FailType getType() {
        return mType;
    }

    public Throwable getCause() {
        return mCause;
    }
}
