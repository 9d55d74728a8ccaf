/*
 * Maps small integer codes to Android runtime permission names and wraps the check, request and
 * result steps around them. Each code is an index into DANGEROUS_PERMISSION, and both
 * needPermission and requestPermission ask ContextCompat, through needRequestPermisson, whether
 * that permission is granted yet. A caller checks with needPermission and asks with
 * requestPermission. It then passes the request code and grant results it gets back to
 * isSuccessfulGetPermission. permissionDialog shows a non-cancelable explanation dialog whose only
 * button closes it and runs an optional callback.
 */
package net.zenvotro.winbase.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.R;

/**
 * 动态权限封装
 */

public class UtilsPermission {

    private static final String TAG = UtilsPermission.class.getSimpleName();

    public static final String PERMISSION_GET_ACCOUNTS = "android.permission.GET_ACCOUNTS";
    public static final String PERMISSION_RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String PERMISSION_CALL_PHONE = "android.permission.CALL_PHONE";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";
    public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String PERMISSION_ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String PERMISSION_READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_READ_SMS = "android.permission.READ_SMS";

    /**
     * Each CODE_ value is the index of its permission in DANGEROUS_PERMISSION, so both must keep
     * the same order; CODE_RECORD_AUDIO 0 picks PERMISSION_RECORD_AUDIO and CODE_READ_SMS 9 picks
     * PERMISSION_READ_SMS.
     */
    public static final int CODE_RECORD_AUDIO = 0;

    public static final int CODE_GET_ACCOUNTS = 1;

    public static final int CODE_READ_PHONE_STATE = 2;

    public static final int CODE_CALL_PHONE = 3;

    public static final int CODE_CAMERA = 4;

    public static final int CODE_ACCESS_FINE_LOCATION = 5;

    public static final int CODE_ACCESS_COARSE_LOCATION = 6;

    public static final int CODE_READ_EXTERNAL_STORAGE = 7;

    public static final int CODE_WRITE_EXTERNAL_STORAGE = 8;

    public static final int CODE_READ_SMS = 9;

    /**
     * 打开设置界面
     */
    public static final int REQUEST_CODE_SETTING = 1;

    /**
     * Request code used whenever more than one code is passed to requestPermission;
     * isSuccessfulGetPermission reads it as "every result must be granted".
     */
    public static final int CODE_MULTI_PERMISSION = 100;

    /**
     * Codes used by needMustPermission and requesetMustPermission: both storage permissions, both
     * location permissions and phone state.
     */
    private static final int[] NECESSARY_PERMISSION = {CODE_WRITE_EXTERNAL_STORAGE, CODE_READ_EXTERNAL_STORAGE, CODE_ACCESS_FINE_LOCATION, CODE_ACCESS_COARSE_LOCATION, CODE_READ_PHONE_STATE};

    private static String[] DANGEROUS_PERMISSION = new String[]{PERMISSION_RECORD_AUDIO, PERMISSION_GET_ACCOUNTS,
            PERMISSION_READ_PHONE_STATE, PERMISSION_CALL_PHONE, PERMISSION_CAMERA, PERMISSION_ACCESS_FINE_LOCATION,
            PERMISSION_ACCESS_COARSE_LOCATION, PERMISSION_READ_EXTERNAL_STORAGE, PERMISSION_WRITE_EXTERNAL_STORAGE, PERMISSION_READ_SMS};

    /**
     * 判断是否需要去请求权限
     *
     * @param context
     * @param permissionCode
     * @return true:需要去获取权限
     */
    public static boolean needPermission(Context context, int... permissionCode){
        boolean result = false;

        // LOLLIPOP_MR1 is API 22, so runtime checks only happen on API 23 and up; below that the
        // result stays false.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            // Stops at the first code not yet granted, so true means at least one given permission
            // is missing; an empty code list gives false.
            for (int i : permissionCode){
                if (needRequestPermisson(context, i)){
                    result = true;
                    break;
                }
            }
        }else {
            //API < 23不需要动态获取权限
            result = false;
        }

