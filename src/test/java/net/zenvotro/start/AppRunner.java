package net.zenvotro.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import fenvitra.net.zenvotro.wincrm.R;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.property.WinProperty;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric the way a phone would: starts the launcher activity, answers the
 * permission request as a user who allows it, starts each activity the app starts (and brings back
 * the one below when the top one finishes, handing it the result it asked for), starts the services
 * the app starts, and runs the main looper while the app's worker threads and the server do their
 * part. What is on screen is read from the top activity and the dialog or toast shown over it.
 */
public class AppRunner {
    /** Wall time a screen must stay the same to count as settled. */
    private static final long QUIET_MS = 2500;
    private static final long MAX_SETTLE_MS = 60000;

    private final List<ActivityController<? extends Activity>> mStack = new ArrayList<>();
    private final List<Throwable> mThrown = Collections.synchronizedList(new ArrayList<Throwable>());
    private final Application mApp;
    private Thread.UncaughtExceptionHandler mCatcher;
    /** Activities started for a result: the caller and the request code of its startActivityForResult. */
    private final Map<Activity, Result> mResultTo = new HashMap<>();
    /** Results of finished activities, handed to their callers when those come back. */
    private final List<Result> mResults = new ArrayList<>();
    /** The running services, by class name. */
    private final Map<String, ServiceController<? extends Service>> mServices = new HashMap<>();
    private int mStartId;
    /** The app's clock and real time when the runner began: the clock moves on as real time does. */
    private final long mClockStart = SystemClock.uptimeMillis();
    private final long mRealStart = System.nanoTime();
    /** The permission requests already answered. */
    private final java.util.Set<ShadowActivity.PermissionsRequest> mAnswered =
            Collections.newSetFromMap(new java.util.IdentityHashMap<ShadowActivity.PermissionsRequest, Boolean>());

    /** A result owed to the activity that called startActivityForResult. */
    private static class Result {
        final Activity caller;
        final int requestCode;
        int resultCode;
        Intent data;

        Result(Activity caller, int requestCode) {
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    public AppRunner() {
        mApp = RuntimeEnvironment.getApplication();
        WinBase.setApplication(mApp);
        Phone.setUp(mApp);
        catchThrown();
    }

    /**
     * Sees what escapes any thread before the handler the app set runs, as the system's logging does;
     * each round checks again, since the app's CrashCapture puts its own handler in place.
     */
    private void catchThrown() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (mCatcher != null && previous == mCatcher) {
            return;
        }
        mCatcher = new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                mThrown.add(e);
                System.err.println("[start] thrown on " + t.getName() + ": " + e);
                e.printStackTrace();
                if (previous != null && previous != this) {
                    previous.uncaughtException(t, e);
                }
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(mCatcher);
    }

    /** Points the app's NAVI_ADDRESS at another server (tests use a free port). */
    public static void setNaviAddress(String address) throws Exception {
        Field field = WinProperty.class.getDeclaredField("mProperties");
        field.setAccessible(true);
        ((Properties) field.get(WinProperty.getInstance())).setProperty("NAVI_ADDRESS", address);
    }

