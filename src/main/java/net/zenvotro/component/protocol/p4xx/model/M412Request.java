package net.zenvotro.component.protocol.p4xx.model;

import org.json.JSONArray;

/**
 * This class contains the information that i need to send when request 412
 * 
 */
public class M412Request {

    /**
     * this file byte represent a picture to update to the server
     */
    private byte[] mFileByte;
    
    /**
     * Sent with the picture bytes. Nothing here checks that the name and the bytes match, or that
     * either is set.
     */
    private String mUploadFileName;
    
    /**
     * setCustom keeps the caller's array itself, not a copy, so later edits by the caller change
     * what is sent.
     */
    private JSONArray mCustom;

    private String mCustUniversity;

    private String mCustCollege;

    private String mCustMajors;

    /**
     * Kept as text, with no year format or range check.
     */
    private String mCustEnterYear;
    
    private String mChannel;
    
    private String mChannelId;
    
    /**
     * Held as text. Nothing here checks that it is a number.
     */
    private String mCounterQuantity;
    
    private String mMsgChannel;

    /**
     * mLat and mLon are kept as strings with no parsing or range check, so a value like "abc" is
     * stored unchanged.
     */
    private String mLat;

    private String mLon;

    /**
     * get the custom JSONArray that i need send when request 412
     * @return
     */
    public JSONArray getCustom() {
        return mCustom;
    }

    /**
     * set the custom JSONArray that i need send when request 412
     * @param mCustom
     */
    public void setCustom(JSONArray mCustom) {
        this.mCustom = mCustom;
    }
 
    /**
     * get the picture file byte array that i need send when request 412
     * @return
     */
    public byte[] getFileByte() {
        return mFileByte;
    }

    /**
     * set the picture file byte array that i need send when request 412
     * @param mFileByte
     */
    public void setFileByte(byte[] mFileByte) {
        // The array is stored as passed and getFileByte returns that same array, so changes made
        // through either reference show up in the request. A null is accepted.
        this.mFileByte = mFileByte;
    }

    /**
     * get the picture file name that i need send when request 412.
     * @return
     */
    public String getUploadFileName() {
        return mUploadFileName;
    }

    /**
     * set the picture file name that i need send when request 412.
     * @param mUploadFileName
     */
    public void setUploadFileName(String mUploadFileName) {
        this.mUploadFileName = mUploadFileName;
    }

    public String getCustUniversity() {
        return mCustUniversity;
    }

    public void setCustUniversity(String mCustUniversity) {
        this.mCustUniversity = mCustUniversity;
    }

    public String getCustCollege() {
        return mCustCollege;
    }

    public void setCustCollege(String mCustCollege) {
        this.mCustCollege = mCustCollege;
    }

    public String getCustMajors() {
        return mCustMajors;
    }

    public void setCustMajors(String mCustMajors) {
        this.mCustMajors = mCustMajors;
    }

    public String getCustEnterYear() {
        return mCustEnterYear;
    }

    public void setCustEnterYear(String mCustEnterYear) {
        this.mCustEnterYear = mCustEnterYear;
    }

    public String getChannel() {
        return mChannel;
    }

    public void setChannel(String mChannel) {
        this.mChannel = mChannel;
    }

    public String getChannelId() {
        return mChannelId;
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public String getCounterQuantity() {
        return mCounterQuantity;
    }

    public void setCounterQuantity(String mCounterQuantity) {
        this.mCounterQuantity = mCounterQuantity;
    }

    public String getMsgChannel() {
        return mMsgChannel;
    }

    public void setMsgChannel(String mMsgChannel) {
        this.mMsgChannel = mMsgChannel;
    }

    public String getLat() {
        return mLat;
    }

    public void setLat(String mLat) {
        this.mLat = mLat;
    }

    public String getLon() {
        return mLon;
    }

    public void setLon(String mLon) {
        this.mLon = mLon;
    }

}
