package net.zenvotro.windownload2018.download;

import android.support.annotation.Keep;

import net.zenvotro.winbase.libadapter.windb.DBPrimaryKey;

/**
 * One download as stored in zenvotro.db through WinDbHelper. The URL is the key, so saving a new
 * entity for a URL replaces its old row. State codes are those of IWinDownload (0 start to 5
 * finish); readLength counts the bytes already in the file, countLength the whole file.
 */
@Keep
public class DownloadTaskEntity {

    @DBPrimaryKey
    public String mUrl;
    private String mSavePath;
    private int mState;
    private long mCountLength;
    private long mReadLength;

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public String getSavePath() {
        return mSavePath;
    }

    public void setSavePath(String savePath) {
        this.mSavePath = savePath;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }

    public long getCountLength() {
        return mCountLength;
    }

    public void setCountLength(long countLength) {
        this.mCountLength = countLength;
    }

    public long getReadLength() {
        return mReadLength;
    }

    public void setReadLength(long readLength) {
        this.mReadLength = readLength;
    }
}
