/*
 * Fetches form templates from the server and uploads filled-in results, caching both in
 * SharedPreferences keyed by activity code. One process-wide instance routes every ParserManager
 * callback through power_onResult. That method looks up the pending request by its int tag in a
 * SparseArray and dispatches to the template or upload handler. At most one request per tag is
 * tracked, so starting a new one drops the earlier listener. Callers read cached data
 * synchronously with getTemplate(code) and getResult(id) once the asynchronous calls have stored
 * it.
 */
package net.zenvotro.wincrm.frame.document;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFormManager {



    private static final String STORE_DIRECT_DOCUMENT_FORM_TEMPLATE="document_form_template";
    private static final String STORE_DIRECT_DOCUMENT_FORM_RESULT="document_form_result";

    /**
     * Request tags shared with ParserManager and used as SparseArray keys; the tag in the callback
     * picks the handler in onResposne.
     */
    private static final int GET_TYPE_GET_DOCUMENT_FORM_TEMPLATE=394;
    private static final int POST_TYPE_UPLOAD_DOCUMENT_FORM=430;

    public static final String SACVT_CODE = "acvtcode";

    public static final String SACVT_MODE = "acvtmode";

    public static final String SACVT_NAME = "acvtname";

    public static final String USERID = "userId";

    public static final String SACVT_PARAM = "params";

    public static final String SACVT_NUM = "num";

    public static final String TREECODE = "treecode";

    public static final String OBJID = "objId";

    public static final String SACVT_DATA = "data";

    public static final String VIDEOID = "videoid";

    /**
     * Codes passed to IDocumentFormListener.onProgress; on upload failure the server's own error
     * code is passed through instead.
     */
    public static final int ERROR_OK = 0;

    public static final int ERROR_UNKNOWN = 1;

    public static final int ERROR_WRONG_CONTENT = 2;

    public static final int ERROR_AWARDED = 3;

    public static final int ERROR_REWARD_SUCSS=43010;

    public static final int ERROR_REWARD_FAILED=43011;

    public static final int ERROR_NO_REWARD=43012;

    /**
     * A pending request: the fields sent, which are also read back on upload success, and the
     * listener to notify.
     */
    public static class DocumentFormReqInfo {

        public Map<String, Object> mInfos;

        public IDocumentFormListener mListener;

        public DocumentFormReqInfo(Map<String, Object> infos, IDocumentFormListener listener) {
            this.mInfos = infos;
            this.mListener = listener;
        }

    }

    public interface IDocumentFormListener {
        public void onProgress(int result, String extra);
    }

    private Context mContext;

    private ParserManager mParserManager;

    private IParserListener mListener;

    private SparseArray<DocumentFormReqInfo> mDocumentFormListener;

    private static DocumentFormManager sDocumentManager;

    private NaviHelper mNaviHelper;

    /**
     * Keeps the application context rather than ctx, so the stored reference does not tie the
     * manager to an Activity; ctx only reaches NaviHelper.
     */
    private DocumentFormManager(Context ctx, String token) {
        mContext = WinBase.getApplicationContext();
        mParserManager = new ParserManager();
        mListener = new PersonalInfoParserListener();
        mParserManager.addListener(mListener);
        mDocumentFormListener = new SparseArray<DocumentFormReqInfo>();
        mNaviHelper = NaviHelper.getInstance(ctx);
    }

    /**
     * The first call's arguments build the instance; later calls return it and ignore their
     * arguments.
     */
    public static synchronized DocumentFormManager getInstance(Context ctx, String token) {
        if (null == sDocumentManager) {
            sDocumentManager = new DocumentFormManager(ctx, token);
        }
        return sDocumentManager;
    }

    private class PersonalInfoParserListener implements IParserListener {

        @Override
        public void onResult(int tag, Response response, String text) {

            power_onResult(tag, response, text);
        }

    }

    /**
     * A non-null text is treated as failure and passed straight to the listener as ERROR_UNKNOWN;
     * otherwise the response is handled by tag. Exceptions from listeners or handlers are logged,
     * not rethrown.
     */
    private void power_onResult(int tag, Response response, String text) {
        try {
            DocumentFormReqInfo listener = mDocumentFormListener.get(tag);
            if (listener != null) {
                if (text != null) {
                    listener.mListener.onProgress(ERROR_UNKNOWN, text);
                } else {
                    onResposne(tag, response);
                }
            } else {
                // no listener registered for this tag: notify all pending requests
                if(!UtilsCollections.isEmpty(mDocumentFormListener)) {
                    int n = mDocumentFormListener.size();
                    for(int i = 0; i < n; ++i) {
                        DocumentFormReqInfo reqInfo =  mDocumentFormListener.valueAt(i);
                        if(reqInfo != null) {
                            // Each pending request gets the response's error code and the text as
                            // given.
                            reqInfo.mListener.onProgress(response.mError, text);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            WinLog.e(ex);
        }
    }

    private void onResposne(int tag, Response response) {
        switch (tag) {
            case GET_TYPE_GET_DOCUMENT_FORM_TEMPLATE: {
                onGetDocumentFormTemplate(response);
            } break;

            case POST_TYPE_UPLOAD_DOCUMENT_FORM: {
                onPostDocumentForm(response);
            } break;
        }
    }


    /**
     * Reads the cache only and returns null when nothing is stored for the code, since the
     * preference default is the empty string.
     */
    public G394DocumentForm getTemplate(String acvtcode) {
        String strInfo = getDocumentFormTemplateDirect(acvtcode);
        G394DocumentForm dfResult = null;
        if (strInfo != null && !("".equals(strInfo))) {
            dfResult = G394DocumentForm.getInstance(strInfo);
        }

        return dfResult;
    }

    /**
     * The map is sent as a flat JSON body, e.g. {"acvtcode":"A1","userId":"u7"}; the result
     * arrives later through power_onResult.
     */
    public void getTemplate(String acvtcode, String userId, IDocumentFormListener listener) {
        Map<String, Object> infos = new HashMap<String, Object>();
        infos.put(SACVT_CODE, acvtcode);
        infos.put(USERID, userId);

        // A template request that is still pending loses its listener and is no longer notified.
        DocumentFormReqInfo preInfo = mDocumentFormListener.get(GET_TYPE_GET_DOCUMENT_FORM_TEMPLATE, null);
        if (preInfo != null) {
            mDocumentFormListener.remove(GET_TYPE_GET_DOCUMENT_FORM_TEMPLATE);
        }

        JSONObject js = new JSONObject();
        try {
            Set<Map.Entry<String, Object>> entrySet = infos.entrySet();
            Iterator<Map.Entry<String, Object>> it = entrySet.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Object> entry = it.next();
                js.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            WinLog.e(e);
        }
        String postdata = js.toString();

        DocumentFormReqInfo reqInfo = new DocumentFormReqInfo(infos, listener);
        // Registered before the request is issued so the callback can find it by tag; it stays
        // registered after completion until it is replaced or cleanGetDocumentResultListener
        // removes it.
        mDocumentFormListener.put(GET_TYPE_GET_DOCUMENT_FORM_TEMPLATE, reqInfo);
        mParserManager.getInfo(GET_TYPE_GET_DOCUMENT_FORM_TEMPLATE, getGetURL(), postdata, false);
    }

    /**
     * reqInfo is used without a null check; power_onResult only routes here after finding an entry
     * for this tag.
     */
    private void onGetDocumentFormTemplate(Response response) {
        DocumentFormReqInfo reqInfo = mDocumentFormListener.get(GET_TYPE_GET_DOCUMENT_FORM_TEMPLATE);
        switch (response.mError) {
            case ERROR_OK:
                JSONObject json;
                try {
                    json = new JSONObject(response.mContent);
                    String dfname = "";
                    if (json.has(SACVT_CODE)) {
                        dfname = json.getString(SACVT_CODE);
                    }
                    // Only a response containing params is cached, under its acvtcode value or
                    // under "" when that key is missing; a response without params is still
                    // reported as ERROR_OK.
                    if (json.has(SACVT_PARAM)) {
                        storeDocumentFormTemplateDirect(dfname, response.mContent);
                    }
                    // getDesc returns an empty string for every code, so listeners receive "" as
                    // the extra text here and in both error branches.
                    reqInfo.mListener.onProgress(ERROR_OK, getDesc(ERROR_OK));
                } catch (Exception e) {
                    WinLog.e(e);
                    reqInfo.mListener.onProgress(ERROR_WRONG_CONTENT, getDesc(ERROR_WRONG_CONTENT));
                }
                break;

            default:
                reqInfo.mListener.onProgress(ERROR_UNKNOWN, getDesc(ERROR_UNKNOWN));
                break;
        }
    }

    /**
     * Returns the last result successfully uploaded for this code, or null if none is cached.
     */
    public P430DocumentResult getResult(String id) {
        String strDocumentFormResInfo = null;
        P430DocumentResult dfResult = null;
        strDocumentFormResInfo = getDocumentFormResult(id);
        if (!TextUtils.isEmpty(strDocumentFormResInfo)) {
            dfResult = P430DocumentResult.getInstance(strDocumentFormResInfo);
        }

        return dfResult;
    }

    /**
     * The whole result JSON is posted as text along with the introduction bytes, and its acvtcode
     * is kept as id so onPostDocumentForm can cache the result. Without acvtcode, id is absent:
     * the upload still goes out but is not cached.
     */
    public void uploadDocumentResult(JSONObject result, byte[] introduction, IDocumentFormListener listener) {

        DocumentFormReqInfo preInfo = mDocumentFormListener.get(POST_TYPE_UPLOAD_DOCUMENT_FORM, null);
        if (preInfo != null) {
            mDocumentFormListener.remove(POST_TYPE_UPLOAD_DOCUMENT_FORM);
        }

        Map<String, Object> infos = new HashMap<String, Object>();
        infos.put("result", result.toString());
        try {
            infos.put("id", result.getString("acvtcode"));
        } catch (JSONException e1) {
            WinLog.e(e1);
        }
        DocumentFormReqInfo reqInfo = new DocumentFormReqInfo(infos, listener);
        mDocumentFormListener.put(POST_TYPE_UPLOAD_DOCUMENT_FORM, reqInfo);
        mParserManager.postInfo(POST_TYPE_UPLOAD_DOCUMENT_FORM, getPostURL(), result.toString(), introduction, false);
    }


    public void cleanuploadDocumentResultListener(){
        mDocumentFormListener.remove(POST_TYPE_UPLOAD_DOCUMENT_FORM);
    }

    public void cleanGetDocumentResultListener(){
        mDocumentFormListener.remove(GET_TYPE_GET_DOCUMENT_FORM_TEMPLATE);
    }


    private void onPostDocumentForm(Response response) {

        DocumentFormReqInfo reqInfo = mDocumentFormListener.get(POST_TYPE_UPLOAD_DOCUMENT_FORM);
        switch (response.mError) {
            case ERROR_OK:
                // The listener is told before the result is cached, so a listener that calls
                // getResult inside onProgress still sees the previously stored value.
                reqInfo.mListener.onProgress(ERROR_OK, response.mContent);
                if (reqInfo.mInfos != null) {
                    String acvtcode = (String) reqInfo.mInfos.get("id");
                    String docstring = (String) reqInfo.mInfos.get("result");

                    if (!TextUtils.isEmpty(acvtcode)) {
                        storeDocumentFormResult(acvtcode, docstring);
                    }
                }

                break;

            default:
                // The raw content is passed on only when it is JSON with a msg key; otherwise the
                // fallback description, an empty string, goes out with the server's error code.
                String msg = null;
                String content = response.mContent;
                if (!TextUtils.isEmpty(content)) {
                    JSONObject json;
                    try {
                        json = new JSONObject(content);
                        if (json.has("msg")) {
                            msg = response.mContent;
                        } else {
                            msg = getDesc(ERROR_AWARDED);
                        }
                    } catch (JSONException e) {
                        WinLog.e(e);
                        msg = getDesc(ERROR_AWARDED);
                    }
                } else {
                    msg = getDesc(ERROR_AWARDED);
                }

                reqInfo.mListener.onProgress(response.mError, msg);
                break;
        }
    }

    /**
     * commit writes synchronously, so the value is on disk when the call returns.
     */
    private void storeDocumentFormTemplateDirect(String acvtcode, String userInfoDirect) {
        SharedPreferences userPerference = mContext.getSharedPreferences
                (STORE_DIRECT_DOCUMENT_FORM_TEMPLATE, Context.MODE_PRIVATE);
        userPerference.edit().putString(acvtcode, userInfoDirect).commit();
    }

    private String getDocumentFormTemplateDirect(String acvtcode) {
        SharedPreferences userPerference = mContext.getSharedPreferences
                (STORE_DIRECT_DOCUMENT_FORM_TEMPLATE, Context.MODE_PRIVATE);
        return userPerference.getString(acvtcode, "");
    }

    /**
     * Results use their own preference file, so a template and a result with the same code don't
     * overwrite each other.
     */
    private void storeDocumentFormResult(String acvtcode, String userInfoDirect) {
        SharedPreferences userPerference = mContext.getSharedPreferences
                (STORE_DIRECT_DOCUMENT_FORM_RESULT, Context.MODE_PRIVATE);
        userPerference.edit().putString(acvtcode, userInfoDirect).commit();
    }

    private String getDocumentFormResult(String acvtcode) {
        SharedPreferences userPerference = mContext.getSharedPreferences
                (STORE_DIRECT_DOCUMENT_FORM_RESULT, Context.MODE_PRIVATE);
        return userPerference.getString(acvtcode, "");
    }


    private String getGetURL() {
        return mNaviHelper.getQueryUrl();
    }

    private String getPostURL() {
        return mNaviHelper.getUploadUrl();
    }

    private String getDesc(int errno) {

        return "";
    }
}
