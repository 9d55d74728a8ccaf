/*
 * Immutable pair of a width and a height, in pixels.
 */
package net.zenvotro.winbase.libadapter.winimageloader;

/**
 * 图片的目标尺寸（像素），0 表示该边不限
 */
public class ImageSize {

    private final int mWidth;
    private final int mHeight;

    public ImageSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    @Override
    public String toString() {
        // Width comes first, so a 480 by 320 size prints as "480x320".
        return mWidth + "x" + mHeight;
    }
}
