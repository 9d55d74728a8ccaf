/*
 * Maps one storage record from JSON through Gson using keys that differ from the field names, so
 * the annotations, not the names, decide which JSON value lands where. Beyond that mapping it is
 * only getters and setters over plain strings.
 */
package net.zenvotro.component.protocol.retailexpress.datamodle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WinPojoStroageInfo {

    @Expose
    @SerializedName("id")
    private String mStroageId;

    @Expose
    @SerializedName("warehouseAcreage")
    private String mStroageArea;

    @Expose
    @SerializedName("warehouseHeight")
    private String mStroageHeight;

    /**
     * Filled from the JSON key "remarks", although the accessors call it the condition.
     */
    @Expose
    @SerializedName("remarks")
    private String mStroageCondition;

    @Expose
    @SerializedName("warehouseCapacity")
    private String mStroageCapacity;

    /**
     * The "camera" key arrives as a string, and no conversion to a boolean happens here.
     */
    @Expose
    @SerializedName("camera")
    private String mIsSupportCamera;

    public String getStroageArea(){
        return mStroageArea;
    }

    public void setmStroageArea(String stroageArea){
        this.mStroageArea = stroageArea;
    }

    public String getStroageHeight(){
        return mStroageHeight;
    }

    public void setmStroageHeight(String stroageHeight){
        this.mStroageHeight = stroageHeight;
    }

    public String getStroageCondition(){
        return mStroageCondition;
    }

    public void setmStroageCondition(String stroageCondition){
        this.mStroageCondition = stroageCondition;
    }

    /**
     * Reads the field mapped to "warehouseCapacity"; getStroageContainer and setmStroageContainer
     * are its only accessors.
     */
    public String getStroageContainer(){
        return mStroageCapacity;
    }

    public void setmStroageContainer(String stroageCapacity){
        this.mStroageCapacity = stroageCapacity;
    }

    public String getIsSupportCamera(){ return mIsSupportCamera; }

    public void setmIsSupportCamera(String isSupportCamera){ this.mIsSupportCamera = isSupportCamera; }

    public String getStroageId(){ return mStroageId; }

    public void setmStroageId(String stroageId){ this.mStroageId = stroageId; }
}
