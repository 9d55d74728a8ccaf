/*
 * Turns numeric error codes into description strings for the user. Every lookup ends in
 * getErrorDesc, which first asks the DataSrcManager singleton for a description. Only when that
 * returns null does it fall back to string resources read through the given Context. The getErrMsg
 * overloads supply the application context held by WinBase, and getDescByErrorId only swaps the
 * argument order.
 */
package net.zenvotro.winbase.protocol.datemodel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.R;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.errorcode.DataSrcManager;
import net.zenvotro.winbase.winlog.WinLog;

public class ErrorInfoConstants {

    public static final int ERROR_CODE_OK = 0;
    /**
     * Negative, so it cannot clash with the positive codes below. It has no case in getErrorDesc,
     * so it falls to the default branch and comes out as the unknown-error text followed by ":-1".
     */
    public static final int ERROR_CODE_NETWORK_FAILED = -1;

    public static final int ERROR_CODE_113004 = 113004;
    public static final int ERROR_CODE_102100 = 102100;

    public static final int ERROR_CODE_766103 = 766103;
    public static final int ERROR_CODE_762106 = 762106;

    public static final int ERROR_CODE_38701 = 38701;
    public static final int ERROR_CODE_38702 = 38702;

    public static final int ERROR_CODE_39201 = 39201;
    public static final int ERROR_CODE_39202 = 39202;

    public static final int ERROR_CODE_44601 = 44601;
    public static final int ERROR_CODE_44602 = 44602;

    public static final int ERROR_CODE_47601 = 47601;
    public static final int ERROR_CODE_47602 = 47602;

    public static final int ERROR_CODE_110109 = 110109;

    private static List<String> prefix = new ArrayList<String>();

    private static final String TAG = ErrorInfoConstants.class.getSimpleName();
    private static final boolean DEBUG = true;

    static {
        prefix.add("server_err_code_");
        prefix.add("errorcode_");
        prefix.add("server_error_code_");
        prefix.add("doc_");
    }

    /**
     * Takes the application context from WinBase, so callers that have no Context of their own can
     * still resolve a message.
     */
    public static String getErrMsg(int error_id) {
        return getErrorDesc(error_id, WinBase.getApplicationContext());
    }

    /**
     * Integer.parseInt throws NumberFormatException for null or non-numeric text such as "12a", so
     * the argument must be a decimal code string.
     */
    public static String getErrMsg(String error_id_str) {
        return getErrMsg(Integer.parseInt(error_id_str));
    }

    public static String getErrorDesc(int errId, Context context) {
        String description = DataSrcManager.getInstance().getErrorCodeDesc(errId);

        // Null means the data source has no entry for this code. A non-null description is
        // returned as is and is not logged.
        if (description == null) {
            switch (errId) {
                case ERROR_CODE_766103:
                    description = context.getString(R.string.server_err_code_766103);
                    break;

                case ERROR_CODE_762106:
                    description = context.getString(R.string.server_err_code_762106);
                    break;

                case ERROR_CODE_113004:
                    description = context.getString(R.string.server_err_code_113004);
                    break;

                case ERROR_CODE_102100:
                    description = context.getString(R.string.server_err_code_102100);
                    break;

                case ERROR_CODE_OK:
                    description = context.getString(R.string.server_err_code_0);
                    break;

                case ERROR_CODE_110109:
                    description = context.getString(R.string.server_err_code_110109);
                    break;

                // A code without its own case, such as 38701, yields the unknown-error text, a
                // colon and the code, so the number still reaches the user.
                default:
                    description = context.getString(R.string.server_err_unkonw) + ":" + errId;
                    break;
            }

            // Logging happens only on the resource fallback path, after the description has been
            // chosen.
            WinLog.t(" errcode is:" + errId);
            WinLog.t("err string is: " + description);
        }

        return description;
    }

    public static String getDescByErrorId(Context context, int errId) {
        return getErrorDesc(errId, context);
    }

}
