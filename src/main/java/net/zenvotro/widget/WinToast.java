/*
 * Shows toasts that use a custom layout holding an optional icon above a message. Each public
 * static entry point posts to the main thread, builds a fresh WinToast with a newly inflated view,
 * fills in mIconRes and mMsg, and calls show(position, offset). That call reaches showToast and
 * then getToast, which applies gravity, icon visibility and text. showToastCusTime instead keeps
 * one long toast and shows it again every second until offtime milliseconds have passed, and then
 * cancels the toast and both timers.
 */
package net.zenvotro.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

import net.zenvotro.winbase.R;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsThread;

/**
 * Toast工具类
 */

public class WinToast {
    /**
     * Always holds the application context, whatever context the caller passes in.
     */
    private Context mContext;
    private View mView;
    private ImageView mIconView;
    private TextView mMsgView;

    /**
     * A value of 0 or below hides the icon. The static helpers use -1 for "no icon".
     */
    private int mIconRes;
    private CharSequence mMsg;

    /**
     * The context argument is never read. Each instance inflates its own view, so no layout state
     * is carried from one toast to the next.
     */
    private WinToast(Context context) {
        this.mContext = WinBase.getApplicationContext();
        mView = LayoutInflater.from(mContext).inflate(R.layout.winsdk_win_toast_layout, null);
        mIconView = (ImageView) mView.findViewById(R.id.winsdk_toast_iv);
        mMsgView = (TextView) mView.findViewById(R.id.winsdk_toast_tv);
    }

    /**
     * Centred toast with an icon. A non-positive iconRes leaves the icon hidden.
     */
    public static void show(final Context context, final int iconRes, final CharSequence message) {
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WinToast toast = new WinToast(context);
                toast.mIconRes = iconRes;
                toast.mMsg = message;
                toast.show(Gravity.CENTER, 0);
            }
        });
    }

    public static void show(final Context context, final CharSequence message) {
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WinToast toast = new WinToast(context);
                toast.mIconRes = -1;
                toast.mMsg = message;
                toast.show(Gravity.CENTER, 0);
            }
        });
    }

    /**
     * The string resource is resolved through the caller's context, on the main thread.
     */
    public static void show(final Context context, final int iconRes, final int message) {
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WinToast toast = new WinToast(context);
                toast.mIconRes = iconRes;
                toast.mMsg = context.getString(message);
                toast.show(Gravity.CENTER, 0);
            }
        });
    }

    public static void show(final Context context, final int message) {
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WinToast toast = new WinToast(context);
                toast.mIconRes = -1;
                // Unlike the overload above, this one resolves the resource through the
                // application instead of the passed context.
                toast.mMsg = WinBase.getApplication().getString(message);
                toast.show(Gravity.CENTER, 0);
            }
        });
    }

    public static void show(final Context context, final String message, final boolean isMsgCenter) {
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WinToast toast = new WinToast(context);
                // isMsgCenter only centres the text inside the message view. The toast itself is
                // centred either way.
                if (isMsgCenter) {
                    toast.setMsgTextGravity(Gravity.CENTER);
                }
                toast.mIconRes = -1;
                toast.mMsg = message;
                toast.show(Gravity.CENTER, 0);
            }
        });
    }

    public static void showNormal(final Context context, final CharSequence message) {
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WinToast toast = new WinToast(context);
                toast.mIconRes = -1;
                toast.mMsg = message;
                // Anchored to the bottom of the screen and raised 100 pixels from the edge, with
                // no icon.
                toast.show(Gravity.BOTTOM, 100);

            }
        });
    }

    /**
     * offtime is in milliseconds. For example, 3500 shows the toast at 0, 1000, 2000 and 3000 ms,
     * and the cancel task at 3500 ms removes it.
     */
    public static void showToastCusTime(final Context context, final CharSequence message, final int offtime) {

        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WinToast mtoast = new WinToast(context);
                // mIconRes keeps its default of 0 here, so getToast hides the icon.
                mtoast.mMsg = message;
                final Toast sToast = mtoast.getToast(Toast.LENGTH_LONG, Gravity.CENTER, 100);
                // re-show the toast every second until offtime elapses
                final Timer sTimer = new Timer();
                sTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        sToast.show();
                    }
                }, 0, 1000);


                final Timer sTimer2 = new Timer();
                sTimer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The second timer cancels the toast, then the repeating timer, then
                        // itself, so neither timer thread is left running.
                        sToast.cancel();
                        sTimer.cancel();
                        sTimer2.cancel();
                    }
                }, offtime);

            }
        });
    }

    /**
     * Posts once more to the main thread, so the views are changed and the toast is shown there.
     */
    private void show(final int position, final int offset) {
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                showToast(position, offset);
            }
        });
    }

    private void setMsgTextGravity(int gravity) {
        mMsgView.setGravity(gravity);
    }

    private void showToast(int position, int offset) {
        Toast toast = getToast(Toast.LENGTH_SHORT, position, offset);
        // A null or empty message produces no toast at all, although the Toast object is still
        // built.
        if (!TextUtils.isEmpty(mMsg)) {
            toast.show();
        }
    }

    /**
     * Builds the Toast around this instance's mView but does not show it. Callers choose the
     * duration and the vertical offset from the gravity edge.
     */
    private Toast getToast(int showTime, int position, int offset) {
        Toast toast = new Toast(mContext);
        toast.setView(mView);
        toast.setDuration(showTime);
        toast.setGravity(position, 0, offset);
        // For example, an iconRes of -1 or 0 sets the icon to GONE, while a valid drawable id
        // makes it visible and loads it.
        if (mIconRes <= 0) {
            mIconView.setVisibility(View.GONE);
        } else {
            mIconView.setVisibility(View.VISIBLE);
            mIconView.setImageResource(mIconRes);
        }
        // The text is only set when there is a message, so an empty one leaves the layout's
        // default text in place.
        if (!TextUtils.isEmpty(mMsg)) {
            mMsgView.setText(mMsg);
        }
        return toast;
    }
}
