/*
 * Sends requests for the app through a Retrofit client and hands back parsed Response objects.
 * Blocking methods return the result; asynchronous ones deliver it to the single registered
 * listener. Encrypted requests need a salt from NaviHelper. A key derived from that salt encrypts
 * the string built by ParserUtils.setPublicInfo, which is then either put Base64-encoded into a
 * GET query or packed into a binary POST body sent as a multipart part named "file". Asynchronous
 * GETs and encrypted POSTs are tracked in mCallList so cleanCall can cancel them. Every
 * asynchronous outcome goes through dispatchCallBack or dispathFailedCallback, and debug toasts
 * appear only when the network-debug setting is on.
 */
package net.zenvotro.wincrm.winnetwork;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.account.AccountHelper;
import net.zenvotro.winbase.libadapter.winnetwork.IWinNetWorkIF;
import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsCrypto;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.ExceptionHandle;
import net.zenvotro.wincrm.api.IBaseApiServer;
import net.zenvotro.wincrm.api.RetrofitUtils;
import net.zenvotro.wincrm.utils.NetworkUtils;
import net.zenvotro.wincrm.winretrofit.R;
import net.zenvotro.wincrm.winretrofit.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The annotation tells Android code shrinking to keep this class and its name.
 */
@Keep
public class WinNetWorkHelper implements IWinNetWorkIF {

    private static final String TAG = WinNetWorkHelper.class.getSimpleName();
    /**
     * This is the media type of the part body itself, not of the enclosing multipart request;
     * every POST here sends its packed bytes under it.
     */
    private static final String MULTIPART_FORM_DATA = "application/octet-stream; charset=UTF-8";
    /**
     * Only getInfo and postInfo add calls here. A call leaves the list when its success is
     * dispatched or when dispathFailedCallback gets it; cleanCall cancels and clears whatever is
     * still present.
     */
    private List<Call<ResponseBody>> mCallList = new ArrayList<Call<ResponseBody>>();

    /**
     * Holds a single listener, and a later addListener replaces it. dispatchCallBack sets it to
     * null when a step after parsing throws, so later results only produce toasts until a listener
     * is added again.
     */
    private IParserListener mListener;
    private RetrofitClient mClient;

    /**
     * Each helper builds its own client, so calls made through different helpers share no client
     * state.
     */
    public WinNetWorkHelper() {
        mClient = new RetrofitClient();
    }

    @Override
    public void addListener(IParserListener listener) {
        // A null argument leaves the current listener in place; to detach it, call removeListener.
        if (listener != null) {
            mListener = listener;
        } else {
            WinLog.e("listener is a null obj");
        }
    }

    @Override
    public void removeListener() {
        // From here on, asynchronous results and failures only show debug toast codes, because
        // there is no one to notify.
        mListener = null;
    }

