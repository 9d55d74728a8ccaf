/*
 * Builds the JSON body for request 499. It covers a price-type update and several target-keyed
 * actions: customer settings, customer identity, video share logs, store checks and brand store
 * codes. Each constructor sets PID to 499 and stores either an M499Request or loose field values,
 * and setters fill the fields the constructors do not take. getRequestInfo picks a branch from
 * mTarget, reads the other values from mRequest when it is set and from the loose fields
 * otherwise, and returns the object as a string. Values must be set before getRequestInfo is
 * called, because it reads them at that moment.
 */
package net.zenvotro.component.protocol.p4xx;

import android.content.Context;

import net.zenvotro.component.protocol.p4xx.model.M499Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>更新客户的价格类型</p>
 * 
 */
public class Winprotocol499 extends WinProtocolBase {

    /**
     * The price type, store and org fields below are sent only when mTarget is null; each later
     * field belongs to one target branch.
     */
    private String mPriceType;
    private String mCustomerId;
    private String mStoreId;
    private String mOrgId;
    /**
     * Selects the JSON branch in getRequestInfo. Only constructors set it, and a null value means
     * the price-type update.
     */
    private String mTarget;
    private String mKey;
    private String mValue;
    private String mVideoId;
    private String mRemoteIp;
    private String mCheckType;
    private String mPoiCode;
    private String mBrandCode;
    private String mRetailCusustomerId;
    private String mBrandStoreCode;
    /**
     * When non-null, getRequestInfo reads every sent value from this object and ignores the loose
     * fields; only the branch choice still comes from mTarget.
     */
    private M499Request mRequest;

    /**
     * 
     * Restore Price Type Instance
     * 
     * @param context
     * @param request
     */
    public Winprotocol499(Context context, M499Request request) {
        super(context);

        PID = 499;

        // This constructor leaves mTarget null, so getRequestInfo takes the price-type branch for
        // it whatever target the request holds.
        mRequest = request;
    }

    /**
     * Returns the loose field, not the customer id inside mRequest.
     */
    public String getmCustomerId() {
        return mCustomerId;
    }

    public void setmCustomerId(String mCustomerId) {
        this.mCustomerId = mCustomerId;
    }

    public void setmVideoId(String mVideoId) {
        this.mVideoId = mVideoId;
    }

    public String getmCheckType() {
        return mCheckType;
    }

    public void setmCheckType(String mCheckType) {
        this.mCheckType = mCheckType;
    }

    public String getmPoiCode() {
        return mPoiCode;
    }

    public void setmPoiCode(String mPoiCode) {
        this.mPoiCode = mPoiCode;
    }

    /**
     * 
     * Restore Price Type Instance
     * 
     * @param context
     * @param customerId
     */
    public Winprotocol499(Context context, String storeId, String orgId, String priceType, String customerId) {
        super(context);

        PID = 499;

        // The three-argument price constructor below leaves the customer id null, and that
        // instance then sends no customer_id key.
        mCustomerId = customerId;
        mStoreId = storeId;
        mOrgId = orgId;
        mPriceType = priceType;
    }

    /**
     * restore the customer's setting and customer identity's upgrade instance
     * 
     * @param context the context
     * @param target CUSTOMER_SETTING or CUSTOMER_IDENTITY 
     */
    public Winprotocol499(Context context, String target, String customerId, String key,String value, String videoId){
        // The target, customer id, key, value and video id are kept here. The remote ip for
        // VIDEO_SHARE_LOG is read from the field filled by setmRemoteIp.
        super(context);
        PID = 499;
        mTarget = target;
        mCustomerId = customerId;
        mKey = key;
        mValue = value;
        mVideoId = videoId;
    }

    /**
     * update the pricetype mTarget
     * @param storeId
     * @param orgId
     * @param priceType
     */
    public Winprotocol499(Context context, String storeId, String orgId, String priceType){
        super(context);
        PID = 499;
        // Without a customer id, customer_id is absent from the JSON, because JSONObject.put with
        // a null value stores nothing.
        mPriceType = priceType;
        mStoreId = storeId;
        mOrgId = orgId;

    }

    public void setRetailCusustomerId(String mRetailCusustomerId) {
        this.mRetailCusustomerId = mRetailCusustomerId;
    }

    public void setBrandStoreCode(String mBrandStoreCode) {
        this.mBrandStoreCode = mBrandStoreCode;
    }

    public Winprotocol499(Context context, String target){
        super(context);
        PID = 499;
        // The other values for the branch come from setters such as setmCustomerId, setmPoiCode,
        // setmCheckType, setBrandCode, setRetailCusustomerId, setBrandStoreCode and setmRemoteIp.
        // mKey and mValue have no setters, so CUSTOMER_SETTING or CUSTOMER_IDENTITY built this way
        // sends only target and customer_id.
        mTarget = target;
    }

    @Override
    public void onResult(int cmd, Response rep, String comment) {

    }