    /** Starts the app from its launcher and lets the start run until a screen settles. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(mApp.getPackageName());
        List<ResolveInfo> found = mApp.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest");
        }
        ActivityInfo info = found.get(0).activityInfo;
        main.setClassName(info.packageName, info.name);
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("[start] launcher: " + info.name);
        open(main);
        return settle();
    }

    /** The top activity, or null when every activity has finished. */
    public Activity top() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1).get();
    }

    /** Exceptions the app let escape (main looper or any thread). */
    public List<Throwable> thrown() {
        return mThrown;
    }

    /**
     * Runs the main looper (the app's clock and the wall clock both move on) until no activity
     * starts or finishes and the screen's texts stay the same for a while.
     */
    public Activity settle() {
        long end = System.currentTimeMillis() + MAX_SETTLE_MS;
        long quietSince = System.currentTimeMillis();
        String last = null;
        while (System.currentTimeMillis() < end) {
            boolean moved = step();
            String now = top() == null ? "" : top().getClass().getName() + screenTexts();
            if (moved || !now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= QUIET_MS) {
                break;
            }
        }
        return top();
    }

    /**
     * Runs the app (as settle does) until the condition holds, for a screen that keeps changing (a
     * recording, a playing video); false when it did not hold within the settle limit.
     */
    public boolean runUntil(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + MAX_SETTLE_MS;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
        return done.getAsBoolean();
    }

    /** One round: main looper tasks falling due as its clock catches up with real time, a short wait for other threads (the app's background thread runs only then), then activities. */
    private boolean step() {
        long now = mClockStart + (System.nanoTime() - mRealStart) / 1000000L;
        Phone.sTurn.lock();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - SystemClock.uptimeMillis())));
        Phone.sTurn.unlock();
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        Phone.sTurn.lock();
        Phone.fireDueAlarms(mApp);
        boolean moved = false;
        for (int i = 0; i < mStack.size(); i++) {
            moved |= answerPermissionRequest(mStack.get(i).get());
        }
        ShadowActivity.IntentForResult next;
        while ((next = shadowOf(mApp).getNextStartedActivityForResult()) != null) {
            Activity caller = top();
            Activity started = open(next.intent);
            if (next.requestCode >= 0 && caller != null && started != null) {
                mResultTo.put(started, new Result(caller, next.requestCode));
            } else if (next.requestCode >= 0 && caller != null) {
                answerFromOtherApp(caller, next);
            }
            moved = true;
        }
        // the plain list holds the same starts, without their request codes
        shadowOf(mApp).clearNextStartedActivities();
        moved |= dropFinished();
        moved |= runServices();
        moved |= Phone.WebEngine.sWorking.get() > 0 || Phone.appThreadWorking();
        keyboardStaysWithItsScreen();
        catchThrown();
        showTask();
        Phone.sTurn.unlock();
        return moved;
    }

    /** The system's task list holds the top activity (the app asks ActivityManager for it). */
    private void showTask() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        if (top() != null) {
            task.topActivity = top().getComponentName();
            task.baseActivity = mStack.get(0).get().getComponentName();
            task.numActivities = mStack.size();
        }
        shadowOf((ActivityManager) mApp.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(top() == null ? new ArrayList<ActivityManager.RunningTaskInfo>()
                        : Collections.singletonList(task));
    }

    /**
     * Starts the activity the intent names inside the app (and returns it); anything else goes to the
     * phone's app that takes it (Phone.installSystemApps: the start threw for an intent none takes).
     */
    private Activity open(Intent intent) {
        ResolveInfo resolved = mApp.getPackageManager().resolveActivity(intent, 0);
        boolean inApp = resolved != null && resolved.activityInfo != null
                && mApp.getPackageName().equals(resolved.activityInfo.packageName);
        if (!inApp) {
            System.out.println("[start] handed to " + (resolved == null ? "no app" : resolved.activityInfo.packageName) + ": " + intent);
            return null;
        }
        ActivityInfo info = resolved.activityInfo;
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(info.name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("activity of the manifest not in the build: " + info.name, e);
        }
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
            for (int i = mStack.size() - 1; i >= 0; i--) {
                if (mStack.get(i).get().getClass() == cls
                        && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || i == mStack.size() - 1)) {
                    boolean wasTop = i == mStack.size() - 1;
                    while (mStack.size() > i + 1) {
                        finish(mStack.remove(mStack.size() - 1));
                    }
                    ActivityController<? extends Activity> c = mStack.get(i);
                    // as the system does: a top activity is paused for the intent, a stopped one restarted after it
                    if (wasTop) {
                        c.pause();
                    }
                    c.newIntent(intent);
                    if (!wasTop) {
                        c.restart();
                    }
                    c.resume();
                    System.out.println("[start] new intent to " + info.name);
                    return null;
                }
            }
        }
        if (!mStack.isEmpty()) {
            ActivityController<? extends Activity> below = mStack.get(mStack.size() - 1);
            if (!below.get().isFinishing()) {
                below.pause().stop();
            }
        }
        System.out.println("[start] starting " + info.name);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        mStack.add(c);
        c.setup().visible();
        showTask();
        answerPermissionRequest(c.get());
        return c.get();
    }

    /** A user who allows what the app asks for, each request once, when it is made. */
    private boolean answerPermissionRequest(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || !mAnswered.add(request)) {
            return false;
        }
        shadowOf(mApp).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // the system's permission screen is not an activity of the app
        ShadowActivity.IntentForResult screen = shadowOf(mApp).peekNextStartedActivityForResult();
        if (screen != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(screen.intent.getAction())) {
            shadowOf(mApp).getNextStartedActivityForResult();
        }
        System.out.println("[start] permissions allowed");
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return true;
    }

    /**
     * The camera, gallery and crop apps of the phone (Phone.otherApp) answer the caller as the
     * system does: it stops under their screen and comes back with their result.
     */
    private void answerFromOtherApp(Activity caller, ShadowActivity.IntentForResult request) {
        Intent data = Phone.otherApp(mApp, request.intent);
        if (data == null) {
            return;
        }
        Result result = new Result(caller, request.requestCode);
        result.resultCode = Activity.RESULT_OK;
        result.data = data;
        mResults.add(result);
        for (ActivityController<? extends Activity> c : mStack) {
            if (c.get() == caller) {
                c.pause().stop().restart();
                handResults(caller);
                c.resume();
            }
        }
    }

    private boolean dropFinished() {
        boolean moved = false;
        for (int i = mStack.size() - 1; i >= 0; i--) {
            if (mStack.get(i).get().isFinishing()) {
                boolean wasTop = i == mStack.size() - 1;
                Activity gone = mStack.get(i).get();
                finish(mStack.remove(i));
                moved = true;
                Result result = mResultTo.remove(gone);
                mResults.removeIf(owed -> owed.caller == gone);
                if (result != null) {
                    result.resultCode = shadowOf(gone).getResultCode();
                    result.data = shadowOf(gone).getResultIntent();
                    mResults.add(result);
                }
                if (wasTop && !mStack.isEmpty() && !top().isFinishing()) {
                    ActivityController<? extends Activity> back = mStack.get(mStack.size() - 1);
                    back.restart();
                    handResults(back.get());
                    back.resume();
                }
            }
        }
        return moved;
    }

    /** Hands the activity the results it waits for, with the request codes it asked with. */
    private void handResults(Activity caller) {
        for (Iterator<Result> it = mResults.iterator(); it.hasNext(); ) {
            Result result = it.next();
            if (result.caller == caller) {
                it.remove();
                System.out.println("[start] result " + result.resultCode + " for request " + result.requestCode
                        + " to " + caller.getClass().getName());
                shadowOf(caller).internalCallDispatchActivityResult(null, result.requestCode, result.resultCode,
                        result.data);
            }
        }
    }

    /**
     * Runs the services as the system does: a started service is created once and gets a start
     * command for each start; stopService or its own stopSelf destroys it.
     */
    private boolean runServices() {
        boolean moved = false;
        Intent intent;
        while ((intent = shadowOf(mApp).getNextStartedService()) != null) {
            String name = service(intent);
            if (name == null) {
                System.out.println("[start] service of another app: " + intent);
                continue;
            }
            ServiceController<? extends Service> c = mServices.get(name);
            if (c == null) {
                try {
                    c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException("service of the manifest not in the build: " + name, e);
                }
                System.out.println("[start] starting service " + name);
                mServices.put(name, c);
                c.create();
            }
            c.get().onStartCommand(intent, 0, ++mStartId);
            moved = true;
        }
        while ((intent = shadowOf(mApp).getNextStoppedService()) != null) {
            String name = service(intent);
            if (name != null && mServices.containsKey(name)) {
                System.out.println("[start] stopped service " + name);
                mServices.remove(name).destroy();
                moved = true;
            }
        }
        for (Iterator<ServiceController<? extends Service>> it = mServices.values().iterator(); it.hasNext(); ) {
            ServiceController<? extends Service> c = it.next();
            if (shadowOf(c.get()).isStoppedBySelf()) {
                it.remove();
                System.out.println("[start] stopped service " + c.get().getClass().getName());
                // the system destroys it after what the main thread already holds (the service's own messages)
                new android.os.Handler(Looper.getMainLooper()).post(c::destroy);
                moved = true;
            }
        }
        return moved;
    }

    /** The class of the app's service that the intent names, or null. */
    private String service(Intent intent) {
        ResolveInfo resolved = mApp.getPackageManager().resolveService(intent, 0);
        return resolved != null && resolved.serviceInfo != null
                && mApp.getPackageName().equals(resolved.serviceInfo.packageName) ? resolved.serviceInfo.name : null;
    }

    private void finish(ActivityController<? extends Activity> c) {
        System.out.println("[start] finished " + c.get().getClass().getName());
        if (!c.get().isDestroyed()) {
            c.pause().stop().destroy();
        }
    }

    /** The screen the soft keyboard (Phone.keyboard) opened over, while it shows. */
    private Activity mKeyboardScreen;

    /**
     * The soft keyboard belongs to the screen it opened over: when another screen comes on top, it closes, as
     * the system closes it for a window that gains focus without asking for it.
     */
    private void keyboardStaysWithItsScreen() {
        if (!Phone.keyboardShown()) {
            mKeyboardScreen = null;
        } else if (mKeyboardScreen == null) {
            mKeyboardScreen = top();
        } else if (mKeyboardScreen != top()) {
            ((InputMethodManager) mApp.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(null, 0);
            mKeyboardScreen = null;
        }
    }

    /**
     * The back key goes to the window on top that takes focus: the soft keyboard takes it and closes while it
     * shows; else the top window of the screen that takes focus (a dialog, which closes if it is cancelable, a
     * focusable pop-up, which closes, or the screen itself) gets it as key events, down then up, so that the
     * screen's onKeyDown runs and Activity turns an unhandled back into onBackPressed. When the press gives
     * another window the focus, the release reaches the first one cancelled (FLAG_CANCELED), as on a phone.
     */
    public Activity back() {
        if (Phone.keyboardShown()) {
            ((InputMethodManager) mApp.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(null, 0);
        } else {
            View window = focused();
            long down = SystemClock.uptimeMillis();
            window.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            KeyEvent up = new KeyEvent(down, down + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0);
            // when the press gave another window the focus (a dialog it showed), the release is cancelled
            window.dispatchKeyEvent(focused() == window ? up : KeyEvent.changeFlags(up, KeyEvent.FLAG_CANCELED));
        }
        return settle();
    }

    /** The top window of the top screen that takes focus. */
    private View focused() {
        View window = null;
        for (View w : windows()) {
            if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
                window = w;
            }
        }
        return window;
    }

    /**
     * The windows of the top screen, the lowest first, as a phone stacks them: its own, then those shown over it
     * (its dialogs in the order they were added), each window followed by the pop-ups shown over it, whatever
     * the order they were all added in.
     */
    private List<View> windows() {
        List<View> out = new ArrayList<>();
        if (top() == null) {
            return out;
        }
        View decor = top().getWindow().getDecorView();
        out.add(decor);
        windowsOver(decor.getWindowToken(), out);
        windowsOver(((WindowManager.LayoutParams) decor.getLayoutParams()).token, out);
        return out;
    }

    /** Adds the windows that show over the token (a dialog's holds the screen's, a pop-up's the window's it shows over). */
    private void windowsOver(Object token, List<View> out) {
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (w != out.get(0) && w.getVisibility() == View.VISIBLE && w.getLayoutParams() instanceof WindowManager.LayoutParams
                    && token != null && token == ((WindowManager.LayoutParams) w.getLayoutParams()).token) {
                out.add(w);
                windowsOver(w.getWindowToken(), out);
            }
        }
    }

    /** Taps a view of the top screen (looked up by its id name) and lets the app react. */
    public Activity tap(String idName) {
        View v = find(idName);
        if (v == null) {
            throw new IllegalStateException("no view " + idName + " on " + top());
        }
        System.out.println("[start] tap " + idName);
        v.performClick();
        return settle();
    }

    /**
     * Touches the middle of the view as a finger does: a press and a release at that place on the screen,
     * dispatched from the root of the window on top there, so that whatever lies on top there gets them.
     */
    public Activity touch(View v) {
        return touch(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /**
     * Touches as touch(v) does, at x, y from the view's top left corner (which may lie beyond the view). The
     * window on top that holds the place takes the touch, or a modal window (a dialog, a focusable pop-up) over
     * it wherever the touch falls (a dialog that cancels on an outside touch closes).
     */
    public Activity touch(View v, float x, float y) {
        // a phone has drawn the window before the finger comes, so scrolls that end on a frame have ended
        // (a pager's page has come into place) before the finger finds the view
        View root = v.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        x += at[0];
        y += at[1];
        long down = SystemClock.uptimeMillis();
        View window = root;
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            int flags = ((WindowManager.LayoutParams) w.getLayoutParams()).flags;
            w.getLocationOnScreen(at);
            boolean inside = x >= at[0] && x < at[0] + w.getWidth() && y >= at[1] && y < at[1] + w.getHeight();
            boolean modal = (flags & (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)) == 0;
            if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0 && (inside || modal)) {
                window = w;
                break;
            }
        }
        window.getLocationOnScreen(at);
        x -= at[0];
        y -= at[1];
        System.out.println("[start] touch " + x + "," + y + (window == root ? "" : " in the window on top"));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        return settle();
    }

    /**
     * Logs in through the login screen as a user does: from the entry screen to the login form, the
     * phone number and password typed in, then the login button.
     */
    public Activity login(String user, String password) {
        if (find("et_username") == null) {
            tap("btn_login");
        }
        type("et_username", user);
        type("et_pwd", password);
        return tap("btn_login");
    }

    /**
     * Logs in (see login) and closes the coupon pop-up the server hands out at the first visit of the
     * home page (p202); returns the pop-up's texts, none when it did not show.
     */
    public List<String> loginToHome(String user, String password) {
        login(user, password);
        List<String> popUp = new ArrayList<>();
        if (dialog() != null) {
            popUp = texts();
            dialog().dismiss();
        }
        return popUp;
    }

    /** The activity class and the fragments it shows. */
    public static String describe(Activity activity) {
        if (activity == null) {
            return "none";
        }
        StringBuilder sb = new StringBuilder(activity.getClass().getName());
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) activity)
                    .getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) {
                    sb.append(" / ").append(f.getClass().getName());
                }
            }
        }
        return sb.toString();
    }

    /** Types text into a field of the top screen, the way the keyboard would. */
    public void type(String idName, String text) {
        EditText field = (EditText) find(idName);
        if (field == null) {
            throw new IllegalStateException("no field " + idName + " on " + top());
        }
        field.requestFocus();
        field.setText("");
        field.append(text);
    }

    public View find(String idName) {
        int id = mApp.getResources().getIdentifier(idName, "id", mApp.getPackageName());
        return id == 0 || top() == null ? null : top().findViewById(id);
    }

    /** The views of the top screen with the id name, in layout order. */
    public List<View> views(String idName) {
        List<View> out = new ArrayList<>();
        views(top().getWindow().getDecorView(), mApp.getResources().getIdentifier(idName, "id", mApp.getPackageName()), out);
        return out;
    }

    private static void views(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                views(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    /** 搜索 (the node 首页's title opens) for the dealer's first two characters, then a touch on its row under 经销商. */
    public Activity openDealerBySearch(String dealer) {
        return touch(dealerBySearch(dealer));
    }

    /** 搜索 for the dealer's first two characters, then 经销商: the dealer's name in the results. */
    public View dealerBySearch(String dealer) {
        NaviTreecodeJump.jumpByTreecode(top(), "sousuo");
        settle();
        EditText box = (EditText) editText(top().getWindow().getDecorView());
        box.setText(dealer.substring(0, 2));
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        touch(showing(top().getWindow().getDecorView(), "经销商"));
        return showing(top().getWindow().getDecorView(), dealer);
    }

    /** The view (a button, a menu entry, an option) that shows the text, or null. */
    public static View showing(View v, String text) {
        View found = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = showing(((ViewGroup) v).getChildAt(i), text);
        }
        return found;
    }

    /** The row of the latest pop-up menu's list that reads text, scrolled into the list's view as a finger does, or null. */
    public View menuRow(String text) {
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        for (int i = 0; i < list.getCount(); i++) {
            if (showing(list.getAdapter().getView(i, null, list), text) != null) {
                list.setSelection(i);
                settle();
            }
        }
        return showing(list, text);
    }

    /** The first text field in the view, or null. */
    public static View editText(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = editText(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof EditText ? v : null;
    }

    /** The dialog showing over the app, or null. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts of the top screen and of a dialog over it, one string each. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        if (top() != null) {
            collect(top().getWindow().getDecorView(), out);
        }
        Dialog d = dialog();
        if (d != null && d.getWindow() != null) {
            collect(d.getWindow().getDecorView(), out);
        }
        return out;
    }

    private String screenTexts() {
        return String.valueOf(texts()) + (dialog() == null ? "" : "+dialog");
    }

    /** The text of the latest toast (the app's toasts carry their own view). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return String.join(" ", texts);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the top screen and the windows over it (a dialog dims what lies under it), each at its place, into a PNG file. */
    public void screenshot(File file) throws Exception {
        View decor = top().getWindow().getDecorView();
        int w = decor.getWidth() > 0 ? decor.getWidth() : mApp.getResources().getDisplayMetrics().widthPixels;
        int h = decor.getHeight() > 0 ? decor.getHeight() : mApp.getResources().getDisplayMetrics().heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        int[] at = new int[2];
        for (View window : windows()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
