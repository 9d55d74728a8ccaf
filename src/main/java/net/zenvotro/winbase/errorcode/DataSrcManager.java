/*
 * Keeps a local, per-language table of error-code descriptions and answers lookups from it.
 * initErrorCode runs on a background thread. It makes sure a zh_CN data-source record exists,
 * filling the table from a bundled JSON asset only when that record was missing. It then calls
 * checkErrorCode, which makes sure a record exists for the current locale and sends a
 * WinProtocol399 request. Callback hands the response to parseAndSave, which stores the entries
 * and, only after a successful save, writes the payload's "updated" stamp back to the record. The
 * singleton shares one DataSrcDBOperation across all of these, and distory clears it.
 */
package net.zenvotro.winbase.errorcode;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Process;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.datasrc.db.DataSrcDBOperation;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSrcManager {

    /**
     * Path inside the app's assets, opened by loadLocalErrorCode.
     */
    private static final String FILE_ERROR_CODE_DESC = "datasrc/CRM_ERROR_CODE_DESC";

    private static DataSrcManager instance;
    /**
     * Synchronized, so concurrent first calls still share one instance; creating it needs
     * WinBase's application context to be available.
     */
    public static synchronized DataSrcManager getInstance() {
        if (instance == null) {
            instance = new DataSrcManager();
        }
        return instance;
    }

    private Context mContext;

    private DataSrcDBOperation mDataSrcDbOperation;

    private DataSrcManager() {
        init(WinBase.getApplicationContext());
    }

    private void init(Context context) {

        // Keeps the application context rather than the caller's, since the singleton lives for
        // the whole process.
        mContext = context.getApplicationContext();


        mDataSrcDbOperation = DataSrcDBOperation.getInstance(context);
    }

    public void initErrorCode() {
        new Thread() {

            public void run() {
                try {
                    // If lowering the priority fails, the failure is logged and the load still
                    // goes on.
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                } catch (Exception ex) {
                    WinLog.e(ex);
                }

                DataSrcEntity dataSrc = mDataSrcDbOperation.getDataSrc("CRM_ERROR_CODE",
                        "zh_CN");
                // A missing zh_CN record means nothing has been seeded yet. The record is saved
                // before the asset is loaded so that parseAndSave's later getDataSrc finds it and
                // can store the asset's "updated" stamp.
                if (dataSrc == null) {
                    dataSrc = DataSrcEntity.creatErrorCodeSrc("zh_CN");
                    mDataSrcDbOperation.saveDataSrc(dataSrc, "zh_CN");
                    loadLocalErrorCode();
                }

                // Runs on the same thread after any seeding, whether or not the asset load
                // succeeded.
                checkErrorCode();
            }
        }.start();
    }



    private void loadLocalErrorCode() {

        AssetManager assets = mContext.getAssets();
        InputStream is = null;
        try {
            is = assets.open(FILE_ERROR_CODE_DESC);
            // A read or JSON error is logged and nothing is saved; the finally block closes the
            // stream in either case.
            JSONObject obj = new JSONObject(inputStream2String(is));
            parseAndSave(obj, "zh_CN");

        } catch (Exception ex) {
            WinLog.e(ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    WinLog.e(ex);
                }
            }
        }
    }

    /**
     * Returns "" for a null stream or a read error, which makes the JSONObject constructor in
     * loadLocalErrorCode throw and be caught there.
     */
    private static String inputStream2String(InputStream is) {

        String str = "";
        if (null != is) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] bytes = new byte[1024*4];
            try {
                // Copies the stream in 4 KB chunks until read returns -1.
                for (int n; (n = is.read(bytes)) != -1;) {
                    content.write(bytes, 0, n);
                }

                str = new String(content.toByteArray(), "UTF-8");
            } catch (Exception ex) {
                WinLog.e(ex);
            }
        }

        return str;
    }

    /**
     * The request uses the record for the current locale language, creating and saving a new
     * record first when none exists.
     */
    private void checkErrorCode() {

        String lang = DataSrcEntity.getLocaleLanguage();
        DataSrcEntity dataSrc = mDataSrcDbOperation.getDataSrc("CRM_ERROR_CODE", lang);
        if (dataSrc == null) {

            dataSrc = DataSrcEntity.creatErrorCodeSrc(lang);
            mDataSrcDbOperation.saveDataSrc(dataSrc, lang);
        } else {
            WinLog.t();
        }

        WinProtocol399 winProtocol = new WinProtocol399(mContext, dataSrc);
        // The language is fixed in the callback, so the response is stored under the language that
        // was requested.
        winProtocol.setCallback(new Callback(lang));
        winProtocol.sendRequest(false);

    }

    /**
     * Inner class, so its results go through the enclosing manager's parseAndSave. It decides
     * success from res.mError, not from the error argument, and ignores fId.
     */
    class Callback implements IOnResultCallback {

        String lang;

        public Callback(String lang) {
            this.lang = lang;
        }

        @Override
        public void onProtocolResult(int error, Response res, String fId) {
            if (res.mError == 0) {
                try {
                    parseAndSave(new JSONObject(res.mContent), lang);
                } catch (JSONException ex) {
                    WinLog.e(ex);
                }
            } else {
                WinLog.t(ErrorInfoConstants.getErrMsg(res.mError));
            }
        }
    }

    /**
     * Saves only a payload whose "datasrc" is "CRM_ERROR_CODE" and whose list is non-empty. For
     * example, {"datasrc":"CRM_ERROR_CODE","updated":"X","list":[]} saves nothing and leaves the
     * stored stamp unchanged.
     */
    private void parseAndSave(JSONObject jsonObject, String lang) {

        String dataSrc = jsonObject.optString("datasrc", null);
        boolean success = false;
        if ("CRM_ERROR_CODE".equals(dataSrc)) {
            List<ErrorCodeEntity> errorCodeEntityList = parseErrorCode(jsonObject, lang);
            if (errorCodeEntityList != null && !errorCodeEntityList.isEmpty()) {
                // 保存
                success = mDataSrcDbOperation.saveErrorCodes(errorCodeEntityList);
            }
        }

        if (success) {
            // 更新时间戳
            String updated = jsonObject.optString("updated");
            // When success is true, dataSrc is "CRM_ERROR_CODE", because only that branch can set
            // success.
            DataSrcEntity dataSrcEntity = mDataSrcDbOperation.getDataSrc(dataSrc, lang);

            if (!TextUtils.isEmpty(updated) && dataSrcEntity != null) {
                dataSrcEntity.setUpdated(updated);
                mDataSrcDbOperation.saveDataSrc(dataSrcEntity, lang);
            }
        }
    }

    /**
     * Items without their own "lang" are tagged with the current locale language.
     */
    public List<ErrorCodeEntity> parseErrorCode(JSONObject jsonObject) {
        return parseErrorCode(jsonObject, DataSrcEntity.getLocaleLanguage());
    }

    /**
     * Never returns null, and a missing "list" gives an empty list. An element that is not an
     * object ends the loop and keeps the items parsed before it: with three elements where index 1
     * is a number, only item 0 is returned.
     */
    private List<ErrorCodeEntity> parseErrorCode(JSONObject jsonObject, String lang) {
        JSONArray jsonList = jsonObject.optJSONArray("list");
        List<ErrorCodeEntity> errorCodeEntityList = new ArrayList<ErrorCodeEntity>();
        if (jsonList == null) {
            return errorCodeEntityList;
        }
        try {
            for (int i = 0; i < jsonList.length(); i++) {
                JSONObject jsonItem = jsonList.getJSONObject(i);
                ErrorCodeEntity entityItem = ErrorCodeEntity.creatByJson(jsonItem, lang);
                errorCodeEntityList.add(entityItem);
            }
        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        return errorCodeEntityList;
    }

    /**
     * Looks up the current language first, then falls back to getErrorCode(errorCode) without a
     * language. Returns null if neither finds a row, or after distory.
     */
    public String getErrorCodeDesc(int errorCode) {

        String recult = null;
        if (mDataSrcDbOperation != null) {
            String lang = DataSrcEntity.getLocaleLanguage();
            ErrorCodeEntity ErrorCodeEntity = mDataSrcDbOperation.getErrorCode(errorCode, lang);
            if (ErrorCodeEntity == null) {
                WinLog.t("no error code desc about " + errorCode + " in " + lang );
                ErrorCodeEntity = mDataSrcDbOperation.getErrorCode(errorCode);
            }

            if (ErrorCodeEntity == null) {
                WinLog.t("no error code desc about " + errorCode);
            } else {
                recult = ErrorCodeEntity.mErrorDesc;
            }
        }

        return recult;
    }

    /**
     * Afterwards getErrorCodeDesc returns null; the singleton instance itself is kept.
     */
    public void distory() {
        mDataSrcDbOperation = null;
    }


}
