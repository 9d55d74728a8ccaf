/*
 * Uploads images and fetches a user's image list through the 898 protocol classes, turning each
 * server reply into M898Response objects and caching the list per user in shared preferences. Each
 * public method builds one protocol object, attaches a result listener and sends it. The listener
 * checks response.mError, parses response.mContent with org.json, and reports either through
 * callSucc/callFail to mCallback or directly to mCallImgBack. Successful list reads store the raw
 * reply under a per-user key, and successful item uploads overwrite that key with just the
 * uploaded item. getGeneralImgs replays that cache before asking the server again.
 */
package fenvitra.net.zenvotro.wincrm.frame;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p8xx.WinProtocol898Get;
import net.zenvotro.component.protocol.p8xx.WinProtocol898Upload;
import net.zenvotro.component.protocol.p8xx.model.M898UploadRequest;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 功能：图片管理类
 * 关联类引用：无
 */
public class GeneralImgManager {
    private static final String TAG = GeneralImgManager.class.getSimpleName();
    /**
     * Used to build the upload and getGeneralBunessImg requests and to load the error text; the
     * callback-only constructor leaves it null.
     */
    private Context mContext;                       //上下文
    /**
     * Target of callSucc/callFail; when null, every result routed through them is silently
     * dropped.
     */
    private IGeneralImgCallback mCallback;          //回调接口
    /**
     * Receives results only in getImgPerfect and getGeneralImgs; in getGeneralImgs it takes the
     * server reply in place of mCallback, though the cached list still goes to mCallback.
     */
    private IGeneralCallback mCallImgBack;     //单独类型图片回调

    /**
     * 回调类型（图片）
     */
    public interface IGeneralImgCallback {
        /**
         * Which overload fires depends on the call: the three item uploads report a single
         * M898Response, the belongsid upload reports the raw reply JSON, and the list reads report
         * a List that is null when the reply has no non-empty items array.
         */
        void onSucc(M898Response item);
        void onSucc(List<M898Response> items);
        void onSucc(JSONObject jsObj);
        void onFail(int error, String msg);
    }

    /**
     * 回调类型
     */
    public interface IGeneralCallback {
        /**
         * The list passed to onSucc is null, not empty, when the reply has no non-empty items
         * array or is not valid JSON.
         */
        void onSucc(List<M898Response> items);
        void onFail(int error, String msg);
    }

    /**
     * 构造，传递参数
     * @param callback
     */
    public GeneralImgManager(IGeneralCallback callback) {
        // Leaves mContext and mCallback null, so callSucc/callFail do nothing and results reach
        // the caller only through mCallImgBack.
        mCallImgBack = callback;
    }

    /**
     * 构造
     *
     * @param context 上下文
     */
    public GeneralImgManager(Context context) {
        // Passes a null callback, so every result routed through callSucc/callFail is discarded.
        this(context, null);
    }

