/*
 * Sets up the status bar each time content is set. On API 19 and later it picks translucent or
 * transparent-bar flags by API level and by ROM checks in UtilsOS, asks for dark status-bar icons
 * where supported, and adds IMMERSIVE_STICKY. When mEnable is true, it also installs a global
 * layout listener. The listener pads the bottom of the content view by the screen height hidden
 * below the visible window frame, such as the part covered by a soft keyboard. The listener is
 * removed in onDestroy.
 */
package net.zenvotro.wingui.winactivity;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.zenvotro.winbase.utils.UtilsOS;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.immersionbar.FlymeOSStatusBarFontUtils;

/**
 * 沉浸式状态栏基类，并可在软键盘弹出时调整内容区域的底部留白。
 */

public class WinImmersionBarActivity extends WinPermissionActivity {

    private WinImmersionBarActivity mWinImmersionBarActivity;

    private View mDecorView;
    private View mContentView;
    protected boolean mEnable;
    /**
     * Compares the full display height with the bottom of the visible frame. On a 1920-pixel
     * display with a keyboard leaving the frame bottom at 1100, diff is 820 and the content gets
     * 820 pixels of bottom padding. Once the frame bottom is back at 1920, the padding returns to
     * 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mDecorView.getWindowVisibleDisplayFrame(r);
            int height =  mDecorView.getContext().getResources().getDisplayMetrics().heightPixels;
            int diff = height - r.bottom;
            if (diff > 0) {
                // Padding is changed only when it differs, so the layout pass caused by the change
                // itself finds nothing to do; left, top and right padding are set to 0 as well.
                if (mContentView.getPaddingBottom() != diff) {
                    mContentView.setPadding(0, 0, 0, diff);
                    WinLog.t(height + " " + diff);

                }
            } else {
                if (mContentView.getPaddingBottom() != 0) {
                    mContentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    };

    /**
     * Uses reflection to read a vendor dark-mode flag and pass it to Window.setExtraFlags(value,
     * mask). true sets the flag; false passes 0 with the same mask to clear it. Where that class
     * or method does not exist, the exception is caught and logged, so the call has no effect.
     */
    private static void setMIUIStatusBarDarkFont(Window window, boolean isBlack) {
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (isBlack) {//状态栏亮色且黑色字体
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {//清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mWinImmersionBarActivity = this;
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // Both views are captured here because the layout listener and disable() read them, so the
        // listener can only be added after this point.
        mDecorView = getWindow().getDecorView();
        mContentView = getWindow().getDecorView().findViewById(android.R.id.content);

        if (Build.VERSION.SDK_INT >= 19) {
            initBar();
            if (mEnable) {
                enableGlobalLayoutListener();
            }
        }
    }

    @Override
    public void setContentView(View v) {
        super.setContentView(v);

        mDecorView = getWindow().getDecorView();
        mContentView = getWindow().getDecorView().findViewById(android.R.id.content);

        if (Build.VERSION.SDK_INT >= 19) {
            initBar();
            if (mEnable) {
                enableGlobalLayoutListener();
            }
        }
    }

    /**
     * 软键盘盖住了底部，造成视觉上的bug，这里解决
     */
    protected void enableGlobalLayoutListener() {
        enable(18);

    }

    protected void disableGlobalLayoutListener() {
        disable(34);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        disableGlobalLayoutListener();
    }

    /**
     * mDecorView must already be set by setContentView, otherwise this throws
     * NullPointerException.
     */
    private void enable(int bits) {
        if (Build.VERSION.SDK_INT >= 19) {
            mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    private void disable(int bits) {
        // setContentView 未调用时没有可移除的监听
        if (mDecorView == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    private void initBar() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

        // The UtilsOS.isEMUI3_1() check comes first, so on that ROM only the translucent-status
        // flag is used at any API level. Otherwise API 19–20 use the same flag, 21–22 tint the
        // bar, and 23 and up make it transparent with dark icons. API 23, for example, ends with
        // LAYOUT_STABLE | LAYOUT_FULLSCREEN | LIGHT_STATUS_BAR | IMMERSIVE_STICKY.
        if (UtilsOS.isEMUI3_1()) {
            initBar4();
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            initBar4();
        } else if (Build.VERSION.SDK_INT < 23 && Build.VERSION.SDK_INT >= 21) {
            uiOptions = initBar5(uiOptions);
        } else if (Build.VERSION.SDK_INT == 23) {
            uiOptions = initBar6(uiOptions);
            uiOptions = setStatusBarDarkFont(uiOptions);
        } else if (Build.VERSION.SDK_INT >= 24) {
            uiOptions = initBar7(uiOptions);
            uiOptions = setStatusBarDarkFont(uiOptions);
        }

        uiOptions = hideBar(uiOptions);

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        // Vendor dark-icon calls run after the standard flags, only on ROMs that UtilsOS reports.
        if (UtilsOS.isMIUI6Later()) {
            setMIUIStatusBarDarkFont(getWindow(), true);
        }

        if (UtilsOS.isFlymeOS4Later()) {
            FlymeOSStatusBarFontUtils.setStatusBarDarkIcon(this, Color.BLACK);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private int initBar5(int uiOptions) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int mStatusColor = Color.TRANSPARENT;
        // The light-status-bar flag does not exist before API 23, so the bar is tinted black at
        // ratio 0.5, which blends to 0x7F000000, rather than left transparent.
        getWindow().setStatusBarColor(ColorUtils.blendARGB(mStatusColor, Color.BLACK, 0.5f));
        return uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private int initBar6(int uiOptions) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int mStatusColor = Color.TRANSPARENT;
        // Ratio 0 leaves the color fully transparent; icon contrast comes from the
        // LIGHT_STATUS_BAR flag the caller adds.
        getWindow().setStatusBarColor(ColorUtils.blendARGB(mStatusColor, Color.BLACK, 0));
        return uiOptions | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private int initBar7(int uiOptions) {
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int mStatusColor = Color.TRANSPARENT;
        float mStatusBarAlpha = 0;
        // When UtilsOS.isMIUI6Later() is true, the bar gets the same half-black tint as on API
        // 21–22; otherwise it stays transparent.
        if (UtilsOS.isMIUI6Later()) {
            mStatusBarAlpha = 0.5f;
        }
        getWindow().setStatusBarColor(ColorUtils.blendARGB(mStatusColor, Color.BLACK, mStatusBarAlpha));
        return uiOptions;
    }

    private int setStatusBarDarkFont(int uiOptions) {
        // The version check keeps the API 23 flag off older devices even if this is called there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return uiOptions;
    }

    private void initBar4() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    private int hideBar(int uiOptions) {
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        return uiOptions;
    }
}
