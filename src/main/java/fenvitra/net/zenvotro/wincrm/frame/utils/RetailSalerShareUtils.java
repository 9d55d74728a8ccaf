/*
 * Shows share dialogs for retail sellers. When the dialog's button is clicked, each one records a
 * click event, makes sure a watermark share image exists on disk and hands a ShareParam to the
 * share SDK. showScanShareDlg builds that ShareParam itself from string resources and the cached
 * image, while showCommShareDlg passes on the one the caller supplies. Both methods use one image
 * file, written the first time either button is clicked and reused after that.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.io.File;

import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsConfigProperties;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsFile;
import net.zenvotro.wingui.windialog.WinDialogHelper;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerShareUtils {

    // 零售二维码分享使用分享的SDK
    public static void showScanShareDlg(Context context, String content, String shareTitle, float wh) {
        String txt = context.getString(R.string.share_dlg_btn_text);
        int resId = R.drawable.saler_bg_scan_koka;
        WinDialogHelper.showSpecialDlg(context, content,  txt, resId, false, wh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WinStatHelper.getInstance().addClickEvent(
                        context,
                        "RETAIL_SHARE_CLICK",
                        context.getString(R.string.RETAIL_SHARE_CLICK));
                // The image is written only when the file is missing, so a file already at this
                // path is reused without being checked or rewritten.
                if (!UtilsFile.isExist(UtilsDir.getImgPath() + "win_retail_share_img.png")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.saler_img_scan_share_wm);
                    UtilsFile.writeBitmapToSdcard(bitmap, new File(UtilsDir.getImgPath(), "win_retail_share_img.png"));
                    // The bitmap is needed only for the write, so its pixel memory is freed right
                    // away.
                    bitmap.recycle();
                }
                // 分享功能的开始
                ShareParam param = new ShareParam();
                param.setTitle(shareTitle);
                param.setShareText(context.getString(R.string.share_scan_desc));
                param.setUrl(context.getString(R.string.share_scan_url));
                // Points the share at the cached file written above, so that write must come
                // before startShare.
                param.setImagePath(UtilsDir.getImgPath() + "win_retail_share_img.png");
                WinShareSDKHelper.startShare(context, param, true, new WinShareResultListener() {
                    @Override
                    public void onResults(String platform,
                                          ShareResultListenerType type) {
                        if (type == ShareResultListenerType.SHARE_SUCCESS) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Unlike showScanShareDlg, this shares the caller's param unchanged, so its title, text, URL
     * and image path must already be set; the cached image is still written but is used only if
     * the param points at it.
     */
    public static void showCommShareDlg(Context context, String dlgContext, ShareParam param, float wh) {
        String txt = context.getString(R.string.share_dlg_btn_text);
        int resId = R.drawable.saler_img_scan_red;
        WinDialogHelper.showSpecialDlg(context, dlgContext, txt, resId, false, wh, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WinStatHelper.getInstance().addClickEvent(
                        context,
                        "RETAIL_SHARE_CLICK",
                        context.getString(R.string.RETAIL_SHARE_CLICK));
                if (!UtilsFile.isExist(UtilsDir.getImgPath() + "win_retail_share_img.png")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.saler_img_scan_share_wm);
                    UtilsFile.writeBitmapToSdcard(bitmap, new File(UtilsDir.getImgPath(), "win_retail_share_img.png"));
                    bitmap.recycle();
                }
                WinShareSDKHelper.startShare(context, param, true, new WinShareResultListener() {
                    @Override
                    public void onResults(String platform,
                                          ShareResultListenerType type) {
                        if (type == ShareResultListenerType.SHARE_SUCCESS) {
                        }
                    }
                });
            }
        });
    }


    private static String getShareUrl(Context context) {
        return UtilsConfigProperties.isUatCondition() ? context.getString(R.string.share_uat_url) :  context.getString(R.string.share_rel_url);
    }

}
