/*
 * Wraps the mall's network calls and sharing in static helpers. Each request helper builds a
 * WinProtocol object from the context and a request model, attaches a callback and sends it. The
 * wrapping callbacks check resp.mError, parse resp.mContent with org.json into model objects,
 * report through IMallCallback onSucc or onFail, and then call removeCallback on the protocol.
 * Sharing builds a ShareParam in getShareParam and hands it to WinShareSDKHelper, by default with
 * a listener that shows toasts. Two pieces of static state are shared by all callers:
 * ALL_PROD_INFOS, whose entries with isCheck 1 are read and pruned by getAllCheckProdNo and
 * delCheckShopping, and mLoading, which lets only one getDealers request run at a time.
 */
package net.zenvotro.wincrm.frame.mall.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.WinCRMConstant;
import net.zenvotro.component.common.MallLocalizeUtil;
import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M152Request;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.datamodle.ProdReq;
import net.zenvotro.component.protocol.p1xx.WinProtocol106;
import net.zenvotro.component.protocol.p1xx.WinProtocol111;
import net.zenvotro.component.protocol.p1xx.WinProtocol152;
import net.zenvotro.component.protocol.p6xx.WinProtocol665;
import net.zenvotro.component.protocol.p6xx.model.M665Request;
import net.zenvotro.component.protocol.p7xx.WinProtocol1314;
import net.zenvotro.component.protocol.p7xx.WinProtocol701;
import net.zenvotro.component.protocol.p7xx.WinProtocol702;
import net.zenvotro.component.protocol.p7xx.WinProtocol704;
import net.zenvotro.component.protocol.p7xx.WinProtocol709;
import net.zenvotro.component.protocol.p7xx.WinProtocol731;
import net.zenvotro.component.protocol.p7xx.WinProtocol741;
import net.zenvotro.component.protocol.p7xx.WinProtocol762;
import net.zenvotro.component.protocol.p7xx.model.M1314Request;
import net.zenvotro.component.protocol.p7xx.model.M1314Response;
import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.component.protocol.p7xx.model.M701Response;
import net.zenvotro.component.protocol.p7xx.model.M702Response;
import net.zenvotro.component.protocol.p7xx.model.M704Request;
import net.zenvotro.component.protocol.p7xx.model.M709Request;
import net.zenvotro.component.protocol.p7xx.model.M731OrderCountResponse;
import net.zenvotro.component.protocol.p7xx.model.M731Request;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.protocol.p7xx.model.M741Request;
import net.zenvotro.component.protocol.p7xx.model.M762Request;
import net.zenvotro.component.protocol.p8xx.WinProtocol801;
import net.zenvotro.component.protocol.p8xx.model.M801Request;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.ecommerce.activity.DealerPickerFragment;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw types are used by the (ArrayList) cast that puts the dealer list into a Bundle in
 * getDealers.
 */
@SuppressWarnings("rawtypes")
public class MallManager {

    public static void share(Context context,
            String title, String shareText, String imgUrl, String url) {
        // Passing null for platform and imagePath selects the seven-argument overload, so the
        // result is reported with its toast listener rather than a caller-supplied one.
        share(context, title, shareText, imgUrl, url, null, null);
    }

    /**
     * Lets the caller handle the outcome: the given listener goes straight to WinShareSDKHelper
     * and no toast is shown here.
     */
    public static void share(final Context context,
            String title, String shareText, String imgUrl, String url, String platform , String imagePath, final WinShareResultListener listener) {

        final ShareParam params = getShareParam(context, title, shareText, imgUrl, url, platform,imagePath);
        WinShareSDKHelper.startShare(context, params, listener);
    }

