/*
 * Holds the order counters that the server sends in one JSON object: a total count and a new
 * count, as a pair of ints, for each of five order groups. Gson fills the fields by their keys,
 * and a missing key leaves its field at 0. Each getter and setter touches exactly one field, so
 * callers combine the pairs themselves.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoOrderCountServer {

    /**
     * Pairs with unConfirmNewCount; nothing here checks that the new count stays at or below the
     * total.
     */
    @SerializedName("unConfirmCount")
    @Expose
    private int mUnConfirmCount;

    @SerializedName("unConfirmNewCount")
    @Expose
    private int mUnConfirmNewCount;

    /**
     * The confirm, finished, unReceived and unRecycled groups follow the same pattern of a total
     * followed by a new count.
     */
    @SerializedName("confirmCount")
    @Expose
    private int mConfirmCount;

    @SerializedName("confirmNewCount")
    @Expose
    private int mConfirmNewCount;

    @SerializedName("finishedCount")
    @Expose
    private int mFinishedCount;

    @SerializedName("finishedNewCount")
    @Expose
    private int mFinishedNewCount;

    @SerializedName("unReceivedCount")
    @Expose
    private int mUnReceivedCount;

    @SerializedName("unReceivedNewCount")
    @Expose
    private int mUnReceivedNewCount;

    @SerializedName("unRecycledCount")
    @Expose
    private int mUnRecycledCount;

    @SerializedName("unRecycledNewCount")
    @Expose
    private int mUnRecycledNewCount;

    /**
     * Returns 0 when the JSON lacked unConfirmCount, the same as a real count of zero, so absence
     * and zero cannot be told apart.
     */
    public int getUnConfirmCount() {
        return mUnConfirmCount;
    }

    public void setUnConfirmCount(int unConfirmCount) {
        this.mUnConfirmCount = unConfirmCount;
    }

    public int getUnConfirmNewCount() {
        return mUnConfirmNewCount;
    }

    /**
     * Like every setter here, it stores any int, negatives included, with no check against the
     * matching total.
     */
    public void setUnConfirmNewCount(int UnConfirmNewCount) {
        this.mUnConfirmNewCount = UnConfirmNewCount;
    }

    public int getConfirmCount() {
        return mConfirmCount;
    }

    public void setConfirmCount(int confirmCount) {
        this.mConfirmCount = confirmCount;
    }

    public int getConfirmNewCount() {
        return mConfirmNewCount;
    }

    public void setConfirmNewCount(int ConfirmNewCount) {
        this.mConfirmNewCount = ConfirmNewCount;
    }

    public int getFinishedCount() {
        return mFinishedCount;
    }

    public void setFinishedCount(int finishedCount) {
        this.mFinishedCount = finishedCount;
    }

    public int getFinishedNewCount() {
        return mFinishedNewCount;
    }

    public void setFinishedNewCount(int FinishedNewCount) {
        this.mFinishedNewCount = FinishedNewCount;
    }

    public int getUnReceivedCount() {
        return mUnReceivedCount;
    }

    public void setUnReceivedCount(int unReceivedCount) {
        this.mUnReceivedCount = unReceivedCount;
    }

    public int getUnReceivedNewCount() {
        return mUnReceivedNewCount;
    }

    public void setUnReceivedNewCount(int UnReceivedNewCount) {
        this.mUnReceivedNewCount = UnReceivedNewCount;
    }

    public int getUnRecycledCount() {
        return mUnRecycledCount;
    }

    public void setUnRecycledCount(int unRecycledCount) {
        this.mUnRecycledCount = unRecycledCount;
    }

    public int getUnRecycledNewCount() {
        return mUnRecycledNewCount;
    }

    public void setUnRecycledNewCount(int UnRecycledNewCount) {
        this.mUnRecycledNewCount = UnRecycledNewCount;
    }
}
