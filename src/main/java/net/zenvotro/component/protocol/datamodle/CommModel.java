/*
 * Serializable holder for per-item interaction state: voted and collected flags, a share link, a
 * count kept as text, and a form label. The setters for the first four are package-private, so
 * only code in this package can change them. The key and "0" constants are available there for
 * mapping raw values to these fields.
 */
package net.zenvotro.component.protocol.datamodle;

import java.io.Serializable;

public class CommModel implements Serializable{

    static final String IS_VOTED = "is_voted";

    static final String IS_COLLECTION = "is_collection";

    static final String SHARE_LINK = "share_link";

    static final String SC_COUNT = "sc_count";

    static final String IS_VOTED_FALSE = "0";

    static final String IS_COLLECTION_FALSE = "0";

    /**
     * Fixed explicitly, so recompiling the class does not change the stream version that
     * deserialization checks.
     */
    private static final long serialVersionUID = 5513207443732483395L;

    private boolean mIsVoted = false;

    /**
     * 是否已收藏;
     */
    private boolean mIsCollection = false;

    private String mShareLink;//分享链接

    private String mScCount;//收藏次数

    public boolean isVoted() {
        return mIsVoted;
    }

    void setIs_voted(boolean is_voted) {
         mIsVoted = is_voted;
    }

    public boolean isIs_collection() {
        return mIsCollection;
    }

    void setIs_collection(boolean is_collection) {
        mIsCollection = is_collection;
    }

    public String getShare_link() {
        return mShareLink;
    }

    void setShare_link(String share_link) {
        mShareLink = share_link;
    }

    public String getSc_count() {
        return mScCount;
    }

    void setSc_count(String sc_count) {
        mScCount = sc_count;
    }

    private String mFormLabel;

    public String getFormLabel() {
        return mFormLabel;
    }

    public void setFormLabel(String formLabel) {
        this.mFormLabel = formLabel;
    }

}
