package net.zenvotro.start;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.netease.nim.uikit.common.framework.NimSingleThreadExecutor;
import net.zenvotro.component.contactdb.DataContactDBOperation;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJSON;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of a phone that the host (Robolectric) lacks and the app needs, set up by AppRunner: the
 * ActivityThread's system context, whose package manager names the SDK sandbox (performLaunchActivity
 * asks it when LocalActivityManager starts the embedded scanner), every manifest receiver with its filters, due alarms, mounted external storage, the
 * camera, crop and gallery apps, an accelerometer, the app's raw
 * sounds and any MP4 movie (file or URL) as media the MediaPlayer can play, a display that paces frames, and a soft
 * keyboard ({@link #keyboard}). The clock is {@link Clock}, the views' visible frame {@link VisibleFrame}, the web
 * views' engine {@link WebEngine} (robolectric.properties).
 */
public class Phone {
    private static final String SDK_SANDBOX = "com.android.sdksandbox";

    public static void setUp(Application app) {
        // the window manager lays each window out as the phone's does: at the size it asks for, placed by its
        // gravity and x, y (a dialog, such as the share list, centred), not at x, y with the display's size
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        installSystemApps(app);
        ReflectionHelpers.setField(RuntimeEnvironment.getActivityThread(), "mSystemContext",
                RuntimeEnvironment.systemContext);
        // its package manager names the SDK sandbox package, as the system's does
        PackageManager pm = RuntimeEnvironment.systemContext.getPackageManager();
        final Object system = ReflectionHelpers.getField(pm, "mPM");
        ReflectionHelpers.setField(pm, "mPM", Proxy.newProxyInstance(IPackageManager.class.getClassLoader(),
                new Class<?>[] {IPackageManager.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if ("getSdkSandboxPackageName".equals(method.getName())) {
                            return SDK_SANDBOX;
                        }
                        try {
                            return method.invoke(system, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                }));
        // the manifest's receivers hear what their filters name (the host registers none of them from the
        // resource apk), one without a filter what is sent to it by name
        try {
            PackageManager appPm = app.getPackageManager();
            for (ActivityInfo receiver : appPm.getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
                List<IntentFilter> filters = shadowOf(appPm).getIntentFiltersForReceiver(new ComponentName(app, receiver.name));
                for (IntentFilter filter : filters.isEmpty() ? Collections.singletonList(new IntentFilter()) : filters) {
                    app.registerReceiver((BroadcastReceiver) Class.forName(receiver.name).newInstance(), filter);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // the external storage is there and writable
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        for (Field field : fenvitra.net.zenvotro.wincrm.R.raw.class.getFields()) {
            int id = ReflectionHelpers.getStaticField(field);
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(durationMs(app, id), 0));
        }
        // any other media the app plays (a file or a URL) lasts as long as its MP4 movie header says
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            long ms = movieMs(ReflectionHelpers.getField(source, "dataSource"));
            return ms < 0 ? null : new ShadowMediaPlayer.MediaInfo((int) ms, 0);
        });
        // the display: a frame each 16 ms as the clock moves, not one at once for each layout asked for
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        keyboard(app);
        sWebApp = app;
        // what an earlier test's web views left undone went with its main looper
        WebEngine.sWorking.set(0);
        // a new app is a new process: the contacts' store an earlier test's app opened went with that app
        ReflectionHelpers.setStaticField(DataContactDBOperation.class, "sInstance", null);
        // and so did its background thread (NimSingleThreadExecutor's), which a screen waits for as a user does;
        // it runs while the main thread waits (AppRunner.step), so a busy machine cannot have the main thread
        // close the contacts' store under a read that a phone's idle core would have finished first
        if (sAppThread != null) {
            sAppThread.shutdown();
        }
        ReentrantLock turn = new ReentrantLock();
        sTurn = turn;
        sAppThread = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>()) {
            @Override
            protected void beforeExecute(Thread t, Runnable r) {
                turn.lock();
            }

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                turn.unlock();
            }
        };
        NimSingleThreadExecutor executor = ReflectionHelpers.callConstructor(NimSingleThreadExecutor.class);
        ReflectionHelpers.setField(executor, "mExecutor", sAppThread);
        ReflectionHelpers.setStaticField(NimSingleThreadExecutor.class, "sInstance", executor);
    }

    /** The app's background thread: the contacts' cache is read there while the sync writes and closes the store on the main thread. */
    static ThreadPoolExecutor sAppThread;

    /** Held by the main thread while it runs and by the background thread for each task: one of them at a time. */
    static ReentrantLock sTurn;

    /** Whether the app's background thread has work. */
    static boolean appThreadWorking() {
        return sAppThread.getActiveCount() > 0 || !sAppThread.getQueue().isEmpty();
    }

    /** The length of an MP4 movie (a path or a URL) in its movie header (mvhd), or -1. */
    private static long movieMs(String source) {
        try (InputStream in = source.contains("://") ? new URL(source).openStream() : new FileInputStream(source)) {
            byte[] head = new byte[65536];
            int n = 0;
            for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; ) {
                n += r;
            }
            int at = new String(head, 0, n, StandardCharsets.ISO_8859_1).indexOf("mvhd");
            if (at < 0) {
                return -1;
            }
            ByteBuffer box = ByteBuffer.wrap(head, 0, n);
            int version = box.get(at + 4);
            box.position(at + (version == 1 ? 24 : 16));
            long scale = box.getInt() & 0xffffffffL;
            long length = version == 1 ? box.getLong() : box.getInt() & 0xffffffffL;
            return scale == 0 ? -1 : length * 1000 / scale;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    /**
     * The system's alarm service: sends the operation of each alarm that is due, by the wall clock for
     * RTC alarms and the time since boot for the others (a repeating one is set again).
     */
    static void fireDueAlarms(Application app) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean rtc = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (rtc ? System.currentTimeMillis() : SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /**
     * The phone's camera, crop and gallery apps, the intent's result data as they answer it (null for
     * any other app): the camera writes a picture where EXTRA_OUTPUT asks or hands a small one back,
     * the crop writes the picture it is given, at outputX by outputY, where its output asks, and the
     * gallery hands back a picture it holds.
     */
    static Intent otherApp(Application app, Intent intent) {
        String action = intent.getAction();
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
                Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.GRAY);
                if (out == null) {
                    return new Intent().putExtra("data", picture);
                }
                write(app, picture, out);
                return new Intent();
            }
            if ("com.android.camera.action.CROP".equals(action)) {
                Bitmap picture;
                try (InputStream in = app.getContentResolver().openInputStream(intent.getData())) {
                    picture = BitmapFactory.decodeStream(in);
                }
                write(app, Bitmap.createScaledBitmap(picture, intent.getIntExtra("outputX", picture.getWidth()),
                        intent.getIntExtra("outputY", picture.getHeight()), true), out);
                return new Intent().setData(out);
            }
            if (Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action)) {
                Uri picked = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "gallery.jpg"));
                new File(picked.getPath()).getParentFile().mkdirs();
                Bitmap picture = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.LTGRAY);
                write(app, picture, picked);
                return new Intent().setData(picked);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private static void write(Application app, Bitmap picture, Uri uri) throws IOException {
        try (OutputStream os = app.getContentResolver().openOutputStream(uri)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
    }

    /**
     * The phone's own apps: browser, dialer, messages, mail, camera, gallery (which crops too),
     * package installer, settings, the permission screen and the system's chooser. An intent that
     * none of them, no app a test installs and not the app itself takes throws
     * ActivityNotFoundException where the app starts it.
     */
    private static void installSystemApps(Application app) {
        // a browser takes web links opened from a browser (BROWSABLE) too
        IntentFilter web = filter(Intent.ACTION_VIEW, "http", "https");
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        install(app, "com.android.browser", web, filter(Intent.ACTION_VIEW, "http", "https", "text/html"));
        install(app, "com.android.dialer", filter(Intent.ACTION_DIAL), filter(Intent.ACTION_DIAL, "tel"));
        install(app, "com.android.mms", filter(Intent.ACTION_SENDTO, "sms", "smsto"));
        install(app, "com.android.email", filter(Intent.ACTION_SENDTO, "mailto"));
        install(app, "com.android.camera", filter(MediaStore.ACTION_IMAGE_CAPTURE),
                filter(MediaStore.ACTION_VIDEO_CAPTURE));
        install(app, "com.android.gallery3d", filter(Intent.ACTION_PICK, "content"),
                filter(Intent.ACTION_GET_CONTENT, "image/*"), filter(Intent.ACTION_VIEW, "image/*", "video/*"),
                filter("com.android.camera.action.CROP", "image/*"));
        install(app, "com.android.packageinstaller", filter(Intent.ACTION_VIEW, "application/vnd.android.package-archive"));
        install(app, "com.android.settings", filter(Settings.ACTION_WIFI_SETTINGS),
                filter(Settings.ACTION_WIRELESS_SETTINGS), filter(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                filter(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package"));
        install(app, app.getPackageManager().getPermissionControllerPackageName(),
                filter(PackageManager.ACTION_REQUEST_PERMISSIONS));
        install(app, "android", filter(Intent.ACTION_CHOOSER));
        shadowOf(app).checkActivities(true);
    }

    /** Installs an app (a package name) whose activity takes the intents the filters name. */
    public static void install(Application app, String pkg, IntentFilter... filters) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName activity = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(activity);
        for (IntentFilter filter : filters) {
            pm.addIntentFilterForActivity(activity, filter);
        }
    }

    /** The action (a default one, as startActivity asks) on data of those schemes or MIME types ("tel", "image/*"). */
    public static IntentFilter filter(String action, String... data) {
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String d : data) {
            if (d.contains("/")) {
                try {
                    filter.addDataType(d);
                } catch (IntentFilter.MalformedMimeTypeException e) {
                    throw new IllegalArgumentException(e);
                }
            } else {
                filter.addDataScheme(d);
            }
        }
        return filter;
    }

    /** The length of a PCM WAV sound: its data bytes over the byte rate of its header. */
    private static int durationMs(Application app, int id) {
        try (InputStream in = app.getResources().openRawResource(id)) {
            byte[] header = new byte[44];
            new DataInputStream(in).readFully(header);
            long byteRate = (header[28] & 0xff) | (header[29] & 0xff) << 8 | (header[30] & 0xff) << 16
                    | (long) (header[31] & 0xff) << 24;
            long size = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                size += n;
            }
            return byteRate == 0 ? 0 : (int) (size * 1000 / byteRate);
        } catch (IOException e) {
            return 0;
        }
    }

    /** The soft keyboard's height. */
    private static final int KEYBOARD_DP = 260;
    /** The app whose phone shows the keyboard (the app of the test that set the phone up). */
    private static Application sKeyboardApp;

    /**
     * The soft keyboard: it opens when the app asks the input method manager for it (showSoftInput,
     * toggleSoftInput, and a touch that focuses a text field asks too) and closes on hideSoftInputFromWindow
     * (or toggleSoftInput); each time, the windows are laid out again, so their global layout listeners run
     * and see the visible display frame end above the keyboard while it shows ({@link VisibleFrame}).
     */
    private static void keyboard(Application app) {
        sKeyboardApp = app;
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setSoftInputVisibilityHandler(shown -> {
                    for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
                        window.requestLayout();
                    }
                });
    }

    /** Whether the soft keyboard shows. */
    static boolean keyboardShown() {
        return sKeyboardApp == RuntimeEnvironment.getApplication() && shadowOf((InputMethodManager)
                sKeyboardApp.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
    }

    /**
     * The views' visible display frame (what getWindowVisibleDisplayFrame gives; Robolectric's ShadowView gives the
     * display's size): it ends above the soft keyboard while that shows.
     */
    @Implements(View.class)
    public static class VisibleFrame extends ShadowView {

        @Implementation(methodName = "getWindowVisibleDisplayFrame")
        protected static void visibleFrame(Rect outRect) {
            ShadowDisplay.getDefaultDisplay().getRectSize(outRect);
            if (keyboardShown()) {
                outRect.bottom -= Math.round(KEYBOARD_DP * sKeyboardApp.getResources().getDisplayMetrics().density);
            }
        }
    }

    /**
     * The clock: SystemClock.sleep on one of the app's own threads waits as long in real time and
     * leaves the clock alone (Robolectric's paused clock would jump ahead at once); the main looper
     * still moves the clock as it idles, and a sleep on it moves the clock as before.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class Clock extends ShadowPausedSystemClock {

        @Implementation
        protected static void sleep(long ms) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(ms);
                return;
            }
            long end = System.nanoTime() + ms * 1000000L;
            boolean interrupted = false;
            long left;
            while ((left = end - System.nanoTime()) > 0) {
                try {
                    Thread.sleep(left / 1000000L, (int) (left % 1000000L));
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The app whose phone runs its web views' pages (the app of the test that set the phone up). */
    private static Application sWebApp;

    /**
     * The web views' engine (Robolectric's WebView loads nothing): loadUrl fetches the page (from its server, or the
     * app's assets for file:///android_asset/) and runs its scripts with the objects addJavascriptInterface handed in;
     * the WebViewClient hears onPageStarted and onPageFinished, and the WebChromeClient its progress, on the main
     * thread. A javascript: URL, or evaluateJavascript, runs in the page. The scripts (with Rhino), and so the
     * handed-in objects' methods, run on the view's own thread, off the main thread, as on a phone, as do setTimeout's
     * functions (counted as work left while they wait). The page's global object is its window; of its document it
     * has what the app's pages use. A script error goes to the log and the page goes on.
     */
    @Implements(WebView.class)
    public static class WebEngine extends ShadowWebView {
        private static final Pattern SCRIPT = Pattern.compile("<script([^>]*)>(.*?)</script>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        private static final Pattern SRC = Pattern.compile("\\bsrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
        private static final Pattern ID = Pattern.compile("\\bid\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
        /** The document (for the page's element ids): its readyState, events and elements, which keep what a script sets on them. */
        private static final String DOCUMENT = "(function (ids) {\n"
                + "    var listeners = {}, elements = {};\n"
                + "    ids.forEach(function (id) { elements[id] = {id: id}; });\n"
                + "    return {\n"
                + "        readyState: 'loading',\n"
                + "        createEvent: function () { return {initEvent: function (type) { this.type = type; }}; },\n"
                + "        addEventListener: function (type, listener) { (listeners[type] = listeners[type] || []).push(listener); },\n"
                + "        dispatchEvent: function (event) { (listeners[event.type] || []).slice().forEach(function (l) { l.call(this, event); }, this); return true; },\n"
                + "        getElementById: function (id) { return elements.hasOwnProperty(id) ? elements[id] : null; }\n"
                + "    };\n"
                + "})";

        /** Pages loading and scripts waiting or running, so that a screen counts as settled only when none is left. */
        static final AtomicInteger sWorking = new AtomicInteger();

        @RealObject
        private WebView mView;
        private ScheduledExecutorService mThread;
        /** The page's global scope, on the view's thread. */
        private Scriptable mPage;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            if (sWebApp != RuntimeEnvironment.getApplication()) {
                super.loadUrl(url, headers);
            } else if (url.startsWith("javascript:")) {
                run(Uri.decode(url.substring("javascript:".length())), null);
            } else {
                super.loadUrl(url, headers);
                sWorking.incrementAndGet();
                new Handler(Looper.getMainLooper()).post(() -> {
                    WebViewClient client = getWebViewClient();
                    WebChromeClient chrome = getWebChromeClient();
                    if (client != null) {
                        client.onPageStarted(mView, url, null);
                    }
                    if (chrome != null) {
                        chrome.onProgressChanged(mView, 10);
                    }
                    Map<String, Object> objects = new HashMap<>(ReflectionHelpers.<Map<String, Object>>getField(this, "javascriptInterfaces"));
                    thread().execute(() -> {
                        try {
                            load(url, objects);
                        } finally {
                            new Handler(Looper.getMainLooper()).post(() -> {
                                sWorking.decrementAndGet();
                                if (chrome != null) {
                                    chrome.onProgressChanged(mView, 100);
                                }
                                if (client != null) {
                                    client.onPageFinished(mView, url);
                                }
                            });
                        }
                    });
                });
            }
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            super.evaluateJavascript(script, callback);
            if (sWebApp == RuntimeEnvironment.getApplication()) {
                run(script, callback);
            }
        }

        @Implementation
        protected void destroy() {
            super.destroy();
            if (mThread != null) {
                mThread.shutdown();
            }
        }

        /** What a script reads in the page's element of that id under that name (as text). */
        public String element(String id, String name) {
            return CompletableFuture.supplyAsync(() -> {
                try (org.mozilla.javascript.Context cx = enter()) {
                    return mPage == null ? null : org.mozilla.javascript.Context.toString(evaluate(cx, "(document.getElementById('" + id + "') || {})." + name, "element"));
                }
            }, thread()).join();
        }

        /** The view lies where its parent lays it out, as on a phone (Robolectric's web view provider dropped the frame: 0x0). */
        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            return org.robolectric.util.reflector.Reflector.reflector(ViewFrame.class, mView).setFrame(left, top, right, bottom);
        }

        @org.robolectric.util.reflector.ForType(View.class)
        interface ViewFrame {
            @org.robolectric.util.reflector.Direct
            boolean setFrame(int left, int top, int right, int bottom);
        }

        private synchronized ScheduledExecutorService thread() {
            if (mThread == null) {
                mThread = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, "JavaBridge");
                    t.setDaemon(true);
                    return t;
                });
            }
            return mThread;
        }

        /** Runs the script in the page after what the main thread has asked before; the callback hears its value as JSON. */
        private void run(String script, ValueCallback<String> callback) {
            sWorking.incrementAndGet();
            new Handler(Looper.getMainLooper()).post(() -> thread().execute(() -> {
                if (mPage == null) {
                    load("about:blank", Collections.emptyMap());
                }
                try (org.mozilla.javascript.Context cx = enter()) {
                    Object value = evaluate(cx, script, "javascript:");
                    Object json = value == null || value instanceof Undefined ? null : NativeJSON.stringify(cx, mPage, value, null, null);
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(json instanceof String ? (String) json : "null"));
                    }
                } finally {
                    sWorking.decrementAndGet();
                }
            }));
        }

        /**
         * A new page: its window (the page's global object, with setTimeout) and document, the objects handed in, then
         * its scripts in their order (inline, or fetched by their src); then its document is complete (DOMContentLoaded).
         */
        private void load(String url, Map<String, Object> objects) {
            try (org.mozilla.javascript.Context cx = enter()) {
                String html = "";
                try {
                    html = "about:blank".equals(url) ? "" : fetch(url);
                } catch (IOException e) {
                    Log.e("chromium", url + " did not load: " + e);
                }
                Scriptable page = mPage = cx.initStandardObjects();
                ScriptableObject.putProperty(page, "window", page);
                ScriptableObject.putProperty(page, "setTimeout", new BaseFunction() {
                    @Override
                    public Object call(org.mozilla.javascript.Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                        thread().schedule(() -> {
                            try (org.mozilla.javascript.Context timer = enter()) {
                                if (page == mPage) {
                                    ((Function) args[0]).call(timer, page, page, new Object[0]);
                                }
                            } catch (RhinoException e) {
                                Log.e("chromium", "[ERROR:CONSOLE(" + e.lineNumber() + ")] \"Uncaught " + e.details() + "\", source: " + e.sourceName());
                            } finally {
                                sWorking.decrementAndGet();
                            }
                        }, args.length > 1 ? (long) org.mozilla.javascript.Context.toNumber(args[1]) : 0, TimeUnit.MILLISECONDS);
                        sWorking.incrementAndGet();
                        return 0;
                    }
                });
                List<Object> ids = new ArrayList<>();
                for (Matcher id = ID.matcher(html); id.find(); ) {
                    ids.add(id.group(1));
                }
                ScriptableObject.putProperty(page, "document", ((Function) evaluate(cx, DOCUMENT, url)).call(cx, page, page,
                        new Object[] {cx.newArray(page, ids.toArray())}));
                for (Map.Entry<String, Object> e : objects.entrySet()) {
                    ScriptableObject.putProperty(mPage, e.getKey(), javaObject(cx, e.getValue()));
                }
                Matcher script = SCRIPT.matcher(html);
                while (script.find()) {
                    Matcher src = SRC.matcher(script.group(1));
                    if (!src.find()) {
                        evaluate(cx, script.group(2), url);
                        continue;
                    }
                    String from = new URL(new URL(url), src.group(1)).toString();
                    try {
                        evaluate(cx, fetch(from), from);
                    } catch (IOException e) {
                        Log.e("chromium", from + " did not load: " + e);
                    }
                }
                evaluate(cx, "document.readyState = 'interactive'; document.dispatchEvent({type: 'DOMContentLoaded'}); document.readyState = 'complete';", url);
            } catch (IOException e) {
                Log.e("chromium", url + " did not load: " + e);
            }
        }

        private static org.mozilla.javascript.Context enter() {
            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter();
            cx.setOptimizationLevel(-1);
            cx.setLanguageVersion(org.mozilla.javascript.Context.VERSION_ES6);
            return cx;
        }

        private Object evaluate(org.mozilla.javascript.Context cx, String script, String source) {
            try {
                return cx.evaluateString(mPage, script, source, 1, null);
            } catch (RhinoException e) {
                Log.e("chromium", "[ERROR:CONSOLE(" + e.lineNumber() + ")] \"Uncaught " + e.details() + "\", source: " + source);
                return null;
            }
        }

        /** What a page sees of an object handed in: its methods marked @JavascriptInterface. */
        private Scriptable javaObject(org.mozilla.javascript.Context cx, Object target) {
            Scriptable out = cx.newObject(mPage);
            for (Method method : target.getClass().getMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    method.setAccessible(true);
                    ScriptableObject.putProperty(out, method.getName(), new BaseFunction() {
                        @Override
                        public Object call(org.mozilla.javascript.Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
                            Class<?>[] types = method.getParameterTypes();
                            Object[] values = new Object[types.length];
                            for (int i = 0; i < types.length; i++) {
                                values[i] = i < args.length ? org.mozilla.javascript.Context.jsToJava(args[i], types[i]) : null;
                            }
                            try {
                                return org.mozilla.javascript.Context.javaToJS(method.invoke(target, values), scope);
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                Log.e("chromium", "Java exception was raised during method invocation", e.getCause());
                                throw org.mozilla.javascript.Context.reportRuntimeError("Java exception was raised during method invocation");
                            }
                        }
                    });
                }
            }
            return out;
        }

        /** The page's text: from its server, or the app's assets. */
        private static String fetch(String url) throws IOException {
            Uri uri = Uri.parse(url);
            try (InputStream in = "file".equals(uri.getScheme()) && uri.getPath().startsWith("/android_asset/")
                    ? sWebApp.getAssets().open(uri.getPath().substring("/android_asset/".length())) : new URL(url).openStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
    }
}
