/*
 * Opens the share flow with the resource's description as the share text and reports the outcome
 * with a toast. The text is set only when the description is non-empty, so a null or empty
 * description leaves ShareParam at its defaults.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.support.annotation.Keep;
import android.text.TextUtils;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.wincrm.R;

@Keep
public class FC_9005 implements WinLocalFCHelper.ILocalFCExecutor {

    @Override
    public boolean execute(final Activity acvt, ResourceObject ro) {
        ShareParam sParam = new ShareParam();
        String desc = ro.getResData().getDesc();
        if (!TextUtils.isEmpty(desc)) {
            sParam.setShareText(desc);
        }
        WinShareSDKHelper.startShare(acvt, sParam, new WinShareResultListener() {
            @Override
            public void onResults(String platform, ShareResultListenerType type) {
                // Only failure and success are handled; any other result type shows nothing.
                switch (type) {
                    case SHARE_FAILED:
                        WinToast.show(acvt, R.string.share_fail);
                        break;
                    case SHARE_SUCCESS:
                        // Success shows a toast unless the platform is null, "Email" or
                        // "ShortMessage"; for example, a platform of "Email" ends without a toast.
                        if (platform != null
                            && !"Email".equals(platform)
                            && !"ShortMessage".equals(platform)) {
                            WinToast.show(acvt, R.string.share_completed);
                        }
                        break;
                }
            }
        });

        return true;
    }
}