    /**
     * 构造，传递参数
     *
     * @param callback
     */
    public GeneralImgManager(Context context, IGeneralImgCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * 请求成功回调
     *
     * @param item
     */
    private void callSucc(M898Response item) {
        // The success and failure helpers all null-check mCallback, so request code can report
        // unconditionally.
        if (mCallback != null) {
            mCallback.onSucc(item);
        }
    }

    /**
     * 请求成功回调
     *
     * @param json
     */
    private void callSucc(JSONObject json) {
        if (mCallback != null) {
            mCallback.onSucc(json);
        }
    }

    /**
     * 请求成功的回调
     *
     * @param items
     */
    private void callSucc(List<M898Response> items) {
        if (mCallback != null) {
            mCallback.onSucc(items);
        }
    }

    /**
     * 请求失败回调
     *
     * @param error
     * @param msg
     */
    private void callFail(int error, String msg) {
        if (mCallback != null) {
            mCallback.onFail(error, msg);
        }
    }

    public void uploadImg(M898UploadRequest m898UploadRequest) {

        // Clears belongsid and belongs on the caller's own request object, so the caller sees both
        // as null afterwards.
        m898UploadRequest.setBelongsid(null);
        m898UploadRequest.setBelongs(null);
        final WinProtocol898Upload sPtl = new WinProtocol898Upload(mContext, m898UploadRequest);

        sPtl.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int requestId, Response response, String resultDesc) {
                // A zero mError only means the call returned; the body must still yield a parsed
                // response and a non-empty "pics" array, otherwise onFail(1, request-error text)
                // is sent instead of success.
                if (response.mError == 0) {
                    boolean succ = true;
                    M898Response m898Response = sPtl.getM898Response();
                    if (m898Response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.mContent);
                            // Example: a body whose "pics" array holds two objects becomes two
                            // M898ResponseItem entries set on the parsed response; a missing or
                            // empty "pics" array counts as failure.
                            JSONArray jsonArray = jsonObject.optJSONArray("pics");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<M898Response.M898ResponseItem> items = new ArrayList<M898Response.M898ResponseItem>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    items.add(new M898Response.M898ResponseItem(jsonArray.getJSONObject(i)));
                                }

                                m898Response.setItems(items);
                            } else {
                                succ = false;
                            }
                        } catch (JSONException e) {
                            WinLog.e(e);
                            succ = false;
                        }
                    } else {
                        succ = false;
                    }

                    if (!succ) {
                        String msg = mContext.getString(R.string.mall_request_error);
                        callFail(1, msg);
                    } else {
                        callSucc(m898Response);
                        // Caching runs after the success callback and replaces the user's whole
                        // cached list with this single item.
                        store4Upd(m898Response);
                    }
                } else {
                    callFail(response.mError, resultDesc);
                }

                // Detached on both success and failure paths, so the listener handles exactly one
                // reply per request.
                sPtl.removeCallback();
            }
        });
        // Sent with false, while the two coordinate-based uploads below pass true.
        sPtl.sendRequest(false);
    }

    /**
     * 上传图片
     *
     * @param userId         用户标识
     * @param fileByte       图片二进制流
     * @param filename       文件名称
     * @param descrip        描述
     */
    public void uploadImg(String userId,
                          String filename, Double lat,
                          Double lon, byte[] fileByte, String descrip) {
        // Same reply handling as the request-object upload, but the coordinates come from the
        // caller as boxed Doubles, so null can be passed.
        final WinProtocol898Upload sPtl = new WinProtocol898Upload(mContext,
                userId,
                fileByte,
                filename,
                null, null,
                descrip, lat, lon);
        sPtl.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int requestId, Response response, String resultDesc) {
                if (response.mError == 0) {
                    boolean succ = true;
                    M898Response m898Response = sPtl.getM898Response();
                    if (m898Response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.mContent);
                            JSONArray jsonArray = jsonObject.optJSONArray("pics");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<M898Response.M898ResponseItem> items = new ArrayList<M898Response.M898ResponseItem>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    items.add(new M898Response.M898ResponseItem(jsonArray.getJSONObject(i)));
                                }

                                m898Response.setItems(items);
                            } else {
                                succ = false;
                            }
                        } catch (JSONException e) {
                            WinLog.e(e);
                            succ = false;
                        }
                    } else {
                        succ = false;
                    }

                    if (!succ) {
                        String msg = mContext.getString(R.string.mall_request_error);
                        callFail(1, msg);
                    } else {
                        callSucc(m898Response);
                        store4Upd(m898Response);
                    }
                } else {
                    callFail(response.mError, resultDesc);
                }
                sPtl.removeCallback();
            }
        });
        sPtl.sendRequest(true);
    }


    /**
     * 上传图片
     *
     * @param userId         用户标识
     * @param fileByte       图片二进制流
     * @param filename       文件名称
     * @param descrip        描述
     */
    public void uploadImg(String userId,
                          String filename,
                          byte[] fileByte, String descrip) {
        // Coordinates are read from BaiduMapHelper when the request is built, not when the reply
        // arrives.
        final WinProtocol898Upload sPtl = new WinProtocol898Upload(mContext,
                userId,
                fileByte,
                filename,
                null,
                null,
                descrip,
                BaiduMapHelper.getLatitude(),
                BaiduMapHelper.getLongitude());
        sPtl.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int requestId, Response response, String resultDesc) {
                if (response.mError == 0) {
                    boolean succ = true;
                    M898Response m898Response = sPtl.getM898Response();
                    if (m898Response != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.mContent);
                            JSONArray jsonArray = jsonObject.optJSONArray("pics");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                List<M898Response.M898ResponseItem> items = new ArrayList<M898Response.M898ResponseItem>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    items.add(new M898Response.M898ResponseItem(jsonArray.getJSONObject(i)));
                                }
                                m898Response.setItems(items);
                            } else {
                                succ = false;
                            }
                        } catch (JSONException e) {
                            WinLog.e(e);
                            succ = false;
                        }
                    } else {
                        succ = false;
                    }

                    if (!succ) {
                        String msg = mContext.getString(R.string.mall_request_error);
                        callFail(1, msg);
                    } else {
                        callSucc(m898Response);
                        store4Upd(m898Response);
                    }
                } else {
                    callFail(response.mError, resultDesc);
                }
                sPtl.removeCallback();
            }
        });
        sPtl.sendRequest(true);
    }

    /**
     * 上传图片，成功时回调原始结果
     * @param userId
     * @param fileByte
     * @param filename
     * @param belongsid
     */

    public void uploadImg(final String userId, byte[] fileByte,
            final String filename, final String belongsid) {
        // Unlike the other uploads, this passes belongsid and an empty string where they pass
        // null, plus the fixed "srhelpreg" argument.
        final WinProtocol898Upload sPtl = new WinProtocol898Upload(mContext,
                userId, fileByte, filename, belongsid, "",
                BaiduMapHelper.getLatitude(),
                BaiduMapHelper.getLongitude() ,
                "srhelpreg");
        sPtl.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int requestId, Response response,
                    String resultDesc) {
                if (response.mError == 0) {
                    M898Response m898Response = sPtl.getM898Response();
                    // If the parsed response is null or the body is not valid JSON, onFail is
                    // called with the generic request-error text.
                    if (m898Response != null) {
                        try {
                            JSONObject rsp = new JSONObject(response.mContent);
                            // The whole reply body goes to onSucc(JSONObject); the "pics" array is
                            // neither read nor required, and nothing is cached.
                            callSucc(rsp);
                        } catch (JSONException e) {
                            WinLog.e(e);
                            callFail(1, mContext.getString(R.string.mall_request_error));
                        }
                    } else {
                        callFail(1, mContext.getString(R.string.mall_request_error));
                    }
                } else {
                    callFail(response.mError, resultDesc);
                }
                sPtl.removeCallback();
            }
        });
        sPtl.sendRequest(false);
    }

    /**
     * 将服务器返回的最新的图片数据保存到本地
     *
     * @param item
     */
    private void store4Upd(M898Response item) {
        // Example: userId "42" writes {"items":[item JSON]} under "grlimg_u_42", the same shape
        // json2Itmes reads back; a JSON error leaves the previous cache untouched.
        try {
            String key = getGrlKey(item.getUserId());
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(item.toJson());
            json.put(RetailConstants.JSON_ITEMS, jsonArray);
            String jsonString = json.toString();
            UtilsSharedPreferencesCommonSetting.setStringValue(key, jsonString);
        } catch (JSONException e) {
            WinLog.e(e);
        }
    }

    public void getGeneralBunessImg(final String userId, String source) {
        // Uses the fixed OP_CODE plus the given source; on success the parsed list, possibly null,
        // is reported before the raw body is stored as the user's cache.
        final WinProtocol898Get ptl = new WinProtocol898Get(mContext, userId, RetailConstants.OP_CODE, source);

        ptl.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int requestId, Response response, String resultDesc) {
                if (response.mError == 0) {
                    List<M898Response> items = json2Itmes(response.mContent);
                    callSucc(items);
                    saveGrlImgs(userId, response.mContent);
                }else {
                    callFail(response.mError, resultDesc);
                }
            }
        });
        ptl.sendRequest(true);
    }

    public void getImgPerfect(final String userId, String source){
        // Builds the request with the application context rather than mCallback's context, sends
        // results only to mCallImgBack and caches nothing; without mCallImgBack the reply is
        // ignored.
        final WinProtocol898Get ptl = new WinProtocol898Get(WinBase.getApplicationContext(),
                userId, RetailConstants.OP_CODE, source);
        ptl.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int requestId, Response response, String resultDesc) {
                if (response.mError == 0) {
                    if (mCallImgBack != null){
                        List<M898Response> list = json2Itmes(response.mContent);
                        mCallImgBack.onSucc(list);
                    }
                }else {
                    if (mCallImgBack != null){
                        mCallImgBack.onFail(response.mError, resultDesc);
                    }
                }
            }
        });
        ptl.sendRequest(true);
    }

    /**
     * 获取图片列表，先回调本地缓存，再请求服务器并覆盖缓存
     *
     * @param userId
     */
    public void getGeneralImgs(final String userId) {
        // The cached copy is reported first through mCallback, and only when it parses to at least
        // one item, so a caller with mCallback set can get two success calls: cache, then server.
        String localed = getGrlImgsFromLocal(userId);
        if (!TextUtils.isEmpty(localed)) {
            List<M898Response> items = json2Itmes(localed);
            if (items != null && !items.isEmpty()) {
                callSucc(items);
            }
        }
        // This request passes only the userId, without OP_CODE or a source.
        final WinProtocol898Get sPtl = new WinProtocol898Get(WinBase.getApplicationContext(), userId);
        sPtl.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int requestId, Response response, String resultDesc) {
                if (response.mError == 0) {
                    // With mCallImgBack set, the server reply goes there and mCallback receives
                    // only the cached list from above.
                    if (mCallImgBack != null) {
                        List<M898Response> list = json2Itmes(response.mContent);
                        mCallImgBack.onSucc(list);
                        // The raw body is cached, so the next call replays exactly what the server
                        // last sent.
                        saveGrlImgs(userId, response.mContent);
                    } else {
                        List<M898Response> items = json2Itmes(response.mContent);
                        callSucc(items);
                        saveGrlImgs(userId, response.mContent);
                    }
                } else {
                    if (mCallImgBack != null) {
                        mCallImgBack.onFail(response.mError, resultDesc);
                    } else {
                        callFail(response.mError, resultDesc);
                    }
                }
                sPtl.removeCallback();
            }
        });
        sPtl.sendRequest(true);
    }

    /**
     * 转实体
     *
     * @param json 返回结果
     * @return 返回最为易用的实体
     */
    private List<M898Response> json2Itmes(String json) {
        // Returns null rather than an empty list when the JSON is invalid or "items" is missing or
        // empty; callers must check before iterating.
        List<M898Response> items = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            JSONArray jsonArray = jsonObject.optJSONArray(RetailConstants.JSON_ITEMS);
            if (jsonArray != null && jsonArray.length() > 0) {
                items = new ArrayList<M898Response>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    items.add(new M898Response(jsonArray.getJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        return items;
    }

    /**
     * 从本地获取图片列表
     *
     * @param userId 用户标识
     * @return 返回本地保存的图片列表数据
     */
    private String getGrlImgsFromLocal(String userId) {
        String key = getGrlKey(userId);
        return UtilsSharedPreferencesCommonSetting.getStringValue(key);
    }

    /**
     * 获取键值
     *
     * @param userId
     * @return
     */
    private String getGrlKey(String userId) {
        // Per-user key: userId "42" gives "grlimg_u_42", and a null userId gives "grlimg_u_null"
        // by string concatenation.
        return "grlimg_u_" + userId;
    }

    /**
     * 保存返回的数据
     *
     * @param userId
     * @param value
     */
    private void saveGrlImgs(String userId, String value) {
        // Overwrites any earlier value, including the single item stored by store4Upd.
        String key = getGrlKey(userId);
        UtilsSharedPreferencesCommonSetting.setStringValue(key, value);
    }
}
