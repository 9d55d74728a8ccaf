/*
 * On creation, checks storage permission through UtilsPermission; if a request is needed, it shows
 * one permission explanation dialog, shared across activities through the static mRunning flag.
 * Declining that dialog finishes all tracked activities. Runtime permission results go to a single
 * replaceable listener, which is cleared on destroy.
 */
package net.zenvotro.wingui.winactivity;

import android.os.Bundle;
import android.support.annotation.NonNull;

import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.R;

public class WinPermissionActivity extends WinDialogBaseActivity implements IActivityDialog {
    protected boolean mInit;

    private IPermissionListener mListener;
    protected static boolean mRunning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean needRequestPermission = UtilsPermission.storagePermission(this);
        // A subclass can skip this check by setting mInit to true before this onCreate runs.
        if (!mInit && needRequestPermission) {
            if (!mRunning) {
                mRunning = true;
                // The two permission names are joined with the ideographic comma into one message.
                String msg = getResources().getString(
                        R.string.permission_phone_state) + "、" + getResources().getString(
                        R.string.permission_read_storage);
                UtilsPermission.permissionDialog(this,
                        msg,
                        new UtilsPermission.IPermissionDialogCallback() {
                            @Override
                            public void onNegativieButtonClick() {
                                WinFragmentActivityManager.exitAPP();
                            }
                        });
            } else {
                // Another activity has already opened the dialog, so this one finishes every
                // tracked activity, itself included.
                exitAPP();
            }
        }
    }

    @Override
    protected void onDestroy() {
        mListener = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Without a listener the result is not passed anywhere.
        if (mListener != null) {
            mListener.onPermissionGranted(requestCode,
                    permissions,
                    grantResults);
        } else {
            WinLog.t();
        }
    }

    public void setPermissionListener(IPermissionListener listen) {
        mListener = listen;
    }

    public boolean needPermission(int... permission) {
        return UtilsPermission.needPermission(this, permission);
    }

    protected void requestNeedPermission(int... permission) {
        UtilsPermission.requestPermission(this, permission);
    }

}
