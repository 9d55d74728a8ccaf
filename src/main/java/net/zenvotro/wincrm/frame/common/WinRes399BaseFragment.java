/*
 * Base fragment that fetches business data with the 399 protocol once resources have downloaded.
 * The subclass first fills the request json; then customer_id, datasrc and op are added and the
 * request is sent behind a progress dialog. Success caches the raw content under user id plus
 * datasrc, parses it into mData399Entity and calls on399ResourceDownloadSuccess. Failure loads
 * that cache instead, still calls the hook, and shows an error toast. Subclasses implement both
 * abstract methods.
 */
package net.zenvotro.wincrm.frame.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.datasrc.entity.Data399Entity;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本类继承于WinResBaseFragment，需要399协议交互数据的传单的基类
 */
public abstract class WinRes399BaseFragment extends WinResBaseFragment{

    
    /**
     * A subclass may set this; when it is empty, the resource's sap code is used as the data
     * source.
     */
    protected String mDataSrc;
    
    /**
     * 399协议请求参数
     */
    private JSONObject mRequestJson399;
    //请求399回调
    private M399Callback mCallback399;
    //399数据内容json
    private String mJson399;
    
    //399数据内容实体
    protected Data399Entity mData399Entity;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    // The entity and the request json are created here, before any download callback can use
	    // them.
	    mData399Entity = new Data399Entity();
	    mRequestJson399 = new JSONObject();
	    mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
	    WinLog.s();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

    @Override
    protected void onResourceDownloadSuccess() {
        try{
            // The subclass fills the request first, so the keys written in send399Request replace
            // any it set under the same names.
            initBeforeResourceDownloadSuccess();
            send399Request();
        }catch(JSONException ex){
            WinLog.e(ex);
        }
    }

    /**
     * 组装399请求参数，进行请求业务数据
     */
    private void send399Request() throws JSONException {
        if(mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getId())) {
            mRequestJson399.put("customer_id", mUserInfo.getId()); // 会员id(可以为空)
        }
        if (TextUtils.isEmpty(mDataSrc)) {
            // The default is written back into the field, so it also forms the cache key.
            mDataSrc = mResObj.getResData().getSapCode();
        }
        mRequestJson399.put("datasrc", mDataSrc); // 请求数据源
        mRequestJson399.put("op", "1");
        mActivity.showProgressDialog();
        WinProtocol399 winProtocol399;
        winProtocol399 = new WinProtocol399(mActivity, DataSrcEntity.creatByJsonObject(mRequestJson399));
        // The field keeps the callback, which holds this fragment only weakly.
        mCallback399 = new M399Callback(this);
        winProtocol399.setCallback(mCallback399);
        winProtocol399.sendRequest(true);
    }


    /**
     * 子类需要再传参之前，需要对mRequestJson399进行初始化
     */
    protected abstract void initBeforeResourceDownloadSuccess();
    
    /**
     * 获取399请求参数
     */
    public JSONObject getM399RequestJson(){
        // Returns the live object, so entries added to it in initBeforeResourceDownloadSuccess go
        // into the request.
        return mRequestJson399;
    }
    
    /**
     * 请求399成功
     * @param response
     */
    private void request399Success(Response response) {
        mJson399 = response.mContent;
        // The cache key is the user id joined to the data source, so id "42" and "shop" give
        // "42shop". Nothing is cached when there is no user info.
        if (mUserInfo != null) {
            UtilsSharedPreferencesCommonSetting.setStringValue(mUserInfo.getId()+mDataSrc, mJson399);
        }
        parseData399Json(mJson399);
        on399ResourceDownloadSuccess();
    }
    
    /**
     * 请求399失败，使用本地缓存的数据
     * @param errorCode
     */
    private void request399Fail(int errorCode) {
        // Uses the same key as the success path. With no user info there is no cached value and
        // nothing is parsed.
        mJson399 = mUserInfo != null ? UtilsSharedPreferencesCommonSetting.getStringValue(mUserInfo.getId()+mDataSrc) : null;
        if(!TextUtils.isEmpty(mJson399)) {
            parseData399Json(mJson399);
        }
        // The hook runs even when nothing could be loaded, so subclasses must cope with an
        // unfilled entity.
        on399ResourceDownloadSuccess();
        String errMsg = ErrorInfoConstants.getErrMsg(errorCode);
        // Falls back to a generic message when the error code has no text.
        if(TextUtils.isEmpty(errMsg)) {
            errMsg = mActivity.getString(R.string.mall_request_error);
        }
        WinToast.show(getApplicationContext(), errMsg);
    }
    

    @Override
    public void onDestroy() {
   		if(mCallback399 != null){
   			mCallback399 = null;
   		}
        super.onDestroy();
    }

    /**
     * 解析拿到的399数据
     * @param json
     */
    private void parseData399Json(String json) {
        // Parse failures are only logged, leaving the entity as the parser left it.
        try {
            Json.from(json, mData399Entity);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }
    
    /**
     * 399数据加载完成后的回调方法
     */
    protected abstract void on399ResourceDownloadSuccess();
    
    /**
     * 399返回回调
     *         
     */
    private static class M399Callback implements IOnResultCallback {
        
        /**
         * Held weakly so an outstanding request does not keep the fragment alive; the result is
         * dropped once the fragment is gone.
         */
        private final WeakReference<WinRes399BaseFragment> mWrf; 
        
        public M399Callback(WinRes399BaseFragment activity) {
            mWrf = new WeakReference<WinRes399BaseFragment>(activity);
        }
        
        @Override
        public void onProtocolResult(final int type, final Response response,
                final String msg) {
            new ForeTask() {
                
                @Override
                public void onFore() {
                    WinRes399BaseFragment ractivity = mWrf.get();
                    if(ractivity != null){
                    	ractivity.mActivity.hideProgressDialog();
	                    // An error code of 0 means success; any other value takes the cache
	                    // fallback.
	                    if(response.mError == 0){
	                        ractivity.request399Success(response);
	                    } else {
	                        ractivity.request399Fail(response.mError);
	                    }
                    }
                }
            }.start();
        }
    }
}
