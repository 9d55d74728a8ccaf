/*
 * Installs CrashCapture as the default uncaught-exception handler over a temporary logs folder,
 * then calls that handler directly and inspects what lands on disk and in shared state. The first
 * test checks four things: there is a single zip, the crash entry has its CRLF header and footer,
 * the zip path is recorded as the crash time's path, and the braced part of the message is saved
 * under "crashclass". The second test checks that only 100 frames are written and that
 * initCrashCapture(false, ...) writes nothing. setUp keeps the handler that was installed before
 * and tearDown restores it, so one test's handler never reaches the next.
 */
package net.zenvotro.winCrashCapture;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.shared.WinBaseShared;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Crash capture: an uncaught exception is written to a crash log in the logs folder, zipped
 * with the app logs, and recorded as a crash event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CrashCaptureTest {

    /**
     * TemporaryFolder gives each test a fresh folder that is deleted afterwards, so listFiles sees
     * only what the crash wrote.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private Thread.UncaughtExceptionHandler mHandlerBefore;

    @Before
    public void setUp() {
        // The application must be set before capture runs, because the crash class is read back
        // through WinBaseShared for this same application.
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        mHandlerBefore = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(mHandlerBefore);
    }

    @Test
    public void aCrashIsWrittenToItsLogAndRecorded() throws Exception {
        File logs = mTmp.newFolder("logs");
        new CrashCapture().initCrashCapture(true, logs);

        // Calling the handler directly runs it on the test thread without ending the test; the
        // expected header names this class and method because the exception is created here.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("order {id=42} has no dealer"));

        File[] files = logs.listFiles();
        assertEquals(1, files.length);
        File zip = files[0];
        // The name must be "zip", then digits, then anything, then ".zip".
        assertTrue(zip.getName().matches("zip\\d+.*\\.zip"));
        try (ZipFile zipFile = new ZipFile(zip)) {
            ZipEntry entry = zipFile.entries().nextElement();
            assertTrue(entry.getName().startsWith("crash"));
            String log = read(zipFile.getInputStream(entry));
            // Each line ends with CRLF, and frame lines begin with "  at:".
            assertTrue(log.startsWith("Crash Begin: \r\nException in net.zenvotro.winCrashCapture.CrashCaptureTest"
                    + " in aCrashIsWrittenToItsLogAndRecorded\r\n"
                    + "java.lang.IllegalStateException: order {id=42} has no dealer\r\n  at:"));
            assertTrue(log.endsWith("Crash End. \r\n"));
        }
        assertEquals(zip.getAbsolutePath(), WinStatHelper.getInstance().getCrashTime().path);
        // Only the braced segment of "order {id=42} has no dealer" is stored, so the value is
        // exactly "{id=42}".
        assertEquals("{id=42}", WinBaseShared.getShared(RuntimeEnvironment.getApplication(), "crashclass"));
    }

    @Test
    public void aCrashLogHoldsAtMost100FramesAndNothingGoesToDiskWhenOnlyLogging() throws Exception {
        File logs = mTmp.newFolder("logs");
        Throwable deep = new RuntimeException("deep");
        // 250 synthetic frames m0 to m249, each with a line number equal to its index, so frame i
        // prints as a.B.mi(B.java:i).
        StackTraceElement[] frames = new StackTraceElement[250];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = new StackTraceElement("a.B", "m" + i, "B.java", i);
        }
        deep.setStackTrace(frames);

        new CrashCapture().initCrashCapture(true, logs);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), deep);
        try (ZipFile zipFile = new ZipFile(logs.listFiles()[0])) {
            String log = read(zipFile.getInputStream(zipFile.entries().nextElement()));
            // m99 present and m100 absent means frames 0 to 99 are kept, 100 in all, and 100 to
            // 249 are dropped.
            assertTrue(log.contains("  at:a.B.m99(B.java:99)"));
            assertFalse(log.contains("m100("));
        }

        File quiet = mTmp.newFolder("quiet");
        // Passing false replaces the default handler with one that only logs, and the new folder
        // must stay empty.
        new CrashCapture().initCrashCapture(false, quiet);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), deep);
        assertEquals(0, quiet.listFiles().length);
    }

    /**
     * Drains the stream 1024 bytes at a time until read returns -1, then decodes the whole buffer
     * as UTF-8.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