        return result;
    }

    /**
     * 直接去请求动态权限
     *
     * @param context
     * @param permissionCode
     */
    public static void requestPermission(@NonNull Activity context, int... permissionCode){

        // Only permissions not yet granted are asked for, so codes 4 and 8 with camera already
        // granted ask only for write storage.
        List<String> needPermissionList = new ArrayList<>();
        for (int i : permissionCode){
            if (needRequestPermisson(context, i)){
                needPermissionList.add(DANGEROUS_PERMISSION[i]);
            }
        }

        // At least one code must be passed, since the first is read here. A single code is its own
        // request code, e.g. CODE_CAMERA 4, so the result can be told apart by that number;
        // several codes share CODE_MULTI_PERMISSION 100.
        int requestCode = permissionCode[0];
        if (permissionCode.length > 1){
            ActivityCompat.requestPermissions(context, needPermissionList.toArray(new String[needPermissionList.size()]), CODE_MULTI_PERMISSION);
        }else {
            ActivityCompat.requestPermissions(context, needPermissionList.toArray(new String[needPermissionList.size()]), requestCode);
        }
    }

    /**
     * 判断是否真的需要去请求权限
     *
     * @param context
     * @param permissionCode
     * @return true:需要去请求权限
     */
    private static boolean needRequestPermisson(@NonNull Context context, int permissionCode){

        // permissionCode must be 0 to 9, as it indexes DANGEROUS_PERMISSION directly; any state
        // other than PERMISSION_GRANTED means a request is needed.
        if (ContextCompat.checkSelfPermission(context, DANGEROUS_PERMISSION[permissionCode]) != PackageManager.PERMISSION_GRANTED){
            //还没有授权
            return true;
        }else {
            return false;
        }

    }

    private static boolean needRequestPermission(@NonNull Context context, int permissionCode){

        if (ContextCompat.checkSelfPermission(context, DANGEROUS_PERMISSION[permissionCode]) != PackageManager.PERMISSION_GRANTED){
            //还没有授权
            return true;
        }else {
            return false;
        }

    }

    /**
     * 权限点击弹框
     *
     * @param context
     */
    public static void permissionDialog(final Activity context){

        permissionDialog(context, null);
    }

    /**
     * 权限点击弹框
     *
     * @param context
     */
    public static void permissionDialog(final Activity context, String msg){

        permissionDialog(context, msg, null);
    }

    public interface IPermissionDialogCallback{
        void onNegativieButtonClick();
    }

    /**
     * 权限点击弹框
     *
     * @param context
     */
    public static void permissionDialog(final Activity context, String msg, final IPermissionDialogCallback callback){
        // Nothing is shown for a null or finishing activity.
        if (context == null || context.isFinishing()){
            return;
        }
        String msgInfo = context.getResources().getString(R.string.permission_default_content);
        // A null or empty msg keeps the default text; otherwise msg is placed between the start
        // and end strings.
        if (!TextUtils.isEmpty(msg)){
            msgInfo = context.getResources().getString(R.string.permission_content_start) + msg + context.getResources().getString(R.string.permission_content_end);
        }

        View view = LayoutInflater.from(context).inflate(R.layout.winsdk_permission_dialog, null);
        final Dialog sDialog = new Dialog(context, R.style.win_dialog_style);
        // The dialog is shown first and the layout set afterwards; the width change below is
        // applied to the already showing window.
        sDialog.show();
        sDialog.setContentView(view);

        TextView title = (TextView)view.findViewById(R.id.dialog_permission_title);
        title.setText(R.string.title_activity_request);

        TextView content = (TextView)view.findViewById(R.id.dialog_permission_content);
        content.setText(msgInfo);

        // This button is the only way to close the dialog, since setCancelable(false) below blocks
        // the back key; it dismisses first, then calls the callback if one was given.
        view.findViewById(R.id.dialog_permission_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sDialog.dismiss();
                if (callback != null){
                    callback.onNegativieButtonClick();
                }
            }
        });

        WindowManager.LayoutParams lp = sDialog.getWindow().getAttributes();
        // Width is 90% of the value from UtilsScreen.getScreenWidth, cut to an int, e.g. 1080
        // gives 972.
        lp.width = (int)(UtilsScreen.getScreenWidth(context) * 0.9);
        sDialog.getWindow().setAttributes(lp);
        sDialog.setCancelable(false);

    }

    /**
     * 权限是否都获取了
     *
     * @param requestCode 请求类型
     * @param grantResults 授权结果
     * @return true:都授权了
     */
    public static boolean isSuccessfulGetPermission(int requestCode, int[] grantResults){

        // Starts true, so an empty grantResults counts as success in both branches.
        boolean isAllow = true;
        // For CODE_MULTI_PERMISSION every entry must be granted, so {0, -1} gives false. For any
        // other code only a single denied entry gives false; an array of two entries is not
        // checked and gives true.
        if (CODE_MULTI_PERMISSION == requestCode){
            for (int result : grantResults){
                if (result != PackageManager.PERMISSION_GRANTED){
                    isAllow = false;
                    break;
                }
            }
        }else {
            if (grantResults.length == 1 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
                isAllow = false;
            }
        }

        return isAllow;
    }

    public static boolean needMustPermission(Context context){

        return needPermission(context, NECESSARY_PERMISSION);
    }

    //必须要去获取的权限
    public static void requesetMustPermission(Activity context){
        requestPermission(context, NECESSARY_PERMISSION);
    }

    public static boolean storagePermission(Context context){
        //判断写入、读取和设备信息权限是否需要请求
        return needPermission(context, CODE_WRITE_EXTERNAL_STORAGE, CODE_READ_EXTERNAL_STORAGE, CODE_READ_PHONE_STATE);
    }
}
