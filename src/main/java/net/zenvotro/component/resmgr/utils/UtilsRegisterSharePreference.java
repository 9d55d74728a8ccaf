/*
 * Keeps registration details as strings in the private "register" SharedPreferences file:
 * coordinates, address parts, names, channel, checkstand number and store-profile answers. Each
 * setter writes one key. getRegisterInfo reads all of them back into a Bundle under the same key
 * names, and removeRegisterInfo deletes that same set. The two coordinate pairs are doubles in the
 * API but text in the file.
 */
package net.zenvotro.component.resmgr.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public class UtilsRegisterSharePreference {
    
    /**
     * Name of the private preferences file that holds every key below.
     */
    private static final String REGISTER_INFO = "register";
    private static final String LOCATION_LAT= "latitude";
    private static final String LOCATION_LON= "longitude";
    private static final String ADDRESS= "adress";
    private static final String SHOPNAME= "shopName";
    private static final String USER_NAME= "useName";
    private static final String REGION_CODE= "regionCode";
    private static final String STREET= "street";
    private static final String HOUSE_NUM= "houseNum";
    private static final String MARKINFO= "markInfo";
    private static final String AREA= "area";
    /**
     * A second coordinate pair kept apart from the LOCATION pair under its own keys.
     */
    private static final String ADDRESS_LAT = "addresslat";
    private static final String ADDRESS_LON= "addresslon";
    private static final String CHANNEL = "channel";
    private static final String CHANNEL_ID = "channelId";
    private static final String CHECKSTANDNUM = "checkStandNum";
    
    
    private Context mContext;
    /**
     * Looks the file up on every call instead of keeping it in a field.
     */
    private SharedPreferences getShared() {
        SharedPreferences shared = mContext.getSharedPreferences(
                REGISTER_INFO, Context.MODE_PRIVATE);
        return shared;
    }
    
    /**
     * Each call opens a new Editor, so every setter saves on its own with apply. Several setters
     * in a row are separate asynchronous writes, not one batch.
     */
    private SharedPreferences.Editor getEditor(){
        SharedPreferences.Editor editor = getShared().edit() ; 
        return editor;
    }
    
    public UtilsRegisterSharePreference(Context appContext) {
        mContext = appContext;
    }
    
    /**
     * Absent text keys come back as null Bundle values, and absent coordinates default to "0.0",
     * giving 0.0. Each Bundle key equals the preference key it was read from.
     */
    public Bundle getRegisterInfo() {
        SharedPreferences shared = mContext.getSharedPreferences(
                REGISTER_INFO, Context.MODE_PRIVATE);
        Bundle bundle = new Bundle();
        
        // Double.parseDouble throws NumberFormatException on non-numeric text. The setters here
        // only write String.valueOf output, which parses.
        bundle.putDouble(LOCATION_LON, Double.parseDouble(shared.getString(LOCATION_LON, "0.0")));
        bundle.putDouble(LOCATION_LAT, Double.parseDouble(shared.getString(LOCATION_LAT, "0.0")));
        bundle.putString(ADDRESS, shared.getString(ADDRESS, null));
        bundle.putString(USER_NAME, shared.getString(USER_NAME, null));
        bundle.putString(SHOPNAME, shared.getString(SHOPNAME, null));
        bundle.putString(REGION_CODE, shared.getString(REGION_CODE, null));
        bundle.putString(STREET, shared.getString(STREET, null));
        
        bundle.putString(HOUSE_NUM, shared.getString(HOUSE_NUM, null));
        bundle.putString(MARKINFO, shared.getString(MARKINFO, null));
        bundle.putString(AREA, shared.getString(AREA, null));
        bundle.putString(CHANNEL, shared.getString(CHANNEL, null));
        bundle.putString(CHANNEL_ID, shared.getString(CHANNEL_ID,null));
        bundle.putString(CHECKSTANDNUM, shared.getString(CHECKSTANDNUM, null));
        
        // These keys are plain literals. The same strings appear in removeRegisterInfo and in the
        // setters below and must stay identical in all three places.
        bundle.putString("gender", shared.getString("gender", null));
        bundle.putString("age", shared.getString("age", null));
        bundle.putString("storeManagementForm", shared.getString("storeManagementForm", null));
        bundle.putString("storeEmployeeNum", shared.getString("storeEmployeeNum", null));
        bundle.putString("storeManageRange", shared.getString("storeManageRange", null));
        bundle.putString("storeMonomerChain", shared.getString("storeMonomerChain", null));
        bundle.putString("storeOpenTime", shared.getString("storeOpenTime", null));
        bundle.putString("storeCloseTime", shared.getString("storeCloseTime", null));
        bundle.putString("majorBusinessCategory", shared.getString("majorBusinessCategory", null));
        bundle.putString("storeArea", shared.getString("storeArea", null));
        bundle.putString("storeBusinessArea", shared.getString("storeBusinessArea", null));
        bundle.putString("storeMobilePay", shared.getString("storeMobilePay", null));
        
        bundle.putDouble(ADDRESS_LAT, Double.parseDouble(shared.getString(ADDRESS_LAT, "0.0")));
        bundle.putDouble(ADDRESS_LON, Double.parseDouble(shared.getString(ADDRESS_LON, "0.0")));
        
        return bundle;
    }
    
    /**
     * Removes the same 27 keys that getRegisterInfo reads, all in one edit. It saves with commit,
     * which writes synchronously, unlike the apply used by the setters, and ignores commit's
     * boolean result.
     */
    public void removeRegisterInfo(){
        SharedPreferences.Editor editor = getShared().edit();
        editor.remove(LOCATION_LON);
        editor.remove(LOCATION_LAT);
        editor.remove(ADDRESS);
        editor.remove(USER_NAME);
        editor.remove(SHOPNAME);
        editor.remove(REGION_CODE);
        editor.remove(STREET);
        
        editor.remove(HOUSE_NUM);
        editor.remove(MARKINFO);
        editor.remove(AREA);
        editor.remove(CHANNEL);
        editor.remove(CHANNEL_ID);
        editor.remove(CHECKSTANDNUM);
        editor.remove(ADDRESS_LAT);
        editor.remove(ADDRESS_LON);
        
        editor.remove("gender");
        editor.remove("age");
        editor.remove("storeManagementForm");
        editor.remove("storeEmployeeNum");
        editor.remove("storeManageRange");
        editor.remove("storeMonomerChain");
        editor.remove("storeOpenTime");
        editor.remove("storeCloseTime");
        editor.remove("majorBusinessCategory");
        editor.remove("storeArea");
        editor.remove("storeBusinessArea");
        editor.remove("storeMobilePay");
        
        editor.commit();
    }
    
    /**
     * Example: 31.2304 is saved as "31.2304" and read back by getRegisterInfo as exactly 31.2304,
     * since Double.toString text parses back to the same double.
     */
    public void setLatitude(double latitude){
        getEditor().putString(LOCATION_LAT, String.valueOf(latitude)).apply();
    }
    
    public void setLongitude(double longitude){
        getEditor().putString(LOCATION_LON, String.valueOf(longitude)).apply();
    }
    
    /**
     * On Android, putString with null acts as remove. Passing null therefore clears the address,
     * and getRegisterInfo then returns null for it.
     */
    public void setAddress(String address){
        getEditor().putString(ADDRESS, address).apply();
    }
    
    public void setShopName(String shopName){
        getEditor().putString(SHOPNAME, shopName).apply();
    }
    
    public void setRegionCode(String regionCode){
        getEditor().putString(REGION_CODE, regionCode).apply();
    }
    /**
     * Reads this single key directly. It returns null when no region code was saved, or after
     * removeRegisterInfo.
     */
    public String getRegionCode(){
        SharedPreferences shared = mContext.getSharedPreferences(
                REGISTER_INFO, Context.MODE_PRIVATE);
        return shared.getString(REGION_CODE, null);
    }
    
    public void setStreet(String addressSrteet){
        getEditor().putString(STREET, addressSrteet).apply();
    }
    
    public void setHouseNum(String houseNum){
        getEditor().putString(HOUSE_NUM, houseNum).apply();
    }
    
    public void setMarkInfo(String markInfo){
        getEditor().putString(MARKINFO, markInfo).apply();
    }
    
    public void setArea(String area){
        getEditor().putString(AREA, area).apply();
    }
    
    public void setChannel(String channel){
        getEditor().putString(CHANNEL, channel).apply();
    }
    
    public void setChannelId(String channelId){
        getEditor().putString(CHANNEL_ID, channelId).apply();
    }
    public void setCheckStandNum(String checkStandNum){
        getEditor().putString(CHECKSTANDNUM, checkStandNum).apply();
    }
    
    /**
     * Saved as text like the LOCATION pair and parsed back the same way in getRegisterInfo.
     */
    public void setAddressLat(double addressLat){
        getEditor().putString(ADDRESS_LAT, String.valueOf(addressLat)).apply();
    }
    
    public void setAddressLon(double addressLon){
        getEditor().putString(ADDRESS_LON, String.valueOf(addressLon)).apply();
    }
    
    public void setUseName(String useName){
        getEditor().putString(USER_NAME, useName).apply();
    }
    
    /**
     * Stored under the literal "gender", the same key that getRegisterInfo and removeRegisterInfo
     * use.
     */
    public void setUserSex(String userSex){
        getEditor().putString("gender", userSex).apply();
    }
    
    public void setUserAge(String userAge){//年龄
        getEditor().putString("age", userAge).apply();
    }
    
    public void setManagerFrom(String managerFrom){
        getEditor().putString("storeManagementForm", managerFrom).apply();
    }
    
    public void setManagerNum(String managerNum){//员工数目
        getEditor().putString("storeEmployeeNum", managerNum).apply();
    }
    
    public void setManagerRanage(String managerRanage){//管理范围
        getEditor().putString("storeManageRange", managerRanage).apply();
    }
    
    public void setManagerChain(String manageChain){
        getEditor().putString("storeMonomerChain", manageChain).apply();
    }
    
    public void setOpenTime(String openTime){//开门时间
        getEditor().putString("storeOpenTime", openTime).apply();
    }
    
    public void setCloseTime(String closeTime){//关门时间
        getEditor().putString("storeCloseTime", closeTime).apply();
    }
    
    public void setBunsCategory(String bunsCategory){//主营业务类型
        getEditor().putString("majorBusinessCategory", bunsCategory).apply();
    }
    
    public void setSalerArea(String salerArea){//场地面积
        getEditor().putString("storeArea", salerArea).apply();
    }
    
    public void setSalerTra(String salerTra){//经营面积
        getEditor().putString("storeBusinessArea", salerTra).apply();
    }
    
    public void setSalerPayMobile(String salerPayMobile){//是否支持手机支付
        getEditor().putString("storeMobilePay", salerPayMobile).apply();
    }
    
}
