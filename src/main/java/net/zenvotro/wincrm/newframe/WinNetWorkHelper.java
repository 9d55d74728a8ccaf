/*
 * Carries out IRequestApi requests over Retrofit: synchronous and asynchronous GET and POST, plus
 * an asynchronous multipart upload. Requests with arguments share the same preparation. The
 * arguments become a JSON string, ParserUtils.setPublicInfo enriches it, the result is encrypted
 * to Base64, and a timestamped address line is appended to a log file. Asynchronous methods
 * enqueue an anonymous RetrofitCallback, which checks the HTTP status and decrypts the body. They
 * then parse the text into ResponseData<T> with the caller's dataType and pass it to
 * IRequestCallback. The deprecated blocking methods repeat those checks inline and return error
 * ResponseData objects instead of throwing. One Gson instance from the constructor is shared by
 * every method.
 */
package net.zenvotro.wincrm.newframe;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.IRequestApi;
import net.zenvotro.winbase.libadapter.newframe.IRequestCallback;
import net.zenvotro.winbase.libadapter.newframe.NetworkHeaderUtils;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserUtils;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.api.RetrofitUtils;
import net.zenvotro.wincrm.utils.NetworkUtils;
import net.zenvotro.wincrm.winretrofit.R;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

@Keep
public class WinNetWorkHelper<T> implements IRequestApi<T> {

    /**
     * POST bodies carry this JSON media type even though their content is the Base64 cipher text.
     */
    private static final String POST_STRING = "application/json; charset=UTF-8";
    /**
     * Media type of the single multipart part built by upLoadImage.
     */
    private static final String IMAG_UPLOAD = "application/octet-stream; charset=UTF-8";

    /**
     * Checked against the envelope code in the blocking methods; the asynchronous ones rely on
     * RetrofitCallback for that check.
     */
    private static final int CODE_OK = 200;

    /**
     * Reused for every parse, including inside callbacks that may run after the calling method has
     * returned.
     */
    private Gson mGson;

    public WinNetWorkHelper() {
        mGson = new Gson();
    }

