/*
 * Holds one reply to a comment, filled by Gson from the commentId, replyComment and replyPeople
 * keys, and parceled so it can travel inside a CommentPojo's reply list. Its writeToParcel and the
 * private Parcel constructor handle the three strings in the same order, which the positional
 * Parcel format requires.
 */
package net.zenvotro.winbase.p;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentReplyPojo implements Parcelable {
    
    @Expose
	@SerializedName("commentId")
    private String mCommentId;
    

    @Expose
	@SerializedName("replyComment")
    private String mReplyComment;

    @Expose
	@SerializedName("replyPeople")
    private String mReplyPeople;
    
    public String getCommentId() {
        return mCommentId;
    }
    public void setCommentId(String commentId) {
        this.mCommentId = commentId;
    }
    
    public String getReplyComment() {
        return mReplyComment;
    }
    public void setReplyComment(String replyComment) {
        this.mReplyComment = replyComment;
    }
    
    public String getReplyPeople() {
        return mReplyPeople;
    }
    public void setReplyPeople(String replyPeople) {
        this.mReplyPeople = replyPeople;
    }
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * Kept explicit because the private Parcel constructor would otherwise remove the no-argument
     * one.
     */
    public CommentReplyPojo()
    {
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order commentId, replyComment, replyPeople must match the reads in the Parcel
        // constructor.
        dest.writeString(this.mCommentId);
        dest.writeString(this.mReplyComment);
        dest.writeString(this.mReplyPeople);
    }

    /**
     * CommentPojo passes this CREATOR to createTypedArrayList to rebuild each reply.
     */
    public static final Parcelable.Creator<CommentReplyPojo> CREATOR = new Parcelable.Creator<CommentReplyPojo>() {
        public CommentReplyPojo createFromParcel(Parcel in) {
            return new CommentReplyPojo(in);
        }

        public CommentReplyPojo[] newArray(int size) {
            return new CommentReplyPojo[size];
        }
    };

    /**
     * Reads back the three strings in the order writeToParcel wrote them; a null written there
     * comes back as null.
     */
    private CommentReplyPojo(Parcel in) {
        this.mCommentId = in.readString();
        this.mReplyComment = in.readString();
        this.mReplyPeople = in.readString();
    }
    
}
