/*
 * Drives ActivityCapture through a full capture under Robolectric with native graphics, so JPEG
 * encoding and decoding give real sizes. The test registers a fake camera app and starts the
 * screen with output-size extras. It then plays the camera's part by writing a photo into the
 * image directory and returning RESULT_OK. Finally it checks the file, the activity result and the
 * bitmap left in TempData under KEY_BITMAP_RAM. With no camera app, or with no photo written, the
 * screen must return RESULT_CANCELED.
 */
package net.zenvotro.wintakecropphoto.camera;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsDir;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A photo taken through ActivityCapture comes back to WinTakeCropPhotoHelper's request as a
 * file and as the bitmap it reads from TempData.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityCaptureTest {
    private Application mApp;

    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        WinBase.setApplication(mApp);
        // UtilsDir keeps the storage paths of an earlier test's application
        for (String name : new String[]{"sdPath", "defaultPath", "imgPath"}) {
            Field f = UtilsDir.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        // and FileProvider the roots of an earlier test's storage
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Cleared so that a bitmap from an earlier test can neither stand in for this test's
        // result nor break the null check.
        TempData.remove(ActivityCapture.KEY_BITMAP_RAM);
    }

    /**
     * Makes the image capture intent resolve to an activity; without it the screen has nothing to
     * launch and cancels.
     */
    private void installCameraApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        shadowOf(mApp.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), info);
    }

    private Activity startCapture() {
        // Asks for a 200 by 100 output from camera 0; the other two extras are passed as the
        // screen reads them.
        Intent intent = new Intent(mApp, ActivityCapture.class)
                .putExtra("outputX", 200).putExtra("outputY", 100)
                .putExtra("inx", 20).putExtra("iny", 10)
                .putExtra("cameraId", 0);
        // setup() runs the screen to resumed, by which point it has started its capture request.
        return Robolectric.buildActivity(ActivityCapture.class, intent).setup().get();
    }

    @Test
    public void takenPhotoComesBackCroppedAsFileAndBitmap() throws Exception {
        installCameraApp();
        Activity activity = startCapture();
        // The screen's capture request carries a Uri in EXTRA_OUTPUT, where the camera app is to
        // write the photo.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertTrue(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) instanceof Uri);

        // the camera app writes a 400x400 photo into the file behind EXTRA_OUTPUT
        File photo = new File(UtilsDir.getImgPath(), "capture_photo.jpg");
        // A 400 by 400 square, so getting 200 by 100 back shows a crop to the requested size.
        Bitmap shot = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(photo);
        shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Returns success with no data intent, so the screen must find the photo through the file
        // alone.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result Uri points at the same file, which now holds the cropped image.
        assertEquals(photo.getPath(), shadowOf(activity).getResultIntent().getData().getPath());
        java.io.FileInputStream in = new java.io.FileInputStream(photo);
        Bitmap saved = BitmapFactory.decodeStream(in);
        in.close();
        assertEquals(200, saved.getWidth());
        assertEquals(100, saved.getHeight());
        // The same size reaches the caller through TempData.
        Bitmap handed = (Bitmap) TempData.get(ActivityCapture.KEY_BITMAP_RAM);
        assertEquals(200, handed.getWidth());
        assertEquals(100, handed.getHeight());
    }

    @Test
    public void cancelledOrImpossibleCaptureReturnsCanceled() {
        // no camera app at all
        Activity noCamera = startCapture();
        // With nothing to handle the capture intent, the screen has already finished after setup.
        assertTrue(noCamera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noCamera).getResultCode());

        // the camera app reports success but wrote no photo
        installCameraApp();
        Activity activity = startCapture();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // RESULT_OK without a written file is still reported as cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(TempData.get(ActivityCapture.KEY_BITMAP_RAM));
    }
}
