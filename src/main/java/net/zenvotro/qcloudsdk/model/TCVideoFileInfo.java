/*
 * Describes one video file as a mutable bean: an int id, path, name, thumbnail path, a duration
 * and a selection flag, all read and written through plain accessors with no checks. It can be
 * built empty and filled by setters, or built in one step with the full constructor, after which
 * only the selection flag still needs setting. Being Serializable, an object can be written out
 * and read back whole, and toString gives a one-line dump of every field.
 */
package net.zenvotro.qcloudsdk.model;

import java.io.Serializable;

/**
 * 视频文件信息
 */
public class TCVideoFileInfo implements Serializable {
    /**
     * 视频id
     */
    private int mFileId;
    /**
     * 视频路径
     */
    private String mFilePath;
    /**
     * 视频名称
     */
    private String mFileName;
    /**
     * 缩略图路径
     */
    private String mThumbPath;
    /**
     * 是否选中
     */
    private boolean mIsSelected = false;
    /**
     * 视频时长
     */
    private long  mDuration;

    /**
     * Leaves the strings null, the id and duration at 0 and the selection flag false until the
     * setters are called.
     */
    public TCVideoFileInfo() {

    }

    /**
     * Duration arrives as an int and is widened to the long field, so a longer duration can only
     * be set later through setDuration; the selection flag is not a parameter and stays false.
     */
    public TCVideoFileInfo(int fileId,String filePath,String fileName,String thumbPath,int duration) {
        mFileId = fileId;
        mFilePath = filePath;
        mFileName = fileName;
        mThumbPath = thumbPath;
        mDuration = duration;
    }
    /**
     * 获取视频ID
     *
     * @return
     */
    public int getFileId() {
        return mFileId;
    }

    /**
     * 设置视频id
     *
     * @param fileId
     */
    public void setFileId(int fileId) {
        this.mFileId = fileId;
    }

    /**
     * 获取视频路径
     *
     * @return
     */
    public String getFilePath() {
        return mFilePath;
    }

    /**
     * 设置视频路径
     *
     * @param filePath
     */
    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    /**
     * 获取视频名称
     *
     * @return
     */
    public String getFileName() {
        return mFileName;
    }

    /**
     * 设置视频名称
     *
     * @param fileName
     */
    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }
    /**
     * 设置是否选中
     *
     * @param selected
     */
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    /**
     * 是否选中
     *
     * @return
     */
    public boolean isSelected() {
        return mIsSelected;
    }
    /**
     * 设置缩略图
     *
     * @param thumbPath
     */
    public void setThumbPath(String thumbPath) {
        mThumbPath = thumbPath;
    }
    /**
     * 获取缩略图
     *
     * @return
     */
    public String getThumbPath() {
        return mThumbPath;
    }

    /**
     * Accepts the full long range, wider than the int the constructor takes.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration(){
        return mDuration;
    }

    /**
     * String fields are wrapped in single quotes and a null prints as null, so id 3 with path
     * /a.mp4 and no name gives fileId=3, filePath='/a.mp4', fileName='null'.
     */
    @Override
    public String toString() {
        return "TCVideoFileInfo{"
                + "fileId=" + mFileId
                + ", filePath='" + mFilePath + '\''
                + ", fileName='" + mFileName + '\''
                + ", thumbPath='" + mThumbPath + '\''
                +  ", isSelected=" + mIsSelected
                +  ", duration=" + mDuration
                + '}';
    }
}
