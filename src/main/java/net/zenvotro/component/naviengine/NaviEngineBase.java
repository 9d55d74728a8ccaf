/*
 * Static navigation helpers used by the engine. Each forward method may rewrite the intent with
 * changeIntent, starts the activity plainly or for a result, and then applies a transition with
 * jumpAnimation. The back methods finish the activity and then animate. changeIntent lets a
 * support Fragment class be targeted directly: it swaps the component for a host activity and
 * passes the fragment's class name as an extra. FinishRunnable finishes an activity later, but
 * only if that activity is still reachable.
 */
package net.zenvotro.component.naviengine;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import net.zenvotro.component.R;
import net.zenvotro.component.common.WinResFragmentActivity;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 导航引擎的基类
 */
public class NaviEngineBase {

    /**
     * Animation codes accepted by jumpAnimation; any other value leaves the system's default
     * transition.
     */
    public static final int NAVI_ANIMATION_FADE = 0;
    public static final int NAVI_ANIMATION_FLIP_FROM_LEFT = 1;
    public static final int NAVI_ANIMATION_FLIP_FROM_RIGHT = 2;

    /**
     * Starts for a result with the given animation after rewriting a fragment target.
     */
    public static void doJumpForwardWithResult(Activity act, Intent intent, int requestcode, int anim) {
        //
        // [BEGIN] 如果是fragment的模式，取出activity，进行activity的跳转，fragment的类信息用extra传递
        //
        changeIntent(act, intent);
        //
        // [END]
        //
        act.startActivityForResult(intent, requestcode);
        jumpAnimation(act, anim);
    }

    /**
     * Same as the four-argument version, but always uses the slide-from-right animation.
     */
    public static void doJumpForwardWithResult(Activity act, Intent intent, int requestcode) {
        //
        // [BEGIN] 如果是fragment的模式，取出activity，进行activity的跳转，fragment的类信息用extra传递
        //
        changeIntent(act, intent);
        //
        // [END]
        //
        act.startActivityForResult(intent, requestcode);
        jumpAnimation(act, NAVI_ANIMATION_FLIP_FROM_RIGHT);
    }

    /**
     * Only this variant catches a NullPointerException from rewriting or starting; it logs the
     * error and shows a toast. The other variants let the exception propagate.
     */
    public static void doJumpForward(Activity act, Intent intent, int anim) {
        try {
            //
            // [BEGIN] 如果是fragment的模式，取出activity，进行activity的跳转，fragment的类信息用extra传递
            //
            changeIntent(act, intent);
            //
            // [END]
            //
            act.startActivity(intent);
            jumpAnimation(act, anim);
        }
        catch (NullPointerException e) {

            WinLog.e(e);
            WinToast.show(act, "NullPointerException");
        }
    }

    public static void doJumpForward(Activity act, Intent intent) {
        //
        // [BEGIN] 如果是fragment的模式，取出activity，进行activity的跳转，fragment的类信息用extra传递
        //
        changeIntent(act, intent);
        //
        // [END]
        //
        act.startActivity(intent);
        jumpAnimation(act, NAVI_ANIMATION_FLIP_FROM_RIGHT);
    }

    /**
     * Starts the intent exactly as given, for intents that have no component, such as the dialer
     * intent.
     */
    public static void doJumpForwardWithoutChangeIntent(Activity act, Intent intent) {
        act.startActivity(intent);
        jumpAnimation(act, NAVI_ANIMATION_FLIP_FROM_RIGHT);
    }

    public static void doJumpForwardFinish(Activity act, Intent intent) {
        // For a WinStatBaseActivity, the progress dialog is hidden and a delayed finish is
        // requested before the next screen starts.
        if (act instanceof WinStatBaseActivity) {
            ((WinStatBaseActivity) act).hideProgressDialog();
            ((WinStatBaseActivity) act).delayFinish();
        }
        //
        // [BEGIN] 如果是fragment的模式，取出activity，进行activity的跳转，fragment的类信息用extra传递
        //
        changeIntent(act, intent);
        //
        // [END]
        //
        act.startActivity(intent);
        jumpAnimation(act, NAVI_ANIMATION_FLIP_FROM_RIGHT);
    }