    // 阻塞性获取信息
    @Override
    public Response blockGetInfo(int type, String api, String info) {
        // The request runs with call.execute and blocks the calling thread until the exchange
        // ends. Android refuses network I/O on the main thread, so callers must use a background
        // thread.
        Response rsp = new Response();
        // 必须要获得了密钥才能够进行包装
        if (NaviHelper.getInstance(WinBase.getApplicationContext()).getSalt() == null) {
            rsp.mError = -1;
            WinLog.t();
        } else {
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append(api);
            // With info null, the URL is just api and no key is derived. Otherwise, for example,
            // api "x/y" with type 5 becomes "x/y?type=5&info=" followed by the Base64 ciphertext.
            if (info != null) {
                sBuilder.append("?type=");
                sBuilder.append(type);
                sBuilder.append("&info=");
                // The key is derived from the current salt on every call, so a newly fetched salt
                // takes effect on the next request.
                byte[] sKey = ParserUtils.getInfoKey(NaviHelper.getInstance(
                        WinBase.getApplicationContext()).getSalt());
                // Wraps the caller's info with the type and the account token; the encrypted
                // payload is this combined string, not the raw info.
                String url = ParserUtils.setPublicInfo(WinBase.getApplicationContext(),
                        type, info, AccountHelper.getInstance(
                                WinBase.getApplicationContext()).getAccountToken());
                WinLog.t("type: " + type + " info: " + url);
                // Appends a timestamped outbound marker to the log file on external storage. It
                // records only the type, never the payload.
                UtilsFile.writeToSDCardAsc(UtilsDate.getyyyyMMddHHmmss(System
                        .currentTimeMillis())
                        + ":" + type + "==>" + "\r\n", UtilsDir.getSystemPath(),
                        UtilsDir.getLogFileName(), true);
                String content = ParserUtils
                        .encryptWithBase64(url, sKey);
                sBuilder.append(content);
            }

            // Stays null on a non-2xx status, a missing body or an IOException. Parsing below
            // still runs on the null; anything it throws is caught and logged, and rsp is returned
            // as it stands.
            byte[] result = null;
            Call<ResponseBody> call = mClient.get(sBuilder.toString());
            try {
                retrofit2.Response<ResponseBody> execute = call.execute();
                if (execute != null && execute.isSuccessful() && execute.body() != null) {
                    result = inStreamToByte(execute.body().byteStream());
                }
            } catch (IOException e) {
                WinLog.e(e);
            }

            WinLog.t();
            try {
                WinLog.t();
                // Type -1 goes to the navigation parser and every other type to the generic parser
                // keyed on type. Every method in this class that parses uses the same split.
                if (-1 == type) {
                    WinLog.t();
                    rsp.doParseringNavi(result);
                } else {
                    WinLog.t();
                    rsp.doParsering(result, type);
                }

                WinLog.t("Response: " + rsp.toString());
                // Unlike the outbound line, the inbound log line includes the parsed content.
                UtilsFile.writeToSDCardAsc(UtilsDate.getyyyyMMddHHmmss(System
                        .currentTimeMillis())
                        + ":" + type + "<==" + rsp.mContent + "\r\n",
                        UtilsDir.getSystemPath(), UtilsDir.getLogFileName(), true);
            } catch (Exception e) {
                WinLog.e(e);
            }
        }

        return rsp;
    }

