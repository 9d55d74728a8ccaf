/*
 * Drives ImageManager with PNG files written to a temporary folder under native graphics and
 * records each listener event in a Recorder. File loads complete asynchronously, so tests call
 * waitFor, which idles the main looper between checks until done() sees two events or a minute
 * passes. The tests cover display and disc caching, a memory hit on a second display, placeholders
 * for empty and missing URIs, a view given another image, and a disc-cache name that changes with
 * the file's modification time.
 */
package net.zenvotro.imageloader;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import fenvitra.net.zenvotro.wincrm.R;
import net.zenvotro.imageloader.cache.disc.naming.FileNameLastModifiedCenerator;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Images in every list: the loader behind ImageManager reads a file URI, caches it on disk and in
 * memory and shows it in its ImageView.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WinImageLoaderImplTest {

    /**
     * The JUnit rule gives each test a fresh folder for its generated PNGs and deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder mTmp = new TemporaryFolder();

    private ImageManager mManager;

    @Before
    public void setUp() {
        WinBase.setApplication(RuntimeEnvironment.getApplication());
        // ImageManager is a shared instance, and each test writes files under its own names.
        mManager = ImageManager.getInstance();
    }

    @Test
    public void fileImageReachesItsViewAndTheDiscCache() throws Exception {
        // The source image is 40 by 30; getFileUri turns its path into the URI passed to the
        // loader.
        String uri = mManager.getFileUri(png("shop.png", 40, 30).getPath());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        final Recorder recorder = new Recorder();

        mManager.displayImage(uri, view, recorder);
        // Waits until the start and one end event have been recorded.
        waitFor(recorder::done);

        // The view's drawable wraps the same bitmap given to onLoadingComplete. The ratio check
        // below allows |40·h − 30·w| up to w, so a bitmap 40 wide must be 29 to 31 high.
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertSame(recorder.mBitmap, shown);
        // EXACTLY_STRETCHED keeps the 4:3 shape at the target size
        assertEquals(40 * shown.getHeight(), 30 * shown.getWidth(), shown.getWidth());
        // Decoding only the bounds of the disc-cache file gives 40 by 30, so the file was stored
        // at the source size; inJustDecodeBounds fills outWidth and outHeight without building a
        // bitmap.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(mManager.getImageFile(uri))) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        assertEquals(40, bounds.outWidth);
        assertEquals(30, bounds.outHeight);
    }

    @Test
    public void aLoadedImageIsShownAgainFromMemoryAtOnce() throws Exception {
        String uri = mManager.getFileUri(png("again.png", 20, 20).getPath());
        Recorder first = new Recorder();
        // the view is held until its image is shown: the loader drops the load of a collected view
        ImageView firstView = new ImageView(RuntimeEnvironment.getApplication());
        mManager.displayImage(uri, firstView, first);
        waitFor(first::done);
        // The second display starts only after the first load has ended and its bitmap is shown.
        assertSame(first.mBitmap, ((BitmapDrawable) firstView.getDrawable()).getBitmap());

        Recorder second = new Recorder();
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // There is no waitFor here: the second display reports its result within displayImage,
        // with the very same bitmap object, so no new decode took place.
        mManager.displayImage(uri, view, second);

        assertSame(first.mBitmap, second.mBitmap);
        assertSame(first.mBitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void emptyAndMissingImagesGetTheirPlaceholders() throws Exception {
        // The options give one placeholder for an empty URI and another for a failed load, with
        // both caches on.
        ImageOptions options = new ImageOptions.Builder().showImageForEmptyUri(R.drawable.bg_corner_lkl_blue)
                .showImageOnFail(R.drawable.bg_corner_btn_gray_more).cacheInMemory(true).cacheOnDisk(true).build();

        ImageView empty = new ImageView(RuntimeEnvironment.getApplication());
        Recorder emptyRecorder = new Recorder();
        // An empty URI completes at once: the recorder already has two events and no bitmap, and
        // the view shows the empty-URI drawable.
        mManager.displayImage("", empty, options, emptyRecorder);
        assertTrue(emptyRecorder.done());
        assertNull(emptyRecorder.mBitmap);
        assertEquals(R.drawable.bg_corner_lkl_blue, shadowOf(empty.getDrawable()).getCreatedFromResId());

        ImageView missing = new ImageView(RuntimeEnvironment.getApplication());
        Recorder missingRecorder = new Recorder();
        // This URI points to a file never written in the temp folder, so the load fails with
        // IO_ERROR and the view shows the fail drawable.
        mManager.displayImage(mManager.getFileUri(new File(mTmp.getRoot(), "none.png").getPath()), missing, options,
                missingRecorder);
        waitFor(missingRecorder::done);
        assertEquals(FailReason.FailType.IO_ERROR, missingRecorder.mFail.getType());
        assertEquals(R.drawable.bg_corner_btn_gray_more, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aViewGivenAnotherImageDropsTheFirstLoad() throws Exception {
        String first = mManager.getFileUri(png("first.png", 10, 10).getPath());
        String second = mManager.getFileUri(png("second.png", 12, 10).getPath());
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        Recorder firstRecorder = new Recorder();
        Recorder secondRecorder = new Recorder();

        // Both displays target the same view back to back, before the first load can finish.
        mManager.displayImage(first, view, firstRecorder);
        mManager.displayImage(second, view, secondRecorder);
        waitFor(secondRecorder::done);
        // After the second load ends, a short sleep and one more idle let any late event from the
        // first load arrive before it is checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        // the first load ends without showing anything: cancelled, or silent when it had not begun
        assertFalse(firstRecorder.mEvents.contains("complete"));
        assertSame(secondRecorder.mBitmap, ((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void aFileChangedInPlaceGetsANewDiscCacheName() throws Exception {
        File file = png("changing.png", 8, 8);
        String uri = "file://" + file.getPath();
        FileNameLastModifiedCenerator generator = new FileNameLastModifiedCenerator();
        // The generated name depends on the file and its last-modified time. The same file gives
        // the same name twice, moving its time back a minute gives a new name, and an http URI
        // ending in the same file name gives another.
        String before = generator.generate(uri);

        assertEquals(before, generator.generate(uri));
        // setLastModified returns false when the change is refused, so this assert stops the test
        // from going on with an unchanged time.
        assertTrue(file.setLastModified(file.lastModified() - 60000));
        assertNotEquals(before, generator.generate(uri));
        assertNotEquals(before, generator.generate("http://127.0.0.1/changing.png"));
    }

    /**
     * Writes a PNG of the given width and height into the temp folder, with one red pixel at the
     * origin, so each file holds real image data that can be decoded.
     */
    private File png(String name, int width, int height) throws Exception {
        File file = mTmp.newFile(name);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xff0000);
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Polls the condition every 10 ms for up to 60 seconds and idles the main looper each round so
     * posted listener calls run; the assert fails the test on timeout.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Records listener calls in order; done() is true once two events are in, such as the start
     * plus one end event.
     */
    private static class Recorder implements IImageLoadingListener {
        final List<String> mEvents = new ArrayList<>();
        Bitmap mBitmap;
        FailReason mFail;

        boolean done() {
            return mEvents.size() > 1;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            mEvents.add("started");
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            mFail = failReason;
            mEvents.add("failed");
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            mBitmap = loadedImage;
            mEvents.add("complete");
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            mEvents.add("cancelled");
        }
    }
}
