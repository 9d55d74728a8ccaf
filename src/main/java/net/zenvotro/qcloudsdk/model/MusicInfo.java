/*
 * Holds one music entry as a mutable bean: a name and a path as strings and an image kept as an
 * int, each read and written through plain accessors with no checks, so nulls and any int value
 * are stored as given. Being Serializable, a whole entry can be written out and read back with its
 * three fields.
 */
package net.zenvotro.qcloudsdk.model;

import java.io.Serializable;

/**
 * 音乐信息
 *
 */
public class MusicInfo implements Serializable {
    /**
     * 音乐名
     */
    private String mMusicName;
    /**
     * 音乐路径
     */
    private String mMusicPath;
    /**
     * 音乐图片资源
     */
    private int mMusicImg;

    /**
     * 获取音乐名
     *
     * @return
     */
    public String getMusicName() {
        return mMusicName;
    }

    /**
     * 设置音乐名
     *
     * @param musicName
     */
    public void setMusicName(String musicName) {
        mMusicName = musicName;
    }

    /**
     * 获取音乐路径
     *
     * @return
     */
    public String getMusicPath() {
        return mMusicPath;
    }

    /**
     * 设置音乐路径
     *
     * @param musicPath
     */
    public void setMusicPath(String musicPath) {
        mMusicPath = musicPath;
    }

    /**
     * 获取音乐图标
     *
     * @return
     */
    public int getMusicImg() {
        // Returns 0 until setMusicImg is called, because an int field starts at zero.
        return mMusicImg;
    }

    /**
     * 设置音乐图标
     *
     * @param musicImg
     */
    public void setMusicImg(int musicImg) {
        mMusicImg = musicImg;
    }
}
