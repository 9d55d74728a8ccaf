package net.zenvotro.wingui.wintoast;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.app.FragmentManager;

/**
 * Settings are read when the toast is shown, so they are set before show.
 */
public interface IWinToast {
    void setBackground(@ColorRes int background);

    void setShowMode(int showModle);

    void setGravity(WinToast.WinToastGravity gravity);

    void setIcon(@DrawableRes int resid);

    void setText(String text);

    void isCancelable(boolean iscancelable);

    void setOnDismissListener(WinBaseToast.ToastDismissListener listener) throws Throwable;

    void unRegistListener();

    void dismiss();

    void show(FragmentManager fm);
}
