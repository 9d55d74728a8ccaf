/*
 * Shows a full-screen image popup at most once per treecode, remembered as a boolean in shared
 * preferences. The constructor checks the flag and builds the popup only when it is still true.
 * When the flag is false, every other method does nothing, because the views were never created.
 * Showing the popup clears the flag. Tapping the image dismisses the popup, and dismissing it
 * recycles the bitmap that was set.
 */
package net.zenvotro.component.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;

/**
 * 全屏提示图片弹窗，每个treecode只显示一次。
 <br/>使用方法：<br/>
 * 1. 区分Tips, 使用treecode区分。<br/>
 * 2. new WinTipsWindow(this, treecode)<br/>
 * 3. setTipImage(bitmap), showTipWindow(parent)
 */
public class WinTipsWindow {

    private PopupWindow mPopupWindow;
    private Activity mContext;
    private ImageView mImgView;
    private int mWidth;
    private int mHeight;
    private Bitmap mBitmap;
    private String mTag;
    private boolean mIsFirstShow = true;

    public WinTipsWindow(Activity context, String treecode) {
        // The same key prefix is used in isNeedShow. Both must match for the stored flag to be
        // found.
        mTag = "tips_show_::::::" + treecode;
        // A missing key reads as true, so a treecode never seen before is shown.
        mIsFirstShow = UtilsSharedPreferencesCommonSetting.getBooleanValue(mTag, true);
        // When the flag is false, mPopupWindow and mImgView stay null. showTipWindow and
        // setTipImage rely on this same check to avoid touching them.
        if (mIsFirstShow) {
            mContext = context;
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View tipsWindow = layoutInflater.inflate(R.layout.component_wgt_widget_tips_window_layout, null);
            mImgView = (ImageView) tipsWindow.findViewById(R.id.tip_image);
            mImgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissTipWindow();
                }
            });
            mWidth = UtilsScreen.getScreenWidth(context);
            mHeight = UtilsScreen.getScreenHeight(context);
            // The popup is sized to the whole screen, and the image is stretched to the same size
            // below.
            mPopupWindow = new PopupWindow(tipsWindow, mWidth, mHeight);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                    // Recycles the current bitmap after dismissal, so the bitmap cannot be used
                    // again by the caller.
                    recyle();
                }
            });
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImgView.getLayoutParams();
            params.width = mWidth;
            params.height = mHeight;
            mImgView.setLayoutParams(params);
        }
    }

    public static boolean isNeedShow(String treecode) {
        // Reads the flag without building any views, so callers can skip preparing a bitmap.
        return UtilsSharedPreferencesCommonSetting.getBooleanValue("tips_show_::::::" + treecode, true);
    }

    public void showTipWindow(View parent) {
        // The flag is checked as it was read in the constructor. A second show on the same
        // instance is not blocked.
        if (mIsFirstShow) {
            mPopupWindow.showAtLocation(parent,
                    Gravity.CENTER, 0, 0);
            // The flag is saved after showing, so new instances for this treecode will never show
            // again.
            UtilsSharedPreferencesCommonSetting.setBooleanValue(mTag, false);
        }
    }

    public void dismissTipWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void setTipImage(Bitmap bitmap) {
        // When the tip is not needed, the bitmap is neither shown nor kept, so it is not recycled
        // by this class.
        if (mIsFirstShow) {
            mImgView.setImageBitmap(bitmap);
            // Runs before mBitmap is replaced, so the previously set bitmap is recycled and the
            // new one is kept.
            recyle();
            mBitmap = bitmap;
        }
    }

    private void recyle() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
    }


}