    /**
     * The null check on mTarget comes first, so the equals calls below never run on null. A target
     * matching none of the five names yields "{}".
     */
    @Override
    public String getRequestInfo() {
        JSONObject jsonObject = new JSONObject();
        try {

            if(null != mRequest){
                if(mTarget == null){

                    // The "" + prefix turns null into the text "null", while a null customer_id is
                    // dropped. For example, store "12" with a null org and null customer gives
                    // STORE_ID "12", ORG_ID "null" and no customer_id key.
                    jsonObject.put("target","updatepriceType");
                    jsonObject.put("customer_id", mRequest.getCustomerId());
                    jsonObject.put("STORE_ID", "" + mRequest.getStoreId());
                    jsonObject.put("ORG_ID", "" + mRequest.getOrgId());
                    jsonObject.put("PRICE_TYPE", "" + mRequest.getPriceType());

                }else if(mTarget.equals("CUSTOMER_SETTING")){

                    // The target key copies the request's own target, which can differ from the
                    // mTarget that chose this branch.
                    jsonObject.put("target", mRequest.getTarget());
                    jsonObject.put("customer_id", mRequest.getCustomerId());
                    jsonObject.put("key", mRequest.getKey());
                    jsonObject.put("value", mRequest.getValue());

                }
                else if(mTarget.equals("CUSTOMER_IDENTITY")){

                    jsonObject.put("target", mRequest.getTarget());
                    jsonObject.put("customer_id", mRequest.getCustomerId());
                    // For this target the key and value go out under password and indentity.
                    jsonObject.put("password", mRequest.getKey());
                    jsonObject.put("indentity", mRequest.getValue());

                }else if(mTarget.equals("VIDEO_SHARE_LOG")){

                    jsonObject.put("target", mRequest.getTarget());
                    jsonObject.put("customer_id", mRequest.getCustomerId());
                    jsonObject.put("videoId", mRequest.getVideoId());
                    // The remote ip comes from the request here; in the loose path it comes from
                    // setmRemoteIp.
                    jsonObject.put("remoteIp", mRequest.getRemoteIp());
                }else if(mTarget.equals("CRM_STORE_CHECK")){

                    jsonObject.put("target", mRequest.getTarget());
                    jsonObject.put("customer_id", mRequest.getCustomerId());
                    jsonObject.put("poi_code", mRequest.getPoiCode());
                    jsonObject.put("check_type", mRequest.getCheckType());
                }else if(mTarget.equals("CRM_BRAND_STORE_CODE")){
                    jsonObject.put("target", mRequest.getTarget());
                    jsonObject.put("brandCode", mRequest.getBrandCode());
                    jsonObject.put("customer_id", mRequest.getCustomerId());
                    jsonObject.put("retailCustomerId", mRequest.getRetailCusustomerId());
                    jsonObject.put("brandStoreCode", mRequest.getBrandStoreCode());

                }
            }else{
                // Loose-field path, matching the request path key for key.
                if(mTarget == null){

                    jsonObject.put("target","updatepriceType");
                    jsonObject.put("customer_id", mCustomerId);
                    jsonObject.put("STORE_ID", "" + mStoreId);
                    jsonObject.put("ORG_ID", "" + mOrgId);
                    jsonObject.put("PRICE_TYPE", "" + mPriceType);

                }else if(mTarget.equals("CUSTOMER_SETTING")){

                    // Here mTarget itself is sent, so the sent target always equals the branch
                    // name.
                    jsonObject.put("target", mTarget);
                    jsonObject.put("customer_id", mCustomerId);
                    jsonObject.put("key", mKey);
                    jsonObject.put("value", mValue);

                }
                else if(mTarget.equals("CUSTOMER_IDENTITY")){

                    jsonObject.put("target", mTarget);
                    jsonObject.put("customer_id", mCustomerId);
                    jsonObject.put("password", mKey);
                    jsonObject.put("indentity", mValue);

                }else if(mTarget.equals("VIDEO_SHARE_LOG")){

                    jsonObject.put("target", mTarget);
                    jsonObject.put("customer_id", mCustomerId);
                    jsonObject.put("videoId", mVideoId);
                    jsonObject.put("remoteIp", mRemoteIp);
                }else if(mTarget.equals("CRM_STORE_CHECK")){

                    jsonObject.put("target", mTarget);
                    jsonObject.put("customer_id", mCustomerId);
                    jsonObject.put("poi_code", mPoiCode);
                    jsonObject.put("check_type", mCheckType);

                }else if(mTarget.equals("CRM_BRAND_STORE_CODE")){
                    jsonObject.put("target", mTarget);
                    jsonObject.put("brandCode", mBrandCode);
                    jsonObject.put("customer_id", mCustomerId);
                    jsonObject.put("retailCustomerId", mRetailCusustomerId);
                    jsonObject.put("brandStoreCode", mBrandStoreCode);

                }
            }

        } catch (JSONException e) {
            // The exception is only logged, and the keys already put are still returned.
            WinLog.e(e);
        }

        return jsonObject.toString();
    }

    @Override
    public int getProtocalType() {

        // Fixed for every instance, whatever the target.
        return 1;
    }


    public void setmRemoteIp(String mRemoteIp) {
        this.mRemoteIp = mRemoteIp;
    }

    public void setBrandCode(String brandCode) {
        this.mBrandCode = brandCode;
    }
}
