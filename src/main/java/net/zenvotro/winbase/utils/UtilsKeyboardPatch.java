/*
 * Keeps a content view just above the soft keyboard. enable switches the window to adjust-resize
 * and registers a layout listener on the decor view. On each layout pass the listener measures how
 * far the visible frame falls short of the screen height and applies that gap as bottom padding.
 * disable switches to adjust-pan and removes the same listener, so the two calls are meant to be
 * made in pairs.
 */
package net.zenvotro.winbase.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public class UtilsKeyboardPatch {

    private Activity mActivity;
    private View mDecorView;
    private View mContentView;

    public UtilsKeyboardPatch(Activity act, View contentView) {
        mActivity = act;
        mDecorView = act.getWindow().getDecorView();
        mContentView = contentView;
    }
    /**
     * The height gap is the screen height minus the bottom of the visible frame, and it becomes
     * the only padding. Left, top and right padding are reset to 0.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            mDecorView.getWindowVisibleDisplayFrame(r);

            //获取屏幕的高度
            int screenHeight = mDecorView.getContext().getResources().getDisplayMetrics().heightPixels;
            //此处就是用来获取键盘的高度的，在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;
            // Padding is changed only when it differs, so a layout pass does not set the same
            // value again.
            if (heightDifference != 0){
                //在不是全屏时可得到精确的键盘高度
                if (mContentView.getPaddingBottom() != heightDifference){
                    //此处重新给键盘栏设置bottom padding，使键盘栏能紧靠在键盘的上边并且高度只是键盘的高度
                    mContentView.setPadding(0, 0, 0, heightDifference);
                }
            } else {
                if (mContentView.getPaddingBottom() != 0){
                    mContentView.setPadding(0, 0, 0, 0);
                }
            }
        }
    };

    public void enable(){
        //调用adjustResize其中的一个方法
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The listener is added only on API 19 and later. Earlier versions rely on the soft-input
        // mode alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDecorView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }

    public void disable(){
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
        }
    }
}
