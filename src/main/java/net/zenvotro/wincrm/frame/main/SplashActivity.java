/*
 * Entry activity that shows a full-screen background and gates startup before handing off to
 * StartFragmentActivity. When the release configuration check holds, the hash of the app's signing
 * certificate must match a string resource; otherwise a toast is shown and the screen navigates
 * back. If the check passes or is skipped, missing required permissions are requested. The start
 * activity is then launched, either directly or from the permission callback once the permissions
 * are granted, and it receives the launch intent's data string as the dataFromUrl extra.
 */
package net.zenvotro.wincrm.frame.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsApplication;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.utils.UtilsPermission;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

public class SplashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window changes come before setContentView, because Android rejects feature requests
        // once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout ll = new LinearLayout(this);
        ll.setBackgroundResource(R.drawable.crm_bg_start_permission);
        setContentView(ll);
        // Short-circuits, so the signature is checked only in release-configured builds; in other
        // builds startup goes straight to the permission step.
        if (UtilsConfigProperties.isJenkinsRel() && !isValidateSign()) {
            WinToast.show(this, R.string.signature_verification_failure);
            NaviEngine.doJumpBack(this);
        } else {
            if (UtilsPermission.needMustPermission(this)) {
                UtilsPermission.requesetMustPermission(this);
            } else {
               jumpToStartFragmentActivity();
            }
        }
    }

    private boolean isValidateSign() {
        boolean valid = true;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            // Hashes the first signing certificate's char string with md5 and compares it with the
            // crm_sign_key resource; the method returns false only when the two differ.
            String signStr = UtilsApplication.md5(packageInfo.signatures[0].toCharsString());
            String keyStr = getString(R.string.crm_sign_key);
            if (!signStr.equals(keyStr)) {
                return false;
            }
        } catch (PackageManager.NameNotFoundException e) {
           WinLog.e(e);
        }

        return valid;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only CODE_MULTI_PERMISSION is handled; results for other codes are ignored.
            case UtilsPermission.CODE_MULTI_PERMISSION:
                // If any requested permission is refused, a dialog names the location, phone state
                // and storage permissions, and its negative button finishes this activity.
                if (UtilsPermission.isSuccessfulGetPermission(UtilsPermission.CODE_MULTI_PERMISSION, grantResults)) {
                    //跳转
                    jumpToStartFragmentActivity();
                } else {
                    String message = getResources().getString(R.string.permission_location) + "、"
                            + getResources().getString(R.string.permission_phone_state) + "、"
                            + getResources().getString(R.string.permission_read_storage);

                    UtilsPermission.permissionDialog(this, message, new UtilsPermission.IPermissionDialogCallback() {
                        @Override
                        public void onNegativieButtonClick() {
                            finish();
                        }
                    });
                }
                break;
        }
    }

    private void jumpToStartFragmentActivity() {
        try {
            // The class is loaded by name through reflection; if loading or launching fails, the
            // exception is printed and this screen stays open.
            Class<?> activity = Class.forName("net.zenvotro.wincrm.frame.main.StartFragmentActivity");
            Intent intent = new Intent(SplashActivity.this, activity);
            // Null when the launching intent carries no data; StartFragmentActivity checks for
            // that before parsing.
            String dataFromUrl = getIntent().getDataString();
            intent.putExtra("dataFromUrl", dataFromUrl);
            startActivity(intent);
            finish();
            // The transition override comes after startActivity and finish so that it applies to
            // this switch.
            overridePendingTransition(R.anim.component_slide_in_right,R.anim.component_slide_out_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
