/*
 * Base fragment that, after its resource has downloaded, fetches 399 messages and hands the parsed
 * result to subclasses. On download, initBeforeResourceDownloadSuccess runs first, then
 * send399Request builds a JSON body and sends it through WinProtocol399. M399Callback routes the
 * response to request399Success, which caches the content in shared preferences under user id plus
 * datasrc, or to request399Fail, which reloads that cached copy. Both paths parse into
 * mData399Entity and then call on399ResourceDownloadSuccess on the UI thread. Clearing
 * mCallback399 in onDestroy makes later responses be ignored.
 */
package net.zenvotro.component.common;

import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有399a消息的基类。
 * 若有<tab>元素，则此基类的使用步骤为：
 * <ol>
 * <li>实现{@link #initBeforeResourceDownloadSuccess()}</li>
 * <li>实现以下重载函数
 * {@link #on399ResourceDownloadSuccess()}
 * </ol>
 * 无<tab>元素时，参考{@link WinResBaseFragment}
 *
 */
public abstract class MainTab399BaseFragment extends WinResBaseFragment {

    /**
     * 399A的数据实体
     */
    protected Data399Entity mData399Entity;
    /**
     * datasrc
     */
    protected String mDataSrc;
    /**
     * Holds the raw content of the last response, or of the cached copy read after a failure.
     */
    private String mJson399;
    private M399Callback mCallback399;
    /**
     * The same object is reused by every send399Request call, so keys set by an earlier call
     * remain unless they are overwritten.
     */
    private JSONObject mRequestJson399;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mData399Entity = new Data399Entity();
        mRequestJson399 = new JSONObject();
        // A null user, or one without an id, is sent without customer_id.
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // The subclass initialises first so it can set mDataSrc before the request is built.
        initBeforeResourceDownloadSuccess();
        send399Request();
    }

    protected void send399Request() {
        try {
            if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getId())) {
                mRequestJson399.put("customer_id", mUserInfo.getId()); //非游客
            }
            //datasrc
            if (TextUtils.isEmpty(mDataSrc)) {
                // Falls back to the resource's sapCode only when the subclass left mDataSrc empty.
                mDataSrc = mResObj.getResData().getSapCode();
            }
            //add type2
            if (null != getIntent()) {
                Bundle bundle1 = getIntent().getBundleExtra("bundledata");
                if (bundle1 != null) {
                    // With org.json, putting a null type2 removes the key instead of storing null.
                    String type2 = bundle1.getString("type2");
                    //type2
                    mRequestJson399.put("type2", type2);
                }
            }
            mRequestJson399.put("datasrc", mDataSrc);
            mRequestJson399.put("op", "1");//1、拉消息，0、上报 op = 1, app收到tips
            mActivity.showProgressDialog();
            WinProtocol399 send399 = new WinProtocol399(mActivity, DataSrcEntity.creatByJsonObject(mRequestJson399));
            // A new callback is created for each request, and only its presence is checked when
            // the response arrives.
            mCallback399 = new M399Callback(this);
            send399.setCallback(mCallback399);
            send399.sendRequest(true);
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public JSONObject getM399RequestJson() {
        return mRequestJson399;
    }

    /**
     * 在{@link #onResourceDownloadSuccess()}完成，{@link #on399ResourceDownloadSuccess()}
     * 之前回调，用来做初始化相关工作，如在{@link #mResObj}中提取需要的信息等
     */
    protected abstract void initBeforeResourceDownloadSuccess();

    /**
     * 399消息获取成功后调用
     * 刷新UI
     */
    protected abstract void on399ResourceDownloadSuccess();

    private void request399Success(Response response) {
        WinLog.t();
        mJson399 = response.mContent;
        // 保存到sharedpreferences中,key为客户ID+ datasrc
        String userId = mUserInfo != null ? mUserInfo.getId() : null;
        // The cache key is the user id joined directly to datasrc, so "1001" and "ds" give
        // "1001ds"; with no user, the key starts with the text "null".
        UtilsSharedPreferencesCommonSetting.setStringValue((userId + mDataSrc), mJson399);
        parseData399Json(mJson399);
        // Subclasses refresh their views here, so the call is posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                on399ResourceDownloadSuccess();
            }
        });
    }

    private void request399Fail(int errCode) {
        WinLog.t();
        // 获取失败时也显示系统消息，尝试从sharedpreferences中读取
        String userId = mUserInfo != null ? mUserInfo.getId() : null;
        // A failed request still shows data by falling back to the copy stored by the last success
        // for the same user and datasrc.
        mJson399 = UtilsSharedPreferencesCommonSetting.getStringValue(userId + mDataSrc);
        // 如果本地保存在旧消息
        if (!TextUtils.isEmpty(mJson399)) {
            parseData399Json(mJson399);
        }
        // This runs even without a cached copy, so subclasses must handle an entity left empty
        // from onCreate or holding the previous parse.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                on399ResourceDownloadSuccess();
            }
        });

        // The error message is taken from the response's error code.
        String errMsg = ErrorInfoConstants.getErrMsg(errCode);
        WinToast.show(mActivity.getApplicationContext(), errMsg);
    }

    @Override
    public void onDestroy() {
        // With the reference cleared, onFore returns early for any response still in flight.
        if (null != mCallback399) {
            mCallback399 = null;
        }
        super.onDestroy();
    }

    /**
     * json字符串解析
     */
    private void parseData399Json(String json) {
        WinLog.t();
        try {
            // A parse failure is only logged, and the success or fail path still triggers the UI
            // callback.
            Json.from(json, mData399Entity);
        } catch (Exception e) {
            WinLog.t();
            WinLog.e(e);
        }
    }

    /**
     * Static and holding only a weak reference, so a pending request does not keep the fragment
     * alive.
     */
    private static class M399Callback implements IOnResultCallback {

        private final WeakReference<MainTab399BaseFragment> mWrf;

        public M399Callback(MainTab399BaseFragment activity) {
            mWrf = new WeakReference<MainTab399BaseFragment>(activity);
        }

        @Override
        public void onProtocolResult(int type, final Response response, String datasrc) {
            new ForeTask() {

                @Override
                public void onFore() {
                    MainTab399BaseFragment activity = mWrf.get();
                    if (activity != null) {
                        // The dialog is hidden before the destroyed check, so it is dismissed even
                        // when the response is ignored.
                        activity.mActivity.hideProgressDialog();
                        if (activity.mCallback399 == null) {
                            return;
                        }
                        WinLog.t();
                        // An mError of 0 means success; any other value is treated as an error
                        // code.
                        if (response.mError == 0) {
                            activity.request399Success(response);
                        } else {
                            activity.request399Fail(response.mError);
                        }
                    }
                }
            }.start();
        }

    }


}
