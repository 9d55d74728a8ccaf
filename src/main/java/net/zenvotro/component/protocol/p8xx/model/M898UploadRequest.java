/*
 * Holds the data for one upload: the raw file bytes and a file name that includes the extension,
 * what the file belongs to, a description, a terminal type and location fields. Every member is a
 * private field with a plain getter and setter and no checks.
 */
package net.zenvotro.component.protocol.p8xx.model;

/**
 * 上传了解顾客记录
 */
public class M898UploadRequest {
    private String mUserId; // 用户id
    /**
     * The setter stores the array reference itself and the getter returns that same reference, so
     * changes the caller makes to the array after setting it show through here.
     */
    private byte[] mFileByte; // 文件字节
    private String mFilename; // 包含拓展名的文件名称
    private String mBelongs; // 所属类别
    private String mBelongsid; // 所属id
    private String mDscr; // 图片或声音的描述

    /**
     * Boxed Double, so an unset latitude or longitude is null rather than 0.0, and unboxing it
     * into a double without a check throws a NullPointerException.
     */
    private Double mLat; // 纬度
    private Double mLon; // 经度
    private String mBsType; // 登录终端类型

    /**
     * Unlike mLat and mLon, these coordinates are kept as Strings, and the setters store their
     * argument (named address) unchanged.
     */
    private String mAddressLat; // 时时定位纬度坐标
    private String mAddressLon; // 时时定位经度坐标

    private String mImgType; // 图片类型

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public byte[] getFileByte() {
        return mFileByte;
    }

    public void setFileByte(byte[] mFileByte) {
        this.mFileByte = mFileByte;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String mFilename) {
        this.mFilename = mFilename;
    }

    public String getBelongs() {
        return mBelongs;
    }

    public void setBelongs(String belongs) {
        this.mBelongs = belongs;
    }

    public String getBelongsid() {
        return mBelongsid;
    }

    public void setBelongsid(String belongsid) {
        this.mBelongsid = belongsid;
    }

    public String getDscr() {
        return mDscr;
    }

    public void setDscr(String dscr) {
        this.mDscr = dscr;
    }

    public Double getLat() {
        return mLat;
    }

    public void setLat(Double lat) {
        this.mLat = lat;
    }

    public Double getLon() {
        return mLon;
    }

    public void setLon(Double lon) {
        this.mLon = lon;
    }

    public String getBsType() {
        return mBsType;
    }

    public void setBsType(String bsType) {
        this.mBsType = bsType;
    }

    public String getAddressLat() {
        return this.mAddressLat;
    }

    public void setAddressLat(String address) {
        this.mAddressLat = address;
    }

    public String getAddressLon() {
        return this.mAddressLon;
    }

    public void setAddressLon(String address) {
        this.mAddressLon = address;
    }

    public String getImgType() {
        return mImgType;
    }

    public void setImgType(String imgType) {
        mImgType = imgType;
    }
}