    // 异步获取信息
    @Override
    public void getInfo(final int type, final String api, String info, boolean requiresValidAccount) {
        // Type -1 is exempt from the salt check. The salt check runs before the account check, so
        // a missing salt is reported even when the account is also invalid.
        if (type != -1
                && NaviHelper.getInstance(WinBase.getApplicationContext()).getSalt() == null) {
            WinLog.t();

            // Failure is reported at once on the caller's thread, with no call to cancel, so
            // mCallList is untouched. With a listener the toast is "1:"+type, otherwise "2:"+type.
            dispathFailedCallback(type, R.string.sdk_need_navi_first, "1:" + type, "2:" + type, null);

        } else if (!(AccountHelper.getInstance(WinBase.getApplicationContext()).accountIsValid())
                && requiresValidAccount) {
            WinLog.t();
            dispathFailedCallback(type, R.string.sdk_no_active_network, "3:" + type, "4:" + type, null);
        } else {
            // Declared final so both callbacks can log the full request URL.
            final StringBuilder sBuilder = new StringBuilder();
            sBuilder.append(api);
            if (info != null) {
                sBuilder.append("?type=");
                sBuilder.append(type);
                sBuilder.append("&info=");
                byte[] sKey = ParserUtils.getInfoKey(NaviHelper.getInstance(
                        WinBase.getApplicationContext()).getSalt());
                String url = ParserUtils.setPublicInfo(WinBase.getApplicationContext(),
                        type, info, AccountHelper.getInstance(
                                WinBase.getApplicationContext()).getAccountToken());
                WinLog.t("type: " + type + " info: " + url);
                UtilsFile.writeToSDCardAsc(UtilsDate.getyyyyMMddHHmmss(System
                        .currentTimeMillis())
                        + ":" + type + "==>" + "\r\n", UtilsDir.getSystemPath(),
                        UtilsDir.getLogFileName(), true);
                String content = ParserUtils
                        .encryptWithBase64(url, sKey);
                sBuilder.append(content);
            }

            Call<ResponseBody> call = mClient.get(sBuilder.toString());
            WinLog.t("get address-------" + sBuilder.toString());
            // The call is tracked before enqueue so cleanCall can cancel it even before any
            // callback arrives.
            mCallList.add(call);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    WinLog.e("get1 address-------" + sBuilder.toString());
                    //接收数据+处理数据
                    if (response != null && response.body() != null) {
                        byte[] result = inStreamToByte(response.body().byteStream());
                        if (result != null) {
                            dispatchCallBack(type, result, null);
                            // Removed only after the listener has been dispatched; on the failure
                            // branches, dispathFailedCallback removes and cancels the call
                            // instead.
                            mCallList.remove(call);
                        } else {
                            WinLog.t();
                            dispathFailedCallback(type, R.string.sdk_network_fail, "5:" + type, "6:" + type, call);
                        }
                    } else {
                        WinLog.t();
                        dispathFailedCallback(type, R.string.sdk_network_fail, "5:" + type, "6:" + type, call);
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ExceptionHandle.handleException(t);
                    WinLog.e("get2 address-------" + sBuilder.toString());
                    //错误消息
                    WinLog.e(t);

                    // Calls cancelled by cleanCall or dispathFailedCallback arrive here with
                    // isCanceled true and are skipped, so the listener never gets a second failure
                    // for the same call.
                    if (!call.isCanceled()) {
                        WinLog.t();
                        dispathFailedCallback(type, R.string.sdk_network_fail, "5:" + type, "6:" + type, call);
                    }
                }
            });
        }
    }

    @Override
    public Response blockPostInfo(int type, String api, String info, byte[] data) {
        // Body layout: a 2-byte type, a 4-byte length, the encrypted info, then optionally a
        // 4-byte length and the encrypted data. For example, type 7 with a 48-byte info ciphertext
        // and a 1024-byte data ciphertext gives 2+4+48+4+1024 = 1082 bytes.
        Response rsp = new Response();

        // 必须要获得了密钥才能够进行包装
        if (NaviHelper.getInstance(WinBase.getApplicationContext()).getSalt() == null) {
            WinLog.t();
            rsp.mError = -1;
        } else {
            byte[] sKey = ParserUtils.getInfoKey(NaviHelper.getInstance(
                    WinBase.getApplicationContext()).getSalt());

            ByteArrayOutputStream outputImage = new ByteArrayOutputStream();
            outputImage.write(UtilsCrypto.shorToBytes((short) type), 0, 2);
            byte[] zipInfo = null;
            try {
                String url = ParserUtils.setPublicInfo(WinBase.getApplicationContext(), type, info,
                        AccountHelper.getInstance(WinBase.getApplicationContext()).getAccountToken());
                WinLog.t("type: " + type + " info: " + url);
                zipInfo = ParserUtils.encryptWithoutBase64(url, sKey);
            } catch (Exception e) {
                WinLog.e(e);
            }

            // If encrypting info threw, zipInfo is null and the body sent below holds only the
            // 2-byte type; data is then left out as well.
            if (zipInfo != null) {
                outputImage.write(UtilsCrypto.intToBytes(zipInfo.length), 0, 4);
                outputImage.write(zipInfo, 0, zipInfo.length);
                WinLog.t();
                if (data != null) {
                    byte[] fl = UtilsCrypto.encrypt(data, sKey);
                    outputImage.write(UtilsCrypto.intToBytes(fl.length), 0,
                            4);
                    outputImage.write(fl, 0, fl.length);
                }
            }

            byte[] result = null;
            WinLog.t();
            byte[] buffer = outputImage.toByteArray();

            // The type travels both in the query string and as the first two bytes of the body.
            String url = api + "?type=" + type;
            Map<String, String> header = new HashMap<>();
            header.put("Charsert", "UTF-8");

            RequestBody body = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), buffer);
            // The part's file name is the body length in decimal, e.g. "1082" for the example
            // above.
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", buffer.length + "", body);
            Call<ResponseBody> call = mClient.post(url, header, part);

            try {
                retrofit2.Response<ResponseBody> execute = call.execute();
                if (execute != null && execute.isSuccessful() && execute.body() != null) {
                    result = inStreamToByte(execute.body().byteStream());
                }
            } catch (IOException e) {
                WinLog.e(e);
            }

            WinLog.t();

            try {
                WinLog.t();
                if (-1 == type) {
                    rsp.doParseringNavi(result);
                    WinLog.t();
                } else {
                    rsp.doParsering(result, type);
                    WinLog.t();
                }

                WinLog.t("Response: " + rsp.toString());
                UtilsFile.writeToSDCardAsc(UtilsDate.getyyyyMMddHHmmss(System
                        .currentTimeMillis())
                        + ":" + type + "<==" + rsp.mContent + "\r\n",
                        UtilsDir.getSystemPath(), UtilsDir.getLogFileName(), true);

            } catch (Exception e) {
                WinLog.e(e);
            }

        }

        return rsp;
    }

    @Override
    public void postUnEcryptInfo(final int type, String url, String info, byte[] data) {
        WinLog.t(TAG, "-------------postUnEcryptInfo");

        Bundle bundle = new Bundle();
        bundle.putString("url", url + "?type=" + type);

        ByteArrayOutputStream outputImage = new ByteArrayOutputStream();
        outputImage.write(UtilsCrypto.shorToBytes((short) type), 0, 2);
        byte[] zipInfo = null;
        try {
            info = ParserUtils.setPublicInfo(WinBase.getApplicationContext(), type, info,
                    AccountHelper.getInstance(WinBase.getApplicationContext()).getAccountToken());
            WinLog.t("type: " + type + " info: " + info);
            // info now holds the wrapped string from setPublicInfo, and its UTF-8 bytes become the
            // info section of the body.
            zipInfo = info.getBytes("UTF-8");
        } catch (Exception e) {
            WinLog.e(e);
        }
        // If wrapping or encoding threw, nothing is sent and neither the listener nor a toast is
        // triggered.
        if (zipInfo != null) {
            outputImage.write(UtilsCrypto.intToBytes(zipInfo.length), 0, 4);
            outputImage.write(zipInfo, 0, zipInfo.length);
            if (data != null) {
                outputImage.write(
                        UtilsCrypto.intToBytes(data.length), 0, 4);
                outputImage.write(data, 0, data.length);
            }
            byte[] buffer = outputImage.toByteArray();
            Map<String, String> head = new HashMap<>();
            head.put("Charsert", "UTF-8");

            RequestBody body = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), buffer);
            MultipartBody.Part formData = MultipartBody.Part.createFormData("file", buffer.length + "", body);
            Call<ResponseBody> call = mClient.post(url + "?type=" + type, head, formData);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    WinLog.e(TAG, "onResponse");

                    //接收数据+处理数据
                    if (response != null && response.body() != null) {
                        byte[] result = inStreamToByte(response.body().byteStream());
                        if (result != null) {
                            dispatchCallBack(type, result, null);
                        } else {
                            dispathFailedCallback(type, R.string.sdk_network_fail, "7:" + type, "8:" + type, call);
                        }
                    } else {
                        dispathFailedCallback(type, R.string.sdk_network_fail, "7:" + type, "8:" + type, call);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    //返回数据错误
                    WinLog.e(TAG, "onFailure");
                    ExceptionHandle.handleException(t);

                    // Every failure reaches the listener here, including cancellation, since there
                    // is no isCanceled check in this callback.
                    dispathFailedCallback(type, R.string.sdk_network_fail, "7:" + type, "8:" + type, call);
                }
            });

        }
    }

    /**
     * The call is removed from tracking and cancelled before the listener hears of it. The
     * listener gets a fresh Response with mError -1 and the localized message. The first debug
     * code is toasted when a listener exists, the second when none does; e.g. getInfo with no salt
     * and type 5 toasts "1:5" or "2:5".
     */
    private void dispathFailedCallback(int type, int failedInfoResId, String localDbgInfo, String productDbgInfo, Call call) {
        String failedInfo = WinBase.getApplicationContext().getString(failedInfoResId);
        if (call != null) {
            mCallList.remove(call);
            call.cancel();
        }
        if (mListener != null) {
            WinLog.t();
            Response rsp = new Response();
            rsp.mError = -1;
            mListener.onResult(type, rsp, failedInfo);
            showInfo(localDbgInfo);
        } else {
            showInfo(productDbgInfo);
        }

    }

    // 异步上送数据
    @Override
    public void postInfo(final int type, String url, String info, byte[] data, boolean requiresValidAccount) {
        WinLog.t(TAG, "postInfo");
        if (type != -1
                && NaviHelper.getInstance(WinBase.getApplicationContext()).getSalt() == null) {
            WinLog.t();
            dispathFailedCallback(type, R.string.sdk_need_navi_first, "9:" + type, "9:" + type, null);
        } else if (!(AccountHelper.getInstance(WinBase.getApplicationContext()).accountIsValid())
                && requiresValidAccount) {
            WinLog.t();
            dispathFailedCallback(type, R.string.sdk_no_active_network, "10:" + type, "10:" + type, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url", url + "?type=" + type);

            // Because type -1 skips the salt check, the key here is derived from whatever salt
            // NaviHelper holds, even when it is null.
            byte[] sKey = ParserUtils.getInfoKey(NaviHelper.getInstance(
                    WinBase.getApplicationContext()).getSalt());

            ByteArrayOutputStream outputImage = new ByteArrayOutputStream();
            outputImage.write(UtilsCrypto.shorToBytes((short) type), 0, 2);
            byte[] zipInfo = null;
            try {
                info = ParserUtils.setPublicInfo(WinBase.getApplicationContext(), type, info,
                        AccountHelper.getInstance(WinBase.getApplicationContext()).getAccountToken());
                WinLog.t("type: " + type + " info: " + info);
                UtilsFile.writeToSDCardAsc(UtilsDate.getyyyyMMddHHmmss(System
                        .currentTimeMillis())
                        + ":" + type + "==>" + "\r\n", UtilsDir.getSystemPath(),
                        UtilsDir.getLogFileName(), true);
                zipInfo = ParserUtils.encryptWithoutBase64(info, sKey);
            } catch (Exception e) {
                WinLog.e(e);
                // An exception while wrapping or encrypting shows "11:"+type. Since zipInfo stays
                // null, "14:"+type follows, and no request or listener callback happens.
                showInfo("11:" + type);
            }
            if (zipInfo != null) {
                outputImage.write(UtilsCrypto.intToBytes(zipInfo.length), 0, 4);
                outputImage.write(zipInfo, 0, zipInfo.length);
                if (data != null) {
                    byte[] fl = UtilsCrypto.encrypt(data, sKey);
                    outputImage
                            .write(UtilsCrypto.intToBytes(fl.length), 0, 4);
                    outputImage.write(fl, 0, fl.length);
                }

                byte[] buffer = outputImage.toByteArray();

                Map<String, String> head = new HashMap<>();
                head.put("Charsert", "UTF-8");

                RequestBody body = RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), buffer);
                MultipartBody.Part formData = MultipartBody.Part.createFormData("file", buffer.length + "", body);
                Call<ResponseBody> call = mClient.post(url + "?type=" + type, head, formData);
                mCallList.add(call);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        WinLog.t(TAG, "onResponse");
                        //接收数据+处理数据
                        if (response != null && response.body() != null) {
                            byte[] result = inStreamToByte(response.body().byteStream());
                            if (result != null) {
                                dispatchCallBack(type, result, null);
                                mCallList.remove(call);
                            } else {
                                //错误消息
                                dispathFailedCallback(type, R.string.sdk_network_fail, "12:" + type, "13:" + type, call);
                            }
                        } else {
                            dispathFailedCallback(type, R.string.sdk_network_fail, "12:" + type, "13:" + type, call);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        //返回数据错误

                        ExceptionHandle.handleException(t);

                        WinLog.e(TAG, "onFailure");

                        // Mirrors getInfo: a cancelled call is ignored here because whoever
                        // cancelled it has already reported it or cleared the list.
                        if (!call.isCanceled()) {
                            dispathFailedCallback(type, R.string.sdk_network_fail, "12:" + type, "13:" + type, call);
                        }
                    }
                });

            } else {
                showInfo("14:" + type);
            }

        }
    }

    /**
     * Runs as a chain of steps, each in its own try block. Only a parse failure is reported to the
     * listener as a failure. A throw in logging, file writing, the shared-setting write or the
     * listener itself instead detaches the listener and toasts a step code such as "153:"+type.
     */
    private void dispatchCallBack(int type, byte[] data, String failedInfo) {
        if (mListener != null) {
            Response rsp;
            try {
                rsp = new Response();
            } catch (Exception e) {
                WinLog.e(e);
                WinLog.t(e.getMessage());
                mListener = null;
                showInfo("151:" + type);
                return;
            }
            try {
                // The bytes may be null or empty here only if inStreamToByte returned them. The
                // callers shown pass only non-null results.
                if (-1 == type) {
                    rsp.doParseringNavi(data);
                    WinLog.t();
                } else {
                    rsp.doParsering(data, type);
                    WinLog.t();
                }
            } catch (Exception e) {
                WinLog.e(e);
                WinLog.t(e.getMessage());
                // call is null here because the response has already been consumed; the listener
                // gets the network-failure message with mError -1.
                dispathFailedCallback(type, R.string.sdk_network_fail, "152:" + type, "152:" + type, null);
                return;
            }
            try {
                String content = rsp.toString();
                WinLog.t();
                // Only the length and text of non-empty content are logged, so an empty rendering
                // adds nothing to the log.
                if (!TextUtils.isEmpty(content)) {
                    WinLog.t("Response: type=" + type + " length=" + content.length());
                    WinLog.t(content);
                }
            } catch (Exception e) {
                WinLog.e(e);
                WinLog.t(e.getMessage());
                mListener = null;
                showInfo("153:" + type);
                return;
            }

            try {
                UtilsFile.writeToSDCardAsc(UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis()) + ":" + type + "<=="
                        + rsp.mContent + "\r\n", UtilsDir.getSystemPath(), UtilsDir.getLogFileName(), true);
                WinLog.t();
            } catch (Exception e) {
                WinLog.e(e);
                WinLog.t(e.getMessage());
                mListener = null;
                showInfo("154:" + type);
                return;
            }

            // For type 302 the current timestamp is stored in shared settings under key "302"
            // before the listener is told. If that write fails, the listener is detached and never
            // receives this result.
            if (type == 302) {
                try {
                    // 记录下302的此次时间
                    WinBaseShared.setShared(WinBase.getApplicationContext(), "302",
                            UtilsDate
                                    .getyyyyMMddHHmmss(System.currentTimeMillis()));
                } catch (Exception e) {
                    WinLog.e(e);
                    WinLog.t(e.getMessage());
                    mListener = null;
                    showInfo("155:" + type);
                    return;
                }
            }

            try {
                // A listener that throws is detached, so it must handle its own exceptions to keep
                // receiving results.
                mListener.onResult(type, rsp, null);
                WinLog.t();
            } catch (Exception e) {
                WinLog.e(e.getMessage());
                WinLog.t(e.getMessage());
                mListener = null;
                showInfo("156:" + type);
            }

        } else {
            // With no listener, the parsed data is dropped and only the "16:" debug toast is
            // shown.
            showInfo("16:" + type);
        }
    }

    /**
     * Reads 1024-byte chunks until end of stream and returns the collected bytes. A null stream or
     * any read exception gives null, while an empty stream gives a zero-length array, which the
     * callers treat as success.
     */
    private byte[] inStreamToByte(InputStream inputStream) {
        byte[] data;
        if (inputStream == null) {
            data = null;
        } else {
            try {
                BufferedInputStream bis = new BufferedInputStream(inputStream);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] chunk = new byte[1024];

                int current = -1;
                while ((current = bis.read(chunk, 0, chunk.length)) != -1) {
                    bos.write(chunk, 0, current);
                }
                data = bos.toByteArray();
            } catch (Exception ex) {
                WinLog.t(ex);
                data = null;
            }

        }
        return data;
    }

    /**
     * A toast appears only when the network-debug setting is on and the text is non-empty, so in
     * normal use the numeric codes stay invisible.
     */
    private void showInfo(String info) {
        boolean debug = UtilsSharedPreferencesCommonSetting.getNetworkDebug();
        if (debug && !TextUtils.isEmpty(info)) {
            WinToast.show(WinBase.getApplicationContext(), info);
        }
    }

    @Override
    public InputStream getServerInputStream(String url, long offset, long end) throws Exception {
        InputStream ins;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String authority = uri.getAuthority();
        String baseUrl = scheme + "://" + authority + "/";
        String path = uri.getPath();
        IBaseApiServer downloadServer = RetrofitUtils.getDownloadServer(baseUrl, offset, end);
        Call<ResponseBody> call = downloadServer.downloadFileWithDynamicUrlSync(path);
        retrofit2.Response<ResponseBody> response = call.execute();
        if (response.isSuccessful()) {
            // a range asked for must come back as 206, or the whole file would land in one chunk
            if (response.code() != 206 && (offset > 0 || end > 0)) {
                throw new IOException("range not honoured, code:" + response.code() + " url:" + baseUrl + path);
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Download server error" + baseUrl + path);
            }
            ins = body.byteStream();
        } else {
            // Non-2xx statuses throw a plain Exception, whereas range and missing-body problems
            // throw IOException, so callers can tell them apart.
            throw new Exception("Download server error: code:" + response.code() + "url:" + baseUrl + path);
        }
        return ins;
    }

    @Override
    public void cleanCall() {
        // Cancelling makes pending callbacks see isCanceled true, so the getInfo and postInfo
        // callbacks report nothing further for these calls.
        for (Call<ResponseBody> call : mCallList) {
            call.cancel();
        }
        mCallList.clear();
    }

    @Override
    public int getCallSize() {
        // Counts asynchronous calls that are tracked and have not yet been dispatched, failed or
        // cleared.
        return mCallList.size();
    }

    @Override
    public long getContentLength(String downloadUrl) {
        // Only delegates; no request goes through this class's Retrofit client.
        return NetworkUtils.getContentLength(downloadUrl);
    }
}