    public static void share(final Context context,
            String title, String shareText, String imgUrl, String url, String platform,String imagePath) {

        final ShareParam params = getShareParam(context, title, shareText, imgUrl, url, platform,imagePath);
        // The listener captures context, so every toast appears on the context the share was
        // started from.
        WinShareSDKHelper.startShare(context, params, new WinShareResultListener() {

            @Override
            public void onResults(String platform, ShareResultListenerType result) {
                if (ShareResultListenerType.SHARE_FAILED.equals(result)) {
                    WinToast.show(context, R.string.share_fail);
                } else if (ShareResultListenerType.SHARE_SUCCESS.equals(result)) {
                    // The success toast is skipped when the platform is null or is "Email" or
                    // "ShortMessage"; those two channels get no completion message here.
                    if (platform != null && (!"Email".equals(platform)) && !"ShortMessage".equals(platform)) {
                        WinToast.show(context, R.string.share_completed);
                    }
                } else if (ShareResultListenerType.WECHAT_UNINSTALL.equals(result)) {
                    WinToast.show(context, R.string.wechat_client_is_not_installed_correctly);
                } else  {
                    // Any other result value gets the failure text followed by a space and the
                    // result's string form.
                    WinToast.show(context, context.getString(R.string.share_fail) + " " + result);
                }
            }
        });

    }

    /**
     * Title is passed as null, so getShareParam substitutes app_name, and the link is the
     * aiyingshi_download_url string resource.
     */
    public static void share(final Context context, String shareText, String imgUrl) {
        String url = context.getString(R.string.aiyingshi_download_url);
        share(context, null, shareText, imgUrl, url);
    }

    /**
     * Copies only non-empty values into a fresh ShareParam, so an empty argument leaves its field
     * unset. Example: title empty, shareText "Hi", url "U" gives title app_name, share text "Hi U"
     * and moments text "<app_name> Hi"; with url empty the share text is "Hi " with a trailing
     * space.
     */
    private static ShareParam getShareParam(Context context, String title, String shareText,
            String imgUrl, String url, String platform, String imagePath) {
        final ShareParam params = new ShareParam();

        // An empty or null title is replaced by app_name before anything is set, so the title
        // check below passes whenever app_name is non-empty.
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }

        // Share text and moments text are set only when shareText is non-empty, so a share with
        // only a title carries no body text.
        if (!TextUtils.isEmpty(shareText)) {
            params.setShareText(shareText + " " + (TextUtils.isEmpty(url) ? "" : url));
            params.setWechatMomentsText(title + " " + shareText);
        }
        if (!TextUtils.isEmpty(title)) {
            params.setTitle(title);
            params.setWechatMomentsTitle(title);
        }

        if (!TextUtils.isEmpty(url)) {
            params.setUrl(url);
        }

        if (!TextUtils.isEmpty(imgUrl)) {
            params.setImageUrl(imgUrl);
        }

