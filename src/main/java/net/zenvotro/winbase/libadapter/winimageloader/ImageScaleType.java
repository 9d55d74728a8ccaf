package net.zenvotro.winbase.libadapter.winimageloader;

/**
 * The builder defaults to IN_SAMPLE_POWER_OF_2; the no-arg ImageOptions constructor leaves it
 * null.
 */
public enum ImageScaleType{

    /**不在进行适配*/
    NONE,
    /**保留原始图片的大小*/
    NONE_SAFE,
    /**通过2的指数来压缩图片大小OR 增大图片大小*/
    IN_SAMPLE_POWER_OF_2,
    /**通过int的 倍来压缩图片大小，大图片越大压缩越小*/
    IN_SAMPLE_INT,
    /**通过大小比例压缩图片， 可能会导致图片变形*/
    EXACTLY,
    /**通过大小比例压缩图片，不会导致图片变形 OR 增大图片大小*/
    EXACTLY_STRETCHED
}
