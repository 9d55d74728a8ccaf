package net.zenvotro.start;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.IPackageManager;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The parts of a phone that the host (Robolectric) lacks and the app needs, set up by AppRunner: the
 * ActivityThread's system context, whose package manager names the SDK sandbox (performLaunchActivity
 * asks it when LocalActivityManager starts the embedded scanner), the manifest receivers' data filters, an accelerometer, the app's raw
 * sounds and any MP4 movie (file or URL) as media the MediaPlayer can play, and a display that paces frames. The clock is
 * {@link Clock} (robolectric.properties).
 */
public class Phone {
    private static final String SDK_SANDBOX = "com.android.sdksandbox";

    public static void setUp(Application app) {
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
        // the manifest's receivers also hear what their filters' data names (the host registers their actions only)
        try {
            PackageManager appPm = app.getPackageManager();
            for (ActivityInfo receiver : appPm.getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
                for (IntentFilter filter : shadowOf(appPm).getIntentFiltersForReceiver(new ComponentName(app, receiver.name))) {
                    if (filter.countDataTypes() > 0 || filter.countDataSchemes() > 0) {
                        app.registerReceiver((BroadcastReceiver) Class.forName(receiver.name).newInstance(), filter);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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
}
