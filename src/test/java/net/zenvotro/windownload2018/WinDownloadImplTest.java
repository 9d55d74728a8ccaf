/*
 * Runs WinDownloadHelper downloads under Robolectric against a local HTTP server that serves 3000
 * fixed bytes at ad.jpg and 404 for any other name. Each test starts a download with a Listener
 * and polls with waitFor until completion or error. It then checks the saved file, the Range
 * headers the server received, and the DownloadTaskEntity row found by URL through WinDbHelper.
 * The paused cases seed a partial file and a PAUSE row through DbDownUtil before starting.
 * mLengthUnknown switches the server to sending no length.
 */
package net.zenvotro.windownload2018;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.windb.WinDbHelper;
import net.zenvotro.winbase.libadapter.windownload2018.IWinDownload;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadHelper;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadListener;
import net.zenvotro.winbase.libadapter.windownload2018.WinDownloadStrategy;
import net.zenvotro.windownload2018.download.DownloadTaskEntity;
import net.zenvotro.windownload2018.utils.DbDownUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloads through WinDownloadHelper (adverts, audio, APKs): a file from a local HTTP server
 * lands in its folder, and its row in zenvotro.db follows the download's state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class WinDownloadImplTest {

    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private final byte[] mContent = new byte[3000];
    /**
     * Every request's Range header, with a missing one recorded as the text null, so the entry
     * count equals the request count.
     */
    private final List<String> mRanges = Collections.synchronizedList(new ArrayList<String>());
    private HttpServer mServer;
    private String mBase;
    /**
     * When set, responses go out without a stated length; volatile because server threads read it.
     */
    private volatile boolean mLengthUnknown;

    @Before
    public void setUp() throws Exception {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // (byte)(i * 7) wraps modulo 256, so bytes differ by position and a resumed part written
        // at the wrong offset fails the comparison.
        for (int i = 0; i < mContent.length; i++) {
            mContent[i] = (byte) (i * 7);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/files/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            mRanges.add(String.valueOf(range));
            // Any name but ad.jpg gets 404 with no body, which the failure test relies on.
            if (!exchange.getRequestURI().getPath().endsWith("/ad.jpg")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // The regex keeps the first digits after the unit: bytes=1000- gives 1000 and bytes=0-
            // gives 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D+(\\d+)-.*", "$1"));
            // For com.sun.net.httpserver a length of 0 means chunked transfer with no stated
            // length. Otherwise the length is what is left from the offset, 2000 when resuming at
            // 1000.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, mLengthUnknown ? 0 : mContent.length - from);
            try (OutputStream os = exchange.getResponseBody()) {
                // Sends everything from the offset to the end; no end index is read from the
                // header.
                os.write(mContent, from, mContent.length - from);
            }
        });
        mServer.start();
        mBase = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/files/";
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void aDownloadLandsInItsFileWithItsRow() throws Exception {
        IWinDownload download = WinDownloadHelper.getNewInstance();
        Listener listener = new Listener();
        File dir = mTmp.newFolder("ad");

        // The last argument is null, so no check is given for an existing file.
        download.start(mBase + "ad.jpg", "ad.jpg", dir.getPath(), new WinDownloadStrategy(), listener, null);
        waitFor(() -> listener.mEvents.contains("complete"));

        assertArrayEquals(mContent, Files.readAllBytes(new File(dir, "ad.jpg").toPath()));
        DownloadTaskEntity row = row(mBase + "ad.jpg");
        // The row should end as FINISH with 3000 of 3000 bytes read.
        assertEquals(IWinDownload.FINISH, row.getState());
        assertEquals(3000, row.getReadLength());
        assertEquals(3000, row.getCountLength());
        assertEquals(new File(dir, "ad.jpg").getAbsolutePath(), row.getSavePath());
        assertTrue(download.isFinished(mBase + "ad.jpg"));
        assertEquals("start", listener.mEvents.get(0));
        // the APK listeners (WinDownloadListener<String>) are handed the file's path
        assertEquals(Arrays.asList(row.getSavePath()), listener.mNext);
    }

    @Test
    public void aPausedDownloadGoesOnFromTheBytesItHas() throws Exception {
        File dir = mTmp.newFolder("audio");
        File file = new File(dir, "ad.jpg");
        // Seeds the first 1000 bytes on disk and a PAUSE row stating 1000 of 3000 read, matching
        // each other.
        Files.write(file.toPath(), Arrays.copyOf(mContent, 1000));
        DownloadTaskEntity paused = new DownloadTaskEntity();
        paused.setUrl(mBase + "ad.jpg");
        paused.setSavePath(file.getAbsolutePath());
        paused.setState(IWinDownload.PAUSE);
        paused.setReadLength(1000);
        paused.setCountLength(3000);
        new DbDownUtil().save(paused);

        Listener listener = new Listener();
        WinDownloadHelper.getNewInstance().start(mBase + "ad.jpg", "ad.jpg", dir.getPath(),
                new WinDownloadStrategy(), listener, null);
        waitFor(() -> listener.mEvents.contains("complete"));

        // A single request from byte 1000 shows the download resumed instead of starting over.
        assertEquals(Arrays.asList("bytes=1000-"), mRanges);
        assertArrayEquals(mContent, Files.readAllBytes(file.toPath()));
        // The reported total is expected to be 3000, the whole file, not the 2000 the resumed
        // response declares.
        assertEquals(3000, listener.mLastTotal);
    }

    @Test
    public void aPausedDownloadGoesOnWhenTheServerSendsNoLength() throws Exception {
        // The resumed response now carries no length, yet the same single range and full file are
        // expected.
        mLengthUnknown = true;
        File dir = mTmp.newFolder("audio");
        File file = new File(dir, "ad.jpg");
        Files.write(file.toPath(), Arrays.copyOf(mContent, 1000));
        DownloadTaskEntity paused = new DownloadTaskEntity();
        paused.setUrl(mBase + "ad.jpg");
        paused.setSavePath(file.getAbsolutePath());
        paused.setState(IWinDownload.PAUSE);
        paused.setReadLength(1000);
        paused.setCountLength(3000);
        new DbDownUtil().save(paused);

        Listener listener = new Listener();
        WinDownloadHelper.getNewInstance().start(mBase + "ad.jpg", "ad.jpg", dir.getPath(),
                new WinDownloadStrategy(), listener, null);
        waitFor(() -> listener.mEvents.contains("complete"));

        assertEquals(Arrays.asList("bytes=1000-"), mRanges);
        assertArrayEquals(mContent, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFinishedFileIsKeptUnlessItIsInvalid() throws Exception {
        File dir = mTmp.newFolder("apps");
        Listener first = new Listener();
        IWinDownload download = WinDownloadHelper.getNewInstance();
        download.start(mBase + "ad.jpg", "ad.jpg", dir.getPath(), new WinDownloadStrategy(), first, null);
        waitFor(() -> first.mEvents.contains("complete"));

        Listener again = new Listener();
        // With a check that returns true, complete is expected at once, without waitFor, and with
        // no new request.
        download.start(mBase + "ad.jpg", "ad.jpg", dir.getPath(), new WinDownloadStrategy(), again, file -> true);
        assertEquals(Arrays.asList("complete"), again.mEvents);
        assertEquals(1, mRanges.size());

        Listener invalid = new Listener();
        // A check that returns false makes the existing file be fetched again from byte 0.
        download.start(mBase + "ad.jpg", "ad.jpg", dir.getPath(), new WinDownloadStrategy(), invalid, file -> false);
        waitFor(() -> invalid.mEvents.contains("complete"));
        // Both requests start at 0, so even a fresh download sends a Range header.
        assertEquals(Arrays.asList("bytes=0-", "bytes=0-"), mRanges);
    }

    @Test
    public void aFailedDownloadIsStoredAsError() throws Exception {
        Listener listener = new Listener();
        WinDownloadHelper.getNewInstance().start(mBase + "gone.jpg", "gone.jpg", mTmp.newFolder("x").getPath(),
                new WinDownloadStrategy(), listener, null);
        // The 404 is expected to reach the listener as onError.
        waitFor(() -> listener.mEvents.contains("error"));

        assertEquals(IWinDownload.ERROR, row(mBase + "gone.jpg").getState());
    }

    private static DownloadTaskEntity row(String url) throws Exception {
        // Scans every DownloadTaskEntity row and returns the first whose URL matches, failing with
        // an AssertionError when none does.
        for (DownloadTaskEntity e : WinDbHelper.getWinDB().query(DownloadTaskEntity.class, null)) {
            if (url.equals(e.getUrl())) {
                return e;
            }
        }
        throw new AssertionError("no row for " + url);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Waits up to 60 seconds before failing with timed out.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Drains Robolectric's main looper each round so work posted there can run while the
            // condition is polled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Records start, complete and error in order, along with the last total size and every onNext
     * value. Its fields are synchronized or volatile because callbacks write them while the test
     * thread polls.
     */
    private static class Listener extends WinDownloadListener<Object> {
        final List<String> mEvents = Collections.synchronizedList(new ArrayList<String>());
        volatile long mLastTotal;
        final List<Object> mNext = Collections.synchronizedList(new ArrayList<Object>());

        @Override
        public void onStart() {
            mEvents.add("start");
        }

        @Override
        public void updateProgress(long writeSize, long totalSize) {
            mLastTotal = totalSize;
        }

        @Override
        public void onNext(Object o) {
            mNext.add(o);
        }

        @Override
        public void onComplete() {
            mEvents.add("complete");
        }

        @Override
        public void onError(Throwable e) {
            mEvents.add("error");
        }
    }
}
