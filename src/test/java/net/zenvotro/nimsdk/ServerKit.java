/*
 * Starts a StubServer on a port the system picks, points WinParserHelper's private static
 * constructor field at WinNetWorkHelper's no-argument constructor, then requests /navi from that
 * server through a ParserManager and saves the returned content with NaviHelper. waitFor pumps the
 * Robolectric main looper in steps, and start uses it to wait for the navi reply.
 */
package net.zenvotro.nimsdk;

import android.content.Context;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import net.zenvotro.stubserver.StubServer;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.parser.ParserManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.wincrm.winnetwork.WinNetWorkHelper;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The server stand-in started in-process on a free port, with the app's real transport and the navi
 * it hands out saved, as StartFragmentActivity does.
 */
public final class ServerKit {

    private ServerKit() {
    }

    public static StubServer start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The field is static, so set() takes a null target; it is set before the ParserManager
        // request below is made.
        Field constructor = WinParserHelper.class.getDeclaredField("constructor");
        constructor.setAccessible(true);
        constructor.set(null, WinNetWorkHelper.class.getConstructor());
        // Port 0 lets the system choose a free port, which server.host() then carries.
        StubServer server = StubServer.start(0);
        AtomicReference<Response> navi = new AtomicReference<>();
        ParserManager manager = new ParserManager();
        // The listener ignores type and message and keeps only the Response, so navi stays null
        // until a reply arrives.
        manager.addListener((type, response, message) -> navi.set(response));
        manager.getInfo(-1, server.host() + "/navi", null, false);
        // If no reply comes within the 60 s limit, navi.get() is still null and the next line
        // throws NullPointerException.
        waitFor(() -> navi.get() != null);
        NaviHelper.getInstance(context).saveNaviModel(navi.get().mContent);
        return server;
    }

    /** Runs the main looper (its clock too) until the condition holds, for at most 60 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, so the wait ends even though each pass moves the
        // looper's fake clock 100 ms ahead; the 10 ms real sleep gives other threads time to run.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop keeps going until the condition
                // holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }
}
