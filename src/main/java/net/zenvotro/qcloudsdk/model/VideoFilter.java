/*
 * Describes one video filter as a mutable bean: a name, an int image value and an int id, each
 * read and written through plain accessors that store whatever they are given. Unlike the other
 * model classes it does not implement Serializable.
 */
package net.zenvotro.qcloudsdk.model;

/**
 * 视频特效模型
 *
 */
public class VideoFilter {
    /**
     * 特效名称
     */
    private String mFilterName;
    /**
     * 特效图片
     */
    private int mFilterImgId;
    /**
     * 特效id
     */
    private int mFilterId;


    /**
     * 获取特效名称
     *
     * @return
     */
    public String getFilterName() {
        return mFilterName;
    }

    /**
     * 设置特效名称
     *
     * @param filterName
     */
    public void setFilterName(String filterName) {
        mFilterName = filterName;
    }

    /**
     * 获取特效图片
     *
     * @return
     */
    public int getFilterImgId() {
        return mFilterImgId;
    }

    /**
     * 设置特效图标
     *
     * @param filterImgId
     */
    public void setFilterImgId(int filterImgId) {
        mFilterImgId = filterImgId;
    }


    /**
     * 获取特效id
     *
     * @return
     */
    public int getFilterId() {
        // Returns 0 until setFilterId is called, and nothing here keeps ids unique across filters.
        return mFilterId;
    }

    /**
     * 设置特效id
     *
     * @param filterId
     */
    public void setFilterId(int filterId) {
        this.mFilterId = filterId;
    }
}
