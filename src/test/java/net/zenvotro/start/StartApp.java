package net.zenvotro.start;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import net.zenvotro.stubserver.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app here: the server stand-in (in-process, unless one already listens on the port of
 * NAVI_ADDRESS), then the app from its launcher under Robolectric (StartScreen). Prints the activity
 * and the texts on screen, saves a screenshot and exits 1 when the app threw.
 * mvn -q test-compile exec:java [-Dexec.args="--user 13800000001 --password abc12345"]
 */
public class StartApp {
    static final String SCREENSHOT = "target/start.png";

    /**
     * System properties that hand the login to StartScreen (Robolectric loads that class, and the
     * app, in a class loader of its own, so static fields of this class are not seen there).
     */
    static final String USER = "start.user";
    static final String PASSWORD = "start.password";

    public static void main(String[] args) {
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--user".equals(args[i])) {
                System.setProperty(USER, args[i + 1]);
            } else if ("--password".equals(args[i])) {
                System.setProperty(PASSWORD, args[i + 1]);
            }
        }
        if ((System.getProperty(USER) == null) != (System.getProperty(PASSWORD) == null)) {
            System.err.println("usage: --user U --password P");
            System.exit(2);
        }
        // the phone's position fix for the AMap stand-in (stubs/amap): the seeded store's street, unless given
        if (System.getProperty("amap.location") == null) {
            System.setProperty("amap.location", "39.9087,116.4600,北京市,北京市,朝阳区,建国路");
        }
        int code;
        StubServer server = null;
        try {
            if (!listening(StubServer.DEFAULT_PORT)) {
                server = StubServer.start(StubServer.DEFAULT_PORT);
            }
            Result result = new JUnitCore().run(StartScreen.class);
            for (Failure failure : result.getFailures()) {
                System.err.println(failure.getMessage());
                System.err.println(failure.getTrace());
            }
            code = result.wasSuccessful() ? 0 : 1;
        } catch (Exception e) {
            e.printStackTrace();
            code = 1;
        }
        if (server != null) {
            server.stop();
        }
        // the Robolectric main thread is no daemon
        System.exit(code);
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
