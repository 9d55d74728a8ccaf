/*
 * Holds one int image resource identifier, which cannot change after construction.
 */
package net.zenvotro.winbase.libadapter.winsharesdk;

/**
 * 要分享的一张图片（应用内的图片资源）
 */
public class Image {

    private int mImageResource;

    public Image(int imageResource) {
        mImageResource = imageResource;
    }

    public int getImageResource() {
        return mImageResource;
    }
}