    /**
     * get同步
     */
    @Deprecated
    @Override
    public ResponseData<T> blockGet(String baseUrl, String url, HashMap<String, String> args, Type
            dataType, Class<T> cls) {
        ResponseData<T> res;
        if (!TextUtils.isEmpty(baseUrl)) {
            String strParams = "";
            // A non-null map, even an empty one, is converted, so an empty map becomes "{}". That
            // string is not empty, so it still gets encrypted into an info parameter; only a null
            // map leaves the parameters empty.
            if (args != null && args.size() >= 0) {
                JsonObject jsonObject = new JsonObject(); // 转换为jsonobj
                Set<Map.Entry<String, String>> set = args.entrySet();
                Iterator<Map.Entry<String, String>> iter = set.iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    // Every value is stored as a JSON string property, so numbers or nested
                    // objects cannot be expressed through this overload.
                    jsonObject.addProperty(entry.getKey(), entry.getValue());
                }
                strParams = jsonObject.toString();
            }
            res = blockGet(baseUrl, url, strParams, dataType, cls);

        } else {
            WinLog.e("null args obj");
            // Sub-code 4 with args_null_obj marks a missing base URL throughout this class.
            res = NetworkUtils.getErrorResponseData(4, R.string.args_null_obj);
        }
        return res;
    }

    /**
     * get同步
     */
    @Deprecated
    @Override
    public ResponseData<T> blockGet(String baseUrl, String url, String args, Type dataType,
                                    Class<T> cls) {

        ResponseData<T> res = null;
        if (!TextUtils.isEmpty(baseUrl)) {
            StringBuilder paramsTmp = new StringBuilder();
            // Empty arguments send the request with no query string at all, and no log line is
            // written.
            if (!TextUtils.isEmpty(args)) {

                // All parameters travel encrypted in one info query parameter.
                paramsTmp.append("?info=");

                // Log line format is timestamp, colon, baseUrl plus url, then CRLF; the final true
                // passed below appends to the log file.
                String log = UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis()) + ":" +
                        baseUrl + url
                        + "\r\n";

                UtilsFile.writeToSDCardAsc(log, UtilsDir.getSystemPath(), UtilsDir
                        .getLogFileName(), true);
                String jsonWithPublicInfo = ParserUtils.setPublicInfo(WinBase.getApplicationContext(), args);
                // GET uses encryptWithBase64 for the query, while both POST paths use
                // encryptWithBase64NoUrlEncode for the body.
                String encryptWithBase64 = ParserUtils.encryptWithBase64(jsonWithPublicInfo);
                paramsTmp.append(encryptWithBase64);
            }
            Call<ResponseBody> call =
                    RetrofitUtils.getApiServer(baseUrl).get(url + paramsTmp.toString(),
                            NetworkHeaderUtils.getHeaders());
            Response<ResponseBody> response = null;
            try {
                // execute() runs on the calling thread, so these blocking methods have to be
                // called off the Android main thread.
                response = call.execute();
            } catch (IOException e) {
                WinLog.e(e);
                // An I/O failure returns at once with sub-code -3 and data_exception.
                return NetworkUtils.getErrorResponseData(RetrofitCallback.OTHER_ERROR_CODE, R.string.data_exception);
            }
            // Requires HTTP 200 and a non-null body; anything else, including other 2xx codes,
            // becomes server_error with sub-code -1.
            if (response != null && response.body() != null && response.code() == RetrofitCallback.HTTP_CODE_OK) {
                NaviHelper naviHelper = NaviHelper.getInstance(WinBase
                        .getApplicationContext());
                // This is the only path here that decrypts with a key derived from the NaviHelper
                // salt; every other request uses the keyless decryptWithoutBase64.
                byte[] key = ParserUtils.getInfoKey(naviHelper.getSalt());
                ResponseBody body = response.body();
                byte[] data = NetworkUtils.inStreamToByte(body.byteStream());
                String decryptWithBase64 = ParserUtils.decryptWithoutBase64(data, key);
                if (!TextUtils.isEmpty(decryptWithBase64)) {
                    try {
                        // Parsed directly with the caller's dataType; a parse exception is logged
                        // and leaves res null, which is reported as JSON_PARSER_ERROR.
                        res = mGson.fromJson(decryptWithBase64, dataType);
                    } catch (Exception e) {
                        WinLog.e(e);
                    }
                    if (res != null) {
                        // The decoded object is returned only when its envelope code is 200; any
                        // other code is replaced by a -3 server_code_error result.
                        switch (res.getCode()) {
                            case CODE_OK:
                                break;
                            default:
                                res = NetworkUtils.getErrorResponseData(RetrofitCallback.OTHER_ERROR_CODE,
                                        R.string.server_code_error);
                                break;
                        }
                    } else {
                        res = NetworkUtils.getErrorResponseData(RetrofitCallback.JSON_PARSER_ERROR, R.string
                                .json_parser_error);
                    }
                } else {
                    res = NetworkUtils.getErrorResponseData(RetrofitCallback.HTTP_SERVER_ERROR_CODE, R.string
                            .data_empty);
                }
            } else {
                res = NetworkUtils.getErrorResponseData(RetrofitCallback.HTTP_SERVER_ERROR_CODE, R.string
                        .server_error);
            }
        } else {
            res = NetworkUtils.getErrorResponseData(4, R.string.args_null_obj);
        }
        return res;
    }

    /**
     * get 异步
     */
    @Override
    public synchronized void asyGet(String baseUrl, String url, HashMap<String, String> args, Type
            dataType, final IRequestCallback<T> callback) {
        // Synchronized on this instance, but only the map conversion and the enqueue run under the
        // lock; the response arrives later on Retrofit's callback.
        if (!TextUtils.isEmpty(baseUrl)) {
            // 转换为jsonString
            String strParams = "";
            // Same conversion as in blockGet: any non-null map, even an empty one, becomes a JSON
            // object string.
            if (args != null && args.size() >= 0) {
                JsonObject jsonObject = new JsonObject(); // 转换为jsonobj
                Set<Map.Entry<String, String>> set = args.entrySet();
                Iterator<Map.Entry<String, String>> iter = set.iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    jsonObject.addProperty(entry.getKey(), entry.getValue());
                }
                strParams = jsonObject.toString();
            }
            asyGet(baseUrl, url, strParams, dataType, callback);
        } else {
            WinLog.e("baseUrl is null");
            // The failure is delivered synchronously on the caller's thread, before any request
            // exists.
            callback.onFailure(NetworkUtils.getErrorResponseData(4, R.string.args_null_obj));
        }
    }

    /**
     * get 异步
     */
    @Override
    public void asyGet(String baseUrl, String url, String args, final Type dataType, final
    IRequestCallback<T> callback) {
        // Unlike the map overload, this one does not check baseUrl before building the call.
        StringBuilder paramsTmp = new StringBuilder();
        if (!TextUtils.isEmpty(args)) {
            paramsTmp.append("?info=");
            String log = UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis()) + ":" + baseUrl
                    + url
                    + "\r\n";
            UtilsFile.writeToSDCardAsc(log, UtilsDir.getSystemPath(), UtilsDir.getLogFileName()
                    , true);
            // base64加密
            args = ParserUtils.setPublicInfo(WinBase.getApplicationContext(), args);
            // args has already been replaced by the enriched JSON, so the params log line below
            // prints that version rather than the caller's input.
            String content = ParserUtils.encryptWithBase64(args);
            paramsTmp.append(content);
        }
        Call<ResponseBody> call = RetrofitUtils.getApiServer(baseUrl).get(url + paramsTmp
                .toString(), NetworkHeaderUtils.getHeaders());
        // Logs the full address, including the encrypted info parameter.
        WinLog.t("get address-------" + baseUrl + url + paramsTmp.toString());
        WinLog.t("get params-------" + args);
        //异步请求
        call.enqueue(new RetrofitCallback() {
            // Receives text that RetrofitCallback has already decrypted and whose envelope code
            // was 200.
            @Override
            void onSuccessful(Call<ResponseBody> call, String decryptWithBase64) {
                WinLog.t("get content ===== " + decryptWithBase64);
                ResponseData<T> res;
                //这里处理获得的数据
                try {
                    // The caller's dataType is tried first. If parsing fails, the response is
                    // re-parsed as ResponseData<Object>, so an envelope whose data does not fit
                    // the expected type still reaches onSuccessful.
                    res = mGson.fromJson(decryptWithBase64, dataType);
                } catch (Exception e) {
                    try {
                        // The fallback result is passed on as ResponseData<T>, but its data holds
                        // whatever Gson builds for Object, so it need not be of type T.
                        res = mGson.fromJson(decryptWithBase64, new TypeToken<ResponseData<Object>>() {
                        }.getType());
                    } catch (Exception ex) {
                        WinLog.e(ex);
                        res = null;
                    }
                }
                if (res != null) {
                    callback.onSuccessful(res);
                } else {
                    callback.onFailure(NetworkUtils.getErrorResponseData(JSON_PARSER_ERROR, R
                            .string.json_parser_error));
                }
            }

            @Override
            void onFailure(ResponseData errorData) {
                WinLog.t("onFaulure" + errorData.getSubCode() + errorData.getSubMessage());
                // Passes RetrofitCallback's error object through unchanged after logging its
                // sub-code and message.
                callback.onFailure(errorData);
            }
        });
    }

    /**
     * post 同步
     */
    @Deprecated
    @Override
    public ResponseData<T> blockPost(@NonNull String baseUrl, String url, JsonObject args, Type
            dataType, Class<T> cls) {
        ResponseData<T> res;
        if (!TextUtils.isEmpty(baseUrl)) {
            String params = "";
            // A null JsonObject becomes an empty string, which the string overload sends as an
            // empty body.
            if (args != null) {
                params = args.toString();
            }
            res = blockPost(baseUrl, url, params, dataType, cls);
        } else {
            WinLog.e("has null args");
            res = NetworkUtils.getErrorResponseData(4, R.string.args_null_obj);
        }
        return res;
    }

    /**
     * post 同步
     */
    @Deprecated
    @Override
    public ResponseData<T> blockPost(String baseUrl, String url, String args, Type dataType, Class
            <T> cls) {
        ResponseData<T> res = null;
        if (!TextUtils.isEmpty(baseUrl)) {
            String content = "";
            // Empty arguments are not rejected: an empty body is still posted, only an error log
            // line is written, and no log-file entry is added.
            if (!TextUtils.isEmpty(args)) {

                String log = UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis()) + ":"
                        + baseUrl + url
                        + "\r\n";
                UtilsFile.writeToSDCardAsc(log, UtilsDir.getSystemPath(), UtilsDir
                        .getLogFileName(), true);//写入文件

                String jsonWithPublicInfo = ParserUtils.setPublicInfo(WinBase.getApplicationContext(), args);
                // The body uses the non-URL-encoding variant because it is not placed in a URL.
                content = ParserUtils.encryptWithBase64NoUrlEncode(jsonWithPublicInfo);
            } else {
                WinLog.e("jsonString is null obj");
            }
            // content is an empty string when no arguments were given.
            RequestBody param = RequestBody.create(MediaType.parse(POST_STRING), content);
            Call<ResponseBody> call = RetrofitUtils.getApiServer(baseUrl).postWithJsonStringBody
                    (url, NetworkHeaderUtils.getHeaders(), param);
            try {
                // Blocks the calling thread; an IOException is caught below and becomes sub-code
                // -3 with data_exception.
                Response<ResponseBody> response = call.execute();

                // Same acceptance rule as blockGet: exactly HTTP 200 with a non-null body.
                if (response != null && response.body() != null && response.code() == RetrofitCallback.HTTP_CODE_OK) {
                    byte[] data = NetworkUtils.inStreamToByte(response.body().byteStream());
                    // Keyless decryption, unlike the salt-keyed decryption in blockGet.
                    String decryptWithBase64 = ParserUtils.decryptWithoutBase64(data);
                    if (!TextUtils.isEmpty(decryptWithBase64)) {
                        try {
                            res = mGson.fromJson(decryptWithBase64, dataType);
                        } catch (Exception e) {
                            WinLog.e(e);
                        }

                        if (res != null) {
                            // Only envelope code 200 keeps the parsed object; any other code
                            // becomes a -3 server_code_error result.
                            switch (res.getCode()) {
                                case CODE_OK:
                                    break;
                                default:
                                    res = NetworkUtils.getErrorResponseData(RetrofitCallback.OTHER_ERROR_CODE,
                                            R
                                            .string.server_code_error);
                                    break;
                            }
                        } else {
                            res = NetworkUtils.getErrorResponseData(RetrofitCallback.JSON_PARSER_ERROR,
                                    R.string
                                    .json_parser_error);
                        }
                    } else {
                        res = NetworkUtils.getErrorResponseData(RetrofitCallback.HTTP_SERVER_ERROR_CODE, R
                                .string.data_empty);
                    }
                } else {
                    res = NetworkUtils.getErrorResponseData(RetrofitCallback.HTTP_SERVER_ERROR_CODE, R.string
                            .server_error);
                }
            } catch (IOException e) {
                WinLog.e(e);
                res = NetworkUtils.getErrorResponseData(RetrofitCallback.OTHER_ERROR_CODE, R.string.data_exception);
            }
        } else {
            WinLog.e("baseUrl is null obj");
            res = NetworkUtils.getErrorResponseData(4, R.string.args_null_obj);
        }
        return res;
    }

    /**
     * post 异步
     */
    @Override
    public synchronized void asyPost(String baseUrl, String url, JsonObject jsonObject, Type
            dataType, IRequestCallback<T> callback) {
        // Synchronized like the map overload of asyGet; the lock covers only the conversion and
        // the enqueue.
        if (!TextUtils.isEmpty(baseUrl)) {
            String jsonString = "";
            if (jsonObject != null) {
                jsonString = jsonObject.toString();
            }
            asyPost(baseUrl, url, jsonString, dataType, callback);

        } else {
            callback.onFailure(NetworkUtils.getErrorResponseData(4, R.string.args_null_obj));
        }
    }

    /**
     * post 异步
     */
    @Override
    public void asyPost(String baseUrl, String url, String jsonString, final Type dataType, final
    IRequestCallback<T> callback) {

        // As in asyGet's string overload, baseUrl is not checked here; empty jsonString posts an
        // empty body.
        String content = "";
        if (!TextUtils.isEmpty(jsonString)) {

            String log = UtilsDate.getyyyyMMddHHmmss(System.currentTimeMillis()) + ":" + baseUrl +
                    url + "\r\n";
            UtilsFile.writeToSDCardAsc(log, UtilsDir.getSystemPath(), UtilsDir.getLogFileName
                    (), true);//写入文件
            String jsonWithPublicInfo = ParserUtils.setPublicInfo(WinBase.getApplicationContext(), jsonString);
            content = ParserUtils.encryptWithBase64NoUrlEncode(jsonWithPublicInfo);
        }
        RequestBody param = RequestBody.create(MediaType.parse(POST_STRING), content);
        Call<ResponseBody> call = RetrofitUtils.getApiServer(baseUrl).postWithJsonStringBody(url
                , NetworkHeaderUtils.getHeaders(), param);
        call.enqueue(new RetrofitCallback() {
            @Override
            void onSuccessful(Call<ResponseBody> call, String decryptWithBase64) {

                // There is no ResponseData<Object> fallback here, unlike asyGet: any parse failure
                // is reported as JSON_PARSER_ERROR.
                ResponseData<T> res = null;
                try {
                    res = mGson.fromJson(decryptWithBase64, dataType);
                } catch (Exception e) {
                    WinLog.e(e);
                }

                if (res != null) {
                    callback.onSuccessful(res);
                } else {
                    callback.onFailure(NetworkUtils.getErrorResponseData(JSON_PARSER_ERROR, R
                            .string.json_parser_error));
                }

            }

            @Override
            void onFailure(ResponseData errorData) {
                WinLog.t("onFaulure" + errorData.getSubCode() + errorData.getSubMessage());
                callback.onFailure(errorData);
            }

        });
    }

    @Override
    public void upLoadImage(String baseUrl, String url, final Type dataType, Map<String, byte[]>
            fileMap, final IRequestCallback<T> callback) {

        byte[] file = null;
        String name = "file";
        String fileName = null;
        // A null or empty map fails at once with sub-code 4 and no request is made.
        if (null == fileMap || fileMap.isEmpty()) {
            callback.onFailure(NetworkUtils.getErrorResponseData(4, R.string.args_null_obj));
        } else {
            // A single entry is sent as is, with its key used as the multipart file name.
            if (1 == fileMap.size()) {
                Set<Map.Entry<String, byte[]>> set = fileMap.entrySet();
                Iterator<Map.Entry<String, byte[]>> iter = set.iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, byte[]> entry = iter.next();
                    fileName = entry.getKey();
                    file = entry.getValue();
                }
            } else {
                //多个文件序列化为一个字节数组
                ByteArrayOutputStream bou = new ByteArrayOutputStream();
                // Several entries are serialized together with Java object serialization, and the
                // file name becomes the byte count; for example, 2048 serialized bytes give the
                // file name "2048".
                ObjectOutputStream out = null;
                try {
                    out = new ObjectOutputStream(bou);
                    out.writeObject(fileMap);
                    out.flush();
                    file = bou.toByteArray();
                    fileName = Integer.toString(file.length);
                    out.close();
                    bou.close();
                } catch (IOException e) {
                    // Streams are closed here too on failure, and the error is reported as
                    // sub-code 4 with args_null_obj.
                    if (bou != null) {
                        try {
                            bou.close();
                        } catch (IOException ex) {
                            WinLog.e(ex);
                        }
                    }

                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ex) {
                            WinLog.e(ex);
                        }
                    }
                    WinLog.e(e);
                    callback.onFailure(NetworkUtils.getErrorResponseData(4, R.string.args_null_obj));
                    // Returning here stops the request from being built with a null file.
                    return;
                }
            }

            // The file bytes are not encrypted, but the response still goes through
            // RetrofitCallback's decryption and envelope check.
            RequestBody fileImg = RequestBody.create(MediaType.parse(IMAG_UPLOAD), file);
            // The form field name is always "file".
            MultipartBody.Part body = MultipartBody.Part.createFormData(name, fileName, fileImg);
            Call<ResponseBody> call = RetrofitUtils.getApiServer(baseUrl).upLoadImg(url,
                    NetworkHeaderUtils.getHeaders(), body);
            call.enqueue(new RetrofitCallback() {
                @Override
                void onSuccessful(Call<ResponseBody> call, String decryptWithBase64) {
                    ResponseData<T> res = null;
                    try {
                        // As in asyPost, there is no fallback type; a parse failure becomes
                        // JSON_PARSER_ERROR.
                        res = mGson.fromJson(decryptWithBase64, dataType);
                    } catch (Exception e) {
                        WinLog.e(e);
                    }

                    if (res != null) {
                        callback.onSuccessful(res);
                    } else {
                        callback.onFailure(NetworkUtils.getErrorResponseData(JSON_PARSER_ERROR,
                                R.string.json_parser_error));
                    }
                }

                @Override
                void onFailure(ResponseData errorData) {
                    WinLog.t("onFaulure" + errorData.getSubCode() + errorData.getSubMessage());
                    callback.onFailure(errorData);
                }
            });
        }

    }

    @Override
    public long getContentLength(String url) {
        // Delegates to NetworkUtils without using Retrofit or the shared Gson.
        return NetworkUtils.getContentLength(url);
    }
}