        if (!TextUtils.isEmpty(platform)) {
            params.setPlatform(platform);
        }
        if (!TextUtils.isEmpty(imagePath)) {
            params.setImagePath(imagePath);
        }
        return params;
    }


    /**
     * Sends the caller's 731 request unchanged; unlike getOrders, the caller's callback receives
     * the protocol result unparsed and removeCallback is not called here.
     */
    public static void getOrdersBy731(Context context, M731Request m731_request,
            final IOnResultCallback callback) {
        WinProtocol731 sP731 = new WinProtocol731(context, m731_request);
        sP731.setCallback(callback);
        sP731.sendRequest(true);
    }

    /**
     * Same pass-through pattern for protocol 762: the caller builds the request and parses the
     * reply.
     */
    public static void getProtocol762(Context context, M762Request m762Request, final IOnResultCallback callback) {
        WinProtocol762 sProtocol762 = new WinProtocol762(context,m762Request);
        sProtocol762.setCallback(callback);
        sProtocol762.sendRequest(true);
    }

    /**
     * Pass-through for protocol 665, as in getProtocol762.
     */
    public static void getProtocol665(Context context, M665Request m665Request, final IOnResultCallback callback) {
        WinProtocol665 sProtocol665 = new WinProtocol665(context, m665Request);
        sProtocol665.setCallback(callback);
        sProtocol665.sendRequest(true);
    }

    /**
     * Queries orders through protocol 741 rather than 731, filtering by order number, activity,
     * customer and pay status, yet parses the reply into the same M731Response list as the 731
     * overloads.
     */
    public static void getOrders(Context context,
            String orderNo, String activityId, String customerId, String payStatus,
            final IMallCallback<List<M731Response>> callback) {

        M741Request req = new M741Request();
        req.setOrderNo(orderNo);
        req.setActivityId(activityId);
        req.setCustomerId(customerId);
        // payStatus goes to setStatus as a string, while the 731 overloads take an int status.
        req.setStatus(payStatus);

        final WinProtocol741 sProtocol = new WinProtocol741(context, req);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int error, Response resp, String msg) {
                // Success is judged on resp.mError, not on the error argument.
                if (resp.mError == 0) {

                    List<M731Response> tmpList = null;

                    try {
                        JSONObject json = new JSONObject(resp.mContent);
                        JSONArray array = json.optJSONArray("results");
                        // A missing or empty "results" array leaves tmpList null, so callers must
                        // treat null as no orders, not as a failure.
                        if (array != null && array.length() > 0) {
                            tmpList = new ArrayList<M731Response>();
                            for (int i = 0; i < array.length(); i++) {
                                tmpList.add(new M731Response(array.optJSONObject(i)));
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body is only logged; the call still ends in onSucc with a
                        // null list and the raw content.
                        tmpList = null;
                        WinLog.e(e);
                    }

                    // onSucc gets the list, possibly null, together with the unparsed JSON as its
                    // second argument.
                    callback.onSucc(tmpList, resp.mContent);

                } else {
                    // A server error passes resp.mError, the protocol message and the raw content
                    // to onFail.
                    callback.onFail(resp.mError, msg, resp.mContent);
                }

                // Runs on both the success and failure paths, after the caller's callback has
                // returned.
                sProtocol.removeCallback();
            }
        });

        sProtocol.sendRequest(true);
    }

    /**
     * Pages through a user's orders by status with protocol 731; pageNo, pageSize and orderId go
     * into the request unchanged.
     */
    public static void getOrders(Context context, String userId, int status,
            int pageNo, int pageSize, String orderId,
            final IMallCallback<List<M731Response>> callback) {

        M731Request req = new M731Request();
        req.setUserId(userId);
        req.setStatus(status);
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        req.setOrderId(orderId);

        final WinProtocol731 sProtocol = new WinProtocol731(context, req);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int error, Response resp, String msg) {
                if (resp.mError == 0) {

                    List<M731Response> tmpList = null;

                    try {
                        JSONObject json = new JSONObject(resp.mContent);
                        JSONArray array = json.optJSONArray("results");
                        if (array != null && array.length() > 0) {
                            tmpList = new ArrayList<M731Response>();
                            for (int i = 0; i < array.length(); i++) {
                                tmpList.add(new M731Response(array.optJSONObject(i)));
                            }
                        }
                    } catch (JSONException e) {
                        tmpList = null;
                        WinLog.e(e);
                    }

                    callback.onSucc(tmpList, resp.mContent);

                } else {
                    callback.onFail(resp.mError, msg, resp.mContent);
                }

                sProtocol.removeCallback();
            }
        });

        sProtocol.sendRequest(true);
    }

    /**
     * Same as the previous overload plus a startDate and endDate range; the reply parsing is
     * identical.
     */
    public static void getOrders(Context context, String userId, int status,
            int pageNo, int pageSize, String orderId, String startDate, String endDate,
            final IMallCallback<List<M731Response>> callback) {

        M731Request req = new M731Request();
        req.setUserId(userId);
        req.setStatus(status);
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        req.setOrderId(orderId);
        req.setStartDate(startDate);
        req.setEndDate(endDate);

        final WinProtocol731 sProtocol = new WinProtocol731(context, req);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int error, Response resp, String msg) {
                if (resp.mError == 0) {

                    List<M731Response> tmpList = null;

                    try {
                        JSONObject json = new JSONObject(resp.mContent);
                        JSONArray array = json.optJSONArray("results");
                        if (array != null && array.length() > 0) {
                            tmpList = new ArrayList<M731Response>();
                            for (int i = 0; i < array.length(); i++) {
                                tmpList.add(new M731Response(array.optJSONObject(i)));
                            }
                        }
                    } catch (JSONException e) {
                        tmpList = null;
                        WinLog.e(e);
                    }

                    callback.onSucc(tmpList, resp.mContent);

                } else {
                    callback.onFail(resp.mError, msg, resp.mContent);
                }

                sProtocol.removeCallback();
            }
        });

        sProtocol.sendRequest(true);
    }

    /**
     * Adds salerId to the date-ranged 731 query; the same "results" parsing and null-list rules
     * apply.
     */
    public static void getOrdersByShop(Context context, String userId, int status,
            int pageNo, int pageSize, String orderId, String startDate, String endDate,
            String salerId, final IMallCallback<List<M731Response>> callback) {
        M731Request req = new M731Request();
        req.setUserId(userId);
        req.setStatus(status);
        req.setPageNo(pageNo);
        req.setPageSize(pageSize);
        req.setOrderId(orderId);
        req.setStartDate(startDate);
        req.setEndDate(endDate);
        req.setSalerId(salerId);

        final WinProtocol731 sProtocol = new WinProtocol731(context, req);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int error, Response resp, String msg) {
                if (resp.mError == 0) {
                    List<M731Response> tmpList = null;

                    try {
                        JSONObject json = new JSONObject(resp.mContent);
                        JSONArray array = json.optJSONArray("results");
                        if (array != null && array.length() > 0) {
                            tmpList = new ArrayList<M731Response>();
                            for (int i = 0; i < array.length(); i++) {
                                tmpList.add(new M731Response(array.optJSONObject(i)));
                            }
                        }
                    } catch (JSONException e) {
                        tmpList = null;
                        WinLog.e(e);
                    }

                    callback.onSucc(tmpList, resp.mContent);

                } else {
                    callback.onFail(resp.mError, msg, resp.mContent);
                }

                sProtocol.removeCallback();
            }
        });

        sProtocol.sendRequest(true);
    }

    /**
     * Uses the same 731 protocol with only userId and isTotal set, and reads the "subtotal" array
     * instead of "results" into M731OrderCountResponse items.
     */
    public static void getOrderCount(Context context, String userId,
            int isTotal, final IMallCallback<List<M731OrderCountResponse>> callback) {

        M731Request req = new M731Request();
        req.setUserId(userId);
        req.setIsTotal(isTotal);

        final WinProtocol731 sProtocol = new WinProtocol731(context, req);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int error, Response resp, String msg) {
                if (resp.mError == 0) {
                    List<M731OrderCountResponse> tmpList = null;

                    try {
                        JSONObject json = new JSONObject(resp.mContent);
                        // No "subtotal" array, or an empty one, yields onSucc with a null list.
                        JSONArray array = json.optJSONArray("subtotal");
                        if (array != null && array.length() > 0) {
                            tmpList = new ArrayList<M731OrderCountResponse>();
                            for (int i = 0; i < array.length(); i++) {
                                tmpList.add(new M731OrderCountResponse(array.optJSONObject(i)));
                            }
                        }
                    } catch (JSONException e) {
                        tmpList = null;
                        WinLog.e(e);
                    }

                    callback.onSucc(tmpList, resp.mContent);

                } else {
                    callback.onFail(resp.mError, msg, resp.mContent);
                }

                sProtocol.removeCallback();
            }
        });

        sProtocol.sendRequest(true);
    }

    /**
     * Fetches one page of products via protocol 701; pageNo and pageSize are given to the protocol
     * constructor, not set on the request.
     */
    public static void getProducts(Context context, M701Request req, final int pageNo, final int pageSize,
            final IMallCallback<M701Response> callback) {
        final WinProtocol701 sProtocol = new WinProtocol701(context, req, pageNo, pageSize);
        sProtocol.setCallback(new IOnResultCallback() {
            @Override
            public void onProtocolResult(int error, Response resp, String msg) {
                if (resp.mError == 0) {
                    M701Response response = null;

                    try {
                        response = new M701Response(new JSONObject(
                                resp.mContent));
                        // The parsed response carries the requested pageNo, copied here from the
                        // method argument.
                        response.setPageNo(pageNo);
                    } catch (JSONException exception) {
                        WinLog.e(exception);
                        response = null;
                    }

                    // Unlike the order helpers, a parse failure becomes onFail with code 0 and a
                    // null message; code 0 reaches onFail only in this case, since the
                    // server-error branch runs only when mError is non-zero.
                    if (response == null) {
                        callback.onFail(0, null, resp.mContent);
                    } else {
                        // On success the raw content is not passed on; the second argument is
                        // null.
                        callback.onSucc(response, null);
                    }
                } else {
                    callback.onFail(resp.mError, msg, resp.mContent);
                }
                sProtocol.removeCallback();
            }
        });
        sProtocol.sendRequest(true);

    }

    /**
     * Delivers categories twice: first synchronously from the content MallLocalizeUtil.get702
     * returns for catCode, then again when the 702 reply succeeds. onSucc can therefore run two
     * times for one call, the first time possibly with a null list.
     */
    public static void getProductCategory(Context context, final String catCode,
            int catLevel, final IMallCallback<List<M702Response>> callback) {

        fireGetProdCategory(MallLocalizeUtil.get702(catCode), callback);

        final WinProtocol702 sP702 = new WinProtocol702(context, catCode, catLevel);
        sP702.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int error, Response resp, String msg) {
                if (resp.mError == 0) {
                    // The fresh reply is delivered before it is stored, and only non-empty content
                    // replaces the stored copy for catCode.
                    fireGetProdCategory(resp.mContent, callback);
                    if (!TextUtils.isEmpty(resp.mContent)) {
                        MallLocalizeUtil.store702(catCode, resp.mContent);
                    }
                } else {
                    // On failure onFail gets null content, and the earlier onSucc from the stored
                    // copy has already run.
                    callback.onFail(resp.mError, msg, null);
                }
                sP702.removeCallback();
            }
        });

        sP702.sendRequest(true);
    }

    /**
     * Parses a category JSON string into M702Response items and ends with onSucc, never onFail.
     * Empty content, a missing "productCategroys" key or an empty array gives a null list.
     */
    private static void fireGetProdCategory(String content,
            IMallCallback<List<M702Response>> callback) {
        List<M702Response> data = null;

        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject json = new JSONObject(content);
                if (json.has("productCategroys")) {
                    JSONArray arr = json.getJSONArray("productCategroys");
                    int length = arr.length();
                    if (length > 0) {
                        data = new ArrayList<M702Response>();
                        for (int i = 0; i < length; i++) {
                            data.add(new M702Response(arr.getJSONObject(i)));
                        }
                    }
                }
            } catch (JSONException e) {
                // A JSONException is only logged; data then holds whatever was built before it,
                // possibly null, and is still delivered.
                WinLog.e(e);
            }
        }

        callback.onSucc(data, null);
    }

    /**
     * Builds a cart request: opType becomes its decimal string (3 gives "3"), isShow is "1",
     * carType "2", and custId comes from the current user.
     */
    public static M704Request initM704Request(Context context, int opType, List<ProdReq> prodReq) {
        M704Request m704Request = new M704Request();
        m704Request.setOpType("" + opType);
        m704Request.setIsShow("1");
        m704Request.setCarType("2");

        IWinUserInfo info = null;
        IWinUserManager userMgr = null;
        // getUserManager is called a second time when the first call returns non-null; a null
        // manager or null user info leaves info null.
        if (WinUserManagerHelper.getUserManager(context) != null) {
            userMgr = WinUserManagerHelper.getUserManager(context);
        }
        if (userMgr != null) {
            info = userMgr.getUserInfo();
        }
        // fall back to an empty customer id when no user is logged in
        if (info != null) {
            m704Request.setCustId(info.getId());
        } else {
            m704Request.setCustId("");
        }
        m704Request.setProdInfos(prodReq);
        return m704Request;
    }

    public static void prod2ShoppingCart(Context context, M704Request reqs,
            final IMallCallback<Integer> callback) {
        // The extra constructor argument is "1" when Project.isFenvitra() returns true and an
        // empty string otherwise.
        final WinProtocol704 sWp = new WinProtocol704(context,
                reqs, Project.isFenvitra() ? "1" : "");
        sWp.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int error, Response response, String message) {
                if (response.mError == 0) {
                    // On success the integer passed is the request's carType, e.g. 2 for requests
                    // from initM704Request; a carType that is not a decimal integer string makes
                    // parseInt throw NumberFormatException here.
                    callback.onSucc(Integer.parseInt(reqs.getCarType()), response.mContent);
                } else {
                    callback.onFail(response.mError, message, response.mContent);
                }
                sWp.removeCallback();
            }
        });

        // This request goes out by POST.
        sWp.sendPostRequest(true);
    }

    /**
     * Sends protocol 111 by POST with the customer id and password and returns the protocol
     * object, giving the caller a handle to it; the callback is passed through unwrapped.
     */
    public static WinProtocol111 getMallAddressList(Context context, String cusId,
            String password, IOnResultCallback callback) {
        WinProtocol111 wpro = new WinProtocol111(context, cusId, password);
        wpro.setCallback(callback);
        wpro.sendPostRequest(true);
        return wpro;
    }

    /**
     * Address changes go through protocol 152 by POST; what is changed is set by the caller in
     * m152Request.
     */
    public static void managerAddress(Context context, M152Request m152Request,
            final IOnResultCallback callback) {
        WinProtocol152 wpro = new WinProtocol152(context, m152Request);
        wpro.setCallback(callback);
        wpro.sendPostRequest(true);
    }

    public static void updateProdInfoAmount(Context context, String cusId, List<ProdReq> prodReqs,
            final IOnResultCallback callback) {

        // Builds a 704 request like initM704Request but with opType fixed at "1" and the customer
        // id supplied by the caller, and sends it with sendRequest instead of the POST used by
        // prod2ShoppingCart.
        M704Request m704Request = new M704Request();
        m704Request.setOpType("1");
        m704Request.setIsShow("1");
        m704Request.setCarType("2");
        m704Request.setCustId(cusId);
        m704Request.setProdInfos(prodReqs);

        WinProtocol704 wp = new WinProtocol704(context,
                m704Request, Project.isFenvitra() ? "1" : "");
        wp.setCallback(callback);
        wp.sendRequest(true);

    }

    /**
     * Submits an order via protocol 709; success passes 0 as the value together with the raw
     * content.
     */
    public static void submitMallOrder709Pay(Context context, M709Request req,
            final IMallCallback<Integer> callback) {
        final WinProtocol709 sProtocol709 = new WinProtocol709(context, req);
        sProtocol709.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int error, Response resp, String msg) {
                if (resp.mError == 0) {
                    callback.onSucc(0, resp.mContent);
                } else {
                    callback.onFail(resp.mError, msg, resp.mContent);
                }

                sProtocol709.removeCallback();
            }
        });

        sProtocol709.sendRequest(true);
    }

    /**
     * Pass-through for protocol 801; the caller's callback gets the unparsed result.
     */
    public static void getDealerProdList(Context context, M801Request req, IOnResultCallback callback) {
        final WinProtocol801 sProtocl801 = new WinProtocol801(context, req);
        sProtocl801.setCallback(callback);
        sProtocl801.sendRequest(true);
    }

    public static void prodClearingList(Context context, String userId,
            String areaSysNo, String prodIds, IOnResultCallback callback) {

        // prodIds is a single string, not a list, sent together with the user and area ids.
        WinProtocol106 loadProdClearingList = new WinProtocol106(context, userId, areaSysNo, prodIds);
        loadProdClearingList.setCallback(callback);
        loadProdClearingList.sendRequest(true);
    }

    /**
     * Static cart list shared by all callers; final fixes only the reference, and entries with
     * isCheck 1 count as selected for getAllCheckProdNo and delCheckShopping.
     */
    public static final List<ProdInfo> ALL_PROD_INFOS = new ArrayList<ProdInfo>();
    public static final List<ProdInfo> ALL_WILL_PROD_INFOS = new ArrayList<ProdInfo>();

    /**
     * Joins the product codes of selected entries with commas, in list order. Example: checked
     * codes A and B build "A,B," and the last character is cut to leave "A,B"; with no checked
     * entries the result is an empty string.
     */
    public static String getAllCheckProdNo() {
        StringBuilder stringBuilder = new StringBuilder();
        for (ProdInfo prodInfo : ALL_PROD_INFOS) {
            if (prodInfo.getIsCheck() == 1) {
                stringBuilder.append(prodInfo.getProdCode());
                stringBuilder.append(",");
            }
        }

        String prodno = stringBuilder.toString();
        if (!TextUtils.isEmpty(prodno)) {
            prodno = prodno.substring(0, prodno.length() - 1);
        }
        return prodno;
    }

    public static void delCheckShopping() {
        // Walks from the end so removals do not shift the indexes still to be visited; walking
        // forward would skip the entry after each removed one.
        for (int i = ALL_PROD_INFOS.size() - 1; i > -1; i--) {
            ProdInfo prodInfo = ALL_PROD_INFOS.get(i);
            if (prodInfo.getIsCheck() == 1) {
                ALL_PROD_INFOS.remove(prodInfo);
            }
        }
    }

    /**
     * Looks up dealers for a product with protocol 1314. The static mLoading flag admits one
     * lookup at a time: a call made while another is in flight does nothing and its callback is
     * never invoked.
     */
    public static void getDealers(String userId, String prodId, String activityId,
            final Activity activity, final IMallCallback<Integer> callback) {
        if (!mLoading) {
            mLoading = true;
            M1314Request sRequest = new M1314Request();
            sRequest.setUserId(userId);
            sRequest.setProdId(prodId);
            sRequest.setActivityId(activityId);

            // The activity serves as the protocol's context and later launches the picker and
            // hides its progress dialog.
            final WinProtocol1314 protocol = new WinProtocol1314(activity, sRequest);
            protocol.setCallback(new IOnResultCallback() {

                @Override
                public void onProtocolResult(int error, final Response response, String msg) {

                    // The reply is handled inside a Runnable given to UtilsTask.fore, and mLoading
                    // is cleared there rather than directly in this callback.
                    UtilsTask.fore(new Runnable() {
                        @Override
                        public void run() {
                            List<M1314Response> data = null;

                            // A null response or non-zero mError goes to the final else branch;
                            // otherwise the "dealerList" array is parsed.
                            if (response != null && response.mError == 0) {
                                try {
                                    JSONObject responseJson = new JSONObject(response.mContent);
                                    JSONArray array = responseJson.optJSONArray("dealerList");
                                    if (array != null && array.length() > 0) {
                                        data = new ArrayList<M1314Response>();
                                        for (int i = 0; i < array.length(); i++) {
                                            data.add(new M1314Response(array.optJSONObject(i)));
                                        }
                                    }
                                } catch (Exception e) {
                                    // A parse failure reports onFail and returns early, so the
                                    // flag is cleared here as well as at the end of run.
                                    if (callback != null) {
                                        callback.onFail(response.mError, null, response.mContent);
                                    }
                                    mLoading = false;
                                    return;
                                }

                                // Zero dealers counts as failure; exactly one dealer gives onSucc
                                // with response.mError, which is 0 on this path, and the raw
                                // content.
                                if (data == null || data.isEmpty()) {
                                    if (callback != null) {
                                        callback.onFail(response.mError, null, response.mContent);
                                    }
                                } else if (data.size() > 1) {
                                    // more than one dealer: let the user pick one
                                    Intent intent = new Intent(activity, DealerPickerFragment.class);
                                    Bundle bundle = new Bundle();
                                    // The list is stored under "shopping_cart_dealer_list"; the
                                    // raw cast works because data was created as an ArrayList
                                    // above.
                                    bundle.putParcelableArrayList(
                                            "shopping_cart_dealer_list",
                                            (ArrayList) data);
                                    intent.putExtras(bundle);
                                    // With several dealers the callback is not invoked here; the
                                    // picker is opened with SHOPPING_CART_REQUEST_CODE instead.
                                    // The activity must implement IActivityProgressDialog or the
                                    // cast on the next line throws ClassCastException.
                                    NaviEngine.doJumpForwardWithResult(activity, intent,
                                            WinCRMConstant.SHOPPING_CART_REQUEST_CODE);
                                    ((IActivityProgressDialog) activity).hideProgressDialog();
                                } else {
                                    if (callback != null) {
                                        callback.onSucc(response.mError, response.mContent);
                                    }
                                }
                            } else {
                                if (callback != null) {
                                    callback.onFail(response.mError, null, response.mContent);
                                }
                            }

                            // Clearing the flag once the outcome is handled lets the next
                            // getDealers call send a request.
                            mLoading = false;
                        }
                    });

                }
            });

            protocol.sendRequest(true);
        }
    }

    /**
     * Shared by every getDealers call; set before the request is sent and cleared when its reply
     * has been handled.
     */
    private static boolean mLoading = false;

}
