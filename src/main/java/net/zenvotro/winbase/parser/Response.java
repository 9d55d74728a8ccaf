/*
 * Holds one parsed network reply: error code, type, content, and file data with their lengths. It
 * is filled by delegating to ResponseImpl. NaviHelper's fetcher treats mError 0 as success.
 */
package net.zenvotro.winbase.parser;

import android.support.annotation.Keep;

/**
 *
 * 作用： 网络请求封装类
 *
 */
@Keep
public class Response {
    public int mError = 0;
    public int mType;
    public int mContentLength = 0;
    public String mContent = null;
    public int mFileLength = 0;
    public String mFile = null;


    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("type: ").append(this.mType).append("\n");
        sb.append("error: ").append(this.mError).append("\n");
        sb.append("ContentLength: ").append(this.mContentLength).append("\n");
        sb.append("Content: ").append(this.mContent).append("\n");
        sb.append("FileLength: ").append(this.mFileLength).append("\n");
        sb.append("File: ").append(this.mFile).append("\n");

        return sb.toString();
    }




	/**
	 * Copies only mContent from the parser; type, error and lengths keep their current values,
	 * which are 0 for a new instance.
	 */
	public void doParseringNavi(byte[] buffer) {
		ResponseImpl res = new ResponseImpl();
		res.doParseringNavi(buffer);
		this.mContent = res.mContent;

		return;
	}

    /**
     * Parses with the given encode value and copies all six fields, replacing any earlier results.
     */
    public void doParsering(byte[] buffer, int encode) {
		ResponseImpl res = new ResponseImpl();
		res.doParsering(buffer, encode);
		this.mType = res.mType;
		this.mError = res.mError;
		this.mContentLength = res.mContentLength;
		this.mContent = res.mContent;
		this.mFile = res.mFile;
		this.mFileLength = res.mFileLength;

		return;
    }
}