    /**
     * Rewrites the intent in place and returns it. An intent with no component is returned
     * unchanged. If the component class is a support Fragment, the host defaults to
     * WinResFragmentActivity, or to the class returned by the fragment's static getActivityClass
     * when that method exists. The fragment name goes under "fragmentclsname", and the fragment's
     * getActivityTheme value is stored as "themeid".
     */
    public static Intent changeIntent (Context act, Intent intent) {
        @SuppressWarnings("rawtypes")
        Class fragmentactcls = null;
        ComponentName component = intent.getComponent();

        if (component != null) {
            try {
                Class<?> actcls = Class.forName(component.getClassName());
                if (Fragment.class.isAssignableFrom(actcls)) {
                    //fragment模式
                    String fragmentclsname = actcls.getName();
                    // 配置一个使用并未启用的类，使用后，需要对实际的类进行赋值，否则在针对fragment重建的时候，找不到实际的fragment界面
                    // 也就无法进行重建
                    fragmentactcls = WinResFragmentActivity.class;
                    try {
                        Method m = actcls.getMethod("getActivityClass");
                        // invoke with a null receiver needs getActivityClass to be static; if it
                        // is missing or fails, the default host is kept.
                        fragmentactcls = (Class) m.invoke(null);
                    } catch (NoSuchMethodException e) {

                        WinLog.e(e);
                    } catch (InvocationTargetException e) {

                        WinLog.e(e);
                    } catch (IllegalAccessException e) {

                        WinLog.e(e);
                    }
                    ComponentName newcomponent = new ComponentName(act, fragmentactcls);
                    intent.setComponent(newcomponent);
                    intent.putExtra("fragmentclsname", fragmentclsname);
                    // 对于需要针对fragment进行格式化主题的操作，通过fragment入手
                    Method m;
                    try {
                        m = actcls.getMethod("getActivityTheme");
                        int theme = (Integer) m.invoke(null);
                        TempData.put("themeid", theme);
                    } catch (NoSuchMethodException e) {

                        WinLog.e(e);
                    } catch (InvocationTargetException e) {

                        WinLog.e(e);
                    } catch (IllegalAccessException e) {

                        WinLog.e(e);
                    }
                }
            } catch (Exception e) {

                // A component class that cannot be loaded here, such as another app's activity,
                // leaves the intent unchanged.
                e.printStackTrace();
            }
        }
        return intent;
    }

    /**
     * Behaves the same as doJumpForwardFinish.
     */
    public static void doJumpForwardDelayFinish(Activity act, Intent intent) {
        if (act instanceof WinStatBaseActivity) {
            ((WinStatBaseActivity) act).hideProgressDialog();
            ((WinStatBaseActivity) act).delayFinish();
        }
        //
        // [BEGIN] 如果是fragment的模式，取出activity，进行activity的跳转，fragment的类信息用extra传递
        //
        changeIntent(act, intent);
        //
        // [END]
        //
        act.startActivity(intent);
        jumpAnimation(act, NAVI_ANIMATION_FLIP_FROM_RIGHT);
    }

     /**
     * 关闭当前页面返回
     * @param act
     */
    public static void doJumpBack(Activity act) {
        // Finishes first, then slides from the left, mirroring the forward slide from the right.
        act.finish();
        jumpAnimation(act, NAVI_ANIMATION_FLIP_FROM_LEFT);
    }

     /**
     * 关闭当前页面返回，使用指定的动画
     * @param act
     * @param anim
     */
    public static void doJumpBack(Activity act, int anim) {
        act.finish();
        jumpAnimation(act, anim);
    }
     /**
     * 动画处理，根据入参的anim依赖不同的动画效果
     * @param act
     * @param anim
     */
    private static void jumpAnimation(Activity act, int anim) {
        // overridePendingTransition has to follow the startActivity or finish call it applies to,
        // which is why every helper calls this last.
        switch(anim) {
            case NAVI_ANIMATION_FADE:
                act.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case NAVI_ANIMATION_FLIP_FROM_LEFT:
                act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
                break;
            case NAVI_ANIMATION_FLIP_FROM_RIGHT:
                act.overridePendingTransition(R.anim.component_slide_in_right, R.anim.component_slide_out_left);
                break;
        }
    }

    /**
     * Holds the activity through a weak reference, so a pending run does not keep a destroyed
     * activity in memory.
     */
    static class FinishRunnable implements Runnable {

        private WeakReference<Activity> mRef;

        public FinishRunnable(Activity act) {
            mRef = new WeakReference<Activity>(act);
        }

        @Override
        public void run() {
            // A null value means the activity was already collected, so there is nothing to
            // finish.
            Activity act = mRef.get();
            if (act != null) {
                act.finish();
            }
        }

    }
}
