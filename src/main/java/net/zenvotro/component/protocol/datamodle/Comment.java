package net.zenvotro.component.protocol.datamodle;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 评论: one comment of the 191 list, or one the user just posted. Two comments are equal when
 * author, time and text are, so a comment is listed once even when two pages both hold it.
 */
public class Comment {

    private String mNickName;
    private String mHeadPic;
    private String mTime;
    private String mContent;

    public Comment(String nickName, String headPic, String time, String content) {
        mNickName = nickName;
        mHeadPic = headPic;
        mTime = time;
        mContent = content;
    }

    Comment(JSONObject json) {
        this(json.optString("nickName"), json.optString("headPic"), json.optString("time"),
                json.optString("content"));
    }

    public String getNickName() {
        return mNickName;
    }

    public String getHeadPic() {
        return mHeadPic;
    }

    public String getTime() {
        return mTime;
    }

    public String getContent() {
        return mContent;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Comment)) {
            return false;
        }
        Comment c = (Comment) o;
        return TextUtils.equals(mNickName, c.mNickName) && TextUtils.equals(mTime, c.mTime)
                && TextUtils.equals(mContent, c.mContent);
    }

    @Override
    public int hashCode() {
        return mContent == null ? 0 : mContent.hashCode();
    }
}
