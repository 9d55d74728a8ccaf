/*
 * Drives the download queue service under Robolectric against a local HTTP server that serves 5000
 * fixed bytes. Each test gets the service to fetch a file, registers a Recorder through the
 * binder, and polls with waitFor until a callback arrives. It then checks the Range headers the
 * server saw, the joined file and the task's row in windownload.db. The server handler writes up
 * to 100 bytes of each response, then blocks on mHold before sending the rest. The latch starts at
 * zero, so nothing blocks unless a test swaps in a held one. setUp installs LoopbackNetwork for
 * the network calls and tearDown puts back what was there before.
 */
package net.zenvotro.windownload;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.windownload.IBindDownloadServiceInterface;
import net.zenvotro.winbase.libadapter.windownload.IWinDownloadManagerListener;
import net.zenvotro.winbase.libadapter.windownload.Task;
import net.zenvotro.winbase.libadapter.windownload.WinDownLoadManager;
import net.zenvotro.winbase.utils.UtilsCrypto;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The download queue service: a task asked for through WinDownLoadManager is fetched in two
 * chunks, joined into its file and kept as a row of the queue's database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DownloadManagerServiceTest {

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    /**
     * Body the server hands out, filled in setUp.
     */
    private final byte[] mContent = new byte[5000];
    /**
     * Range headers seen by the server, in arrival order. Handler threads add to it while the test
     * thread reads it, hence synchronized. Requests without a Range header, such as a length
     * probe, are not recorded.
     */
    private final List<String> mRanges = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Gate each response waits on after its first 100 bytes. It is volatile because a test
     * replaces it before server threads read it, and a zero count lets await return at once.
     */
    private volatile CountDownLatch mHold = new CountDownLatch(0);
    private HttpServer mServer;
    private String mUrl;
    /**
     * Whatever WinParserHelper held before setUp, handed back in tearDown.
     */
    private Object mNetworkBefore;

    @Before
    public void setUp() throws Exception {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mNetworkBefore = LoopbackNetwork.install(null);
        // (byte)(i * 13) wraps modulo 256, and since 13 is odd it runs through all 256 byte values
        // in every 256 bytes. A chunk stored at the wrong offset therefore changes the file and
        // fails the array comparison.
        for (int i = 0; i < mContent.length; i++) {
            mContent[i] = (byte) (i * 13);
        }
        // Port 0 lets the system pick a free port, read back below to build mUrl.
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets several held responses block at once; without an executor one blocked
        // handler would stall the rest.
        mServer.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        mServer.createContext("/apps/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = 0;
            int to = mContent.length - 1;
            if (range != null) {
                mRanges.add(range);
                // A header of bytes=2500-4999 gives from 2500 and to 4999; only the form with both
                // ends is parsed.
                String[] parts = range.substring("bytes=".length()).split("-");
                from = Integer.parseInt(parts[0]);
                to = Integer.parseInt(parts[1]);
            }
            // The declared length is the whole requested span, 2500 for one half, though the body
            // goes out in two writes.
            exchange.sendResponseHeaders(range == null ? 200 : 206, to - from + 1);
            try (OutputStream os = exchange.getResponseBody()) {
                // The first write is at most 100 bytes and is flushed, so the client sees progress
                // before the hold.
                os.write(mContent, from, Math.min(100, to - from + 1));
                os.flush();
                // Blocks until the test releases the latch. A client that disconnects meanwhile
                // makes the later write fail, which is caught below.
                mHold.await();
                if (to - from + 1 > 100) {
                    os.write(mContent, from + 100, to - from + 1 - 100);
                }
            } catch (InterruptedException | java.io.IOException e) {
                // the client went away (a paused task)
            }
        });
        mServer.start();
        mUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/apps/shop.apk";
    }

    @After
    public void tearDown() throws Exception {
        // Releases any handler still held so its thread can finish before the server stops.
        mHold.countDown();
        mServer.stop(0);
        LoopbackNetwork.install(mNetworkBefore);
    }

    @Test
    public void aQueuedTaskIsFetchedInTwoChunksAndJoined() throws Exception {
        File folder = mTmp.newFolder("apps");
        File expected = mTmp.newFile("expected.apk");
        Files.write(expected.toPath(), mContent);
        // Checksum of the exact expected bytes, passed to the queue with the request.
        String md5 = UtilsCrypto.getFileMD5String(expected);

        WinDownLoadManager.getInstance().startDownloadQueue(RuntimeEnvironment.getApplication(), mUrl, "shop.apk",
                folder.getPath(), false, md5);
        // Robolectric records the Intent that startDownloadQueue asks to start instead of running
        // it. The service is then built from that same Intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        ServiceController<DownloadManagerService> service = Robolectric.buildService(DownloadManagerService.class, start);
        Recorder recorder = new Recorder();
        // The listener is added through the binder before startCommand, so the first callback,
        // started, is recorded.
        IBindDownloadServiceInterface binder = (IBindDownloadServiceInterface) service.create().get().onBind(start);
        binder.addDownloadListener(recorder, "shop.apk");
        service.startCommand(0, 1);

        waitFor(() -> recorder.mEvents.contains("complete"));

        assertArrayEquals(mContent, Files.readAllBytes(new File(folder, "shop.apk").toPath()));
        // 5000 bytes in two halves: 0-2499 and 2500-4999. The list is sorted because the two
        // requests can reach the server in either order.
        assertEquals(List.of("bytes=0-2499", "bytes=2500-4999"), sorted(mRanges));
        assertEquals("started", recorder.mEvents.get(0));
        assertEquals(100, recorder.mLastPercent);
        assertTrue(recorder.mOpenIntent != null);
        // The newest row for the name is expected to hold state 5 once the download completes.
        assertEquals(5, taskState("shop.apk"));
        // The .temp subfolder of the target folder is expected to be empty once the parts are
        // joined.
        assertEquals(0, new File(folder, ".temp").list().length);
        service.destroy();
    }

    @Test
    public void aPausedQueueGoesOnFromItsPartFiles() throws Exception {
        // Holds every response after its first 100 bytes, so the pause lands in the middle of both
        // chunks.
        mHold = new CountDownLatch(1);
        File folder = mTmp.newFolder("files");
        // The Intent is built directly from its extras, with no MD5.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DownloadManagerService.class);
        start.putExtra(DownloadManagerService.KEY_DOWNLOAD_URL, mUrl);
        start.putExtra(DownloadManagerService.KEY_DOWNLOAD_NAME, "paused.apk");
        start.putExtra(DownloadManagerService.KEY_DOWNLOAD_FOLDER, folder.getPath());
        ServiceController<DownloadManagerService> service = Robolectric.buildService(DownloadManagerService.class, start);
        Recorder recorder = new Recorder();
        ((IBindDownloadServiceInterface) service.create().get().onBind(start)).addDownloadListener(recorder, "");
        service.startCommand(0, 1);
        // 200 of 5000 bytes is 4 percent, the lowest value that shows both halves passed their
        // first 100 bytes.
        waitFor(() -> recorder.mLastPercent >= 4); // both chunks have their first 100 bytes

        Intent pause = new Intent(start).putExtra(DownloadManagerService.KEY_DOWNLOAD_OPTION,
                DownloadManagerService.VALUE_DOWNLOAD_OPTION_PAUSE);
        // Called on the service object itself, so the pause runs while the first command's
        // requests are still blocked.
        service.get().onStartCommand(pause, 0, 2);
        waitFor(() -> recorder.mEvents.contains("paused"));
        // The newest row is expected to hold state 3 after a pause.
        assertEquals(3, taskState("paused.apk"));

        // Only ranges asked for after the pause are kept for the check below. Releasing the latch
        // lets the held handlers finish, writing to connections the client has closed.
        mRanges.clear();
        mHold.countDown();
        // A bare Intent with no extras is expected to resume the paused queue.
        service.get().onStartCommand(new Intent(RuntimeEnvironment.getApplication(), DownloadManagerService.class), 0, 3);
        waitFor(() -> recorder.mEvents.contains("complete"));

        // Each half resumes after the 100 bytes it already kept: 0+100 and 2500+100.
        assertEquals(List.of("bytes=100-2499", "bytes=2600-4999"), sorted(mRanges));
        assertArrayEquals(mContent, Files.readAllBytes(new File(folder, "paused.apk").toPath()));
        service.destroy();
    }

    private static List<String> sorted(List<String> list) {
        // Sorts a copy, leaving the shared synchronized list untouched.
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    private static int taskState(String name) {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("windownload.db");
        SQLiteDatabase database = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // Highest id first, so a name with several rows yields its newest. The assert fails the
        // test when no row exists.
        try (Cursor c = database.rawQuery("SELECT state FROM tasks WHERE name=? ORDER BY id DESC", new String[]{name})) {
            assertTrue(c.moveToFirst());
            return c.getInt(0);
        } finally {
            database.close();
        }
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls for up to 60 seconds, then fails with timed out.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs whatever is queued on Robolectric's main looper each round, so work posted
            // there can reach the listener while the test thread waits.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Turns each callback into a string in mEvents, with cancel(Task) recorded as error. Its
     * fields are synchronized or volatile because callbacks write them while the polling test
     * thread reads them.
     */
    private static class Recorder implements IWinDownloadManagerListener {
        final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());
        volatile int mLastPercent;
        volatile Intent mOpenIntent;

        @Override
        public void cancel() {
            mEvents.add("cancel");
        }

        @Override
        public void cancel(Task removedItem) {
            mEvents.add("error");
        }

        @Override
        public void onDownloadProcess(Task task, double percent, long downloadedSize) {
            // Keeps the whole percent, truncated; the paused test polls this value.
            mLastPercent = (int) percent;
        }

        @Override
        public void onDownloadStarted(Task task) {
            mEvents.add("started");
        }

        @Override
        public void onDownloadPaused(Task removedItem) {
            mEvents.add("paused");
        }

        @Override
        public void onDownloadComplete(Task task, Intent resultIntent) {
            mOpenIntent = resultIntent;
            mEvents.add("complete");
        }

        @Override
        public void onDownloadRebuildStart(Task removedItem) {
            mEvents.add("rebuild");
        }
    }
}
