/*
 * Static helpers that carry out the chat header's actions. Each uses an ID or phone it is given,
 * or else resolves one from the partner's Yunxin ID. The warehouse, order and location helpers do
 * this with a WinProtocol399 request. Its callback reads the first object of the JSON "list" array
 * and then navigates. A non-zero error shows the error message as a toast, and empty content shows
 * a toast. callPhone resolves the number through the user cache and then a remote fetch before
 * showing the call dialog.
 */
package com.netease.nim.uikit.session.module.head;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nimlib.sdk.RequestCallback;

import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.utils.UtilsCallPhoneDialog;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadPanelUtils {

	/**
     * 单聊界面，跳转到库存页面
     */
    public static void jumpToWharehouse(final Activity activity, String salerId, String yxId) {
        // Final so the async callback can fill it after the request returns.
        final Bundle sBundle = new Bundle();

        if (TextUtils.isEmpty(salerId)) {
            DataSrcEntity dataSrcEntity;
            // The request's data source is built from the Yunxin ID; the response's first "list"
            // entry supplies orgId.
            dataSrcEntity = DataSrcEntity.getDataSrcEntity(yxId);

            WinProtocol399 winProtocol399 = new WinProtocol399(activity, dataSrcEntity);
            winProtocol399.setCallback(new IOnResultCallback() {
                @Override
                public void onProtocolResult(int requestCode, Response response, String url) {

                    String content = response.mContent;
                    int err = response.mError;
                    // 0 means success; any other code is turned into a user message by
                    // ErrorInfoConstants.
                    if (err == 0) {
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject sJsonObject = new JSONObject(content);
                                JSONArray sJsonArray = sJsonObject.getJSONArray("list");
                                // Only the first entry is used. An empty list makes
                                // getJSONObject(0) throw JSONException, which is only logged, so
                                // nothing opens. A missing orgId becomes "" through optString.
                                String orgId = sJsonArray.getJSONObject(0).optString("orgId");
                                sBundle.putString("key_dealer", orgId);

                                // The jump is posted to the activity's UI thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new NaviTreecodeJump(activity).setExtraBundle(sBundle).doJump("yhxdgggn");
                                    }
                                });

                            } catch (JSONException e) {
                                WinLog.e(e);
                            }
                        } else {
                            WinToast.show(activity, activity.getString(R.string.server_return_null_obj));
                            WinLog.t("content is empty");
                        }
                    } else {
                        WinToast.show(activity, ErrorInfoConstants.getErrMsg(err));
                        WinLog.t(err);
                    }
                }
            });

            winProtocol399.sendRequest(true);
        } else {
            // A known ID skips the request and jumps at once with the same bundle key.
            sBundle.putString("key_dealer", salerId);
            new NaviTreecodeJump(activity).setExtraBundle(sBundle).doJump("yhxdgggn");
        }
    }

    /**
     * 单聊界面，拨打电话
     */
    public static void callPhone(final Activity activity, String phoneNum, String yxId) {
        // Created before the branches so the remote callback can show the same dialog.
        final UtilsCallPhoneDialog sUtilsCallPhoneDialog = new UtilsCallPhoneDialog(activity);

        // Order of sources: the given number, then the cached user's mobile if non-empty, then a
        // remote fetch.
        if (TextUtils.isEmpty(phoneNum)) {
            WinNimUserInfo userInfo = WinFriendUserInfoCache.getInstance().getUserInfo(yxId);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getMobile())) {
                sUtilsCallPhoneDialog.show(activity, userInfo.getMobile());
            } else {
                WinFriendUserInfoCache.getInstance().getUserInfoFromRemote(yxId, new RequestCallback<WinNimUserInfo>() {
                    @Override
                    public void onSuccess(WinNimUserInfo param) {
                        sUtilsCallPhoneDialog.show(activity, param.getMobile());
                    }

                    @Override
                    public void onFailed(int code) {
                        // The failure code is shown in the toast; the exception path shows the
                        // message without it.
                        WinToast.show(activity, "获取电话号码发生异常" + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        WinToast.show(activity, "获取电话号码发生异常");
                    }
                });
            }
        } else {
            sUtilsCallPhoneDialog.show(activity, phoneNum);
        }
    }

    /**
     * 单聊界面，跳转到全部订单
     */
    public static void jumpToAllOrder(final Activity activity, String dealerId, String yxId) {
        // Same resolve-then-jump pattern as jumpToWharehouse, but the ID goes under "resdesc".
        final Bundle sBundle = new Bundle();

        if (TextUtils.isEmpty(dealerId)) {
            DataSrcEntity dataSrcEntity;
            dataSrcEntity = DataSrcEntity.getDataSrcEntity(yxId);

            WinProtocol399 winProtocol399 = new WinProtocol399(activity, dataSrcEntity);
            winProtocol399.setCallback(new IOnResultCallback() {
                @Override
                public void onProtocolResult(int requestCode, Response response, String url) {

                    String content = response.mContent;
                    int err = response.mError;
                    if (err == 0) {
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                JSONObject sJsonObject = new JSONObject(content);
                                JSONArray sJsonArray = sJsonObject.getJSONArray("list");
                                String orgId = sJsonArray.getJSONObject(0).optString("orgId");
                                // On the server path only "resdesc" is set; the direct path also
                                // sets "salerId" and "orderStatus".
                                sBundle.putString("resdesc", orgId);

                                NaviTreecodeJump.doJump(activity,sBundle,"e7b829e7-24a0-45a1-bdaa-c788b484080d");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            WinToast.show(activity, activity.getString(R.string.server_return_null_obj));
                            WinLog.t("content is empty");
                        }
                    } else {
                        WinToast.show(activity, ErrorInfoConstants.getErrMsg(err));
                        WinLog.t(err);
                    }
                }
            });

            winProtocol399.sendRequest(true);
        } else {
            // The given ID is stored under both "resdesc" and "salerId", with orderStatus 0.
            sBundle.putString("resdesc", dealerId);
            sBundle.putString("salerId", dealerId);
            sBundle.putInt("orderStatus", 0);

            NaviTreecodeJump.doJump(activity, sBundle, "e7b829e7-24a0-45a1-bdaa-c788b484080d");
        }
    }

    /**
     * 单聊界面，跳转到定位界面
     */
    public static void jumpToLocation(final Activity activity, String yxId) {
        DataSrcEntity dataSrcEntity;

        // Uses getDataSrcEntityByYxId, not getDataSrcEntity as the two other helpers do, and there
        // is no short path: the request always runs.
        dataSrcEntity = DataSrcEntity.getDataSrcEntityByYxId(yxId);

        WinProtocol399 winProtocol399 = new WinProtocol399(activity, dataSrcEntity);
        winProtocol399.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int requestCode, Response response, String url) {
                String content = response.mContent;
                int err = response.mError;
                if(err == 0) {
                    if(!TextUtils.isEmpty(content)) {
                        final Intent intent;
                        try {
                            JSONObject sJsonObject = new JSONObject(content);
                            JSONArray sJSONArray = sJsonObject.getJSONArray("list");
                            // Only the first entry's address and coordinates are used.
                            JSONObject sJSONObject = sJSONArray.getJSONObject(0);

                            String address = sJSONObject.optString("address");
                            String latitude = sJSONObject.optString("latitude");
                            String longitude = sJSONObject.optString("longitude");

                            // The map screen class is loaded at run time; if it is absent, the
                            // click is only logged.
                            Class<?> clazz = BaiduMapHelper.loadMapFragment();
                            if (clazz != null) {
                                intent = new Intent(activity, clazz);
                                // Coordinates arrive as strings. A missing one reads as "" through
                                // optString, so parseDouble throws NumberFormatException, which is
                                // caught, and no map opens.
                                intent.putExtra("latitude", Double.parseDouble(latitude));
                                intent.putExtra("longitude", Double.parseDouble(longitude));
                                // Coordinates are labelled as the WGS84 system for the map screen.
                                intent.putExtra("cortype","wgs84");
                                intent.putExtra("address",address);
                                NaviEngine.doJumpForward(activity, intent);
                            } else {
                                WinLog.t("load map failed");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        WinToast.show(activity, activity.getString(R.string.server_return_null_obj));
                        WinLog.t("content is empty");
                    }
                } else {
                    WinToast.show(activity, ErrorInfoConstants.getErrMsg(err));
                    WinLog.t(err);
                }

            }
        });

        winProtocol399.sendRequest(true);
    }
}
