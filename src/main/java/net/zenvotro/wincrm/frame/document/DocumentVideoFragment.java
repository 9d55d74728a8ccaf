/*
 * Starts the camera app as soon as the fragment first shows, having it write to a fixed file in
 * DocumentVideoView.FILEPATH. When the camera returns, the result code becomes the activity's
 * result and the page closes. The video itself is exchanged only through that file.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.File;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Records the video of a form item with the camera app into DocumentVideoView.FILEPATH +
 * "video.3gp", and hands the camera's result code back to the form.
 */
public class DocumentVideoFragment extends WinResBaseFragment {

    private static final int REQUEST_VIDEO_CAPTURE = 0x3701;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty layout; the page holds no controls of its own.
        setContentView(new FrameLayout(mActivity));
        // Starts the camera only on first creation, so a recreated fragment that is still waiting
        // for the result does not open a second recorder.
        if (savedInstanceState == null) {
            startRecorder();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void startRecorder() {
        File dir = new File(DocumentVideoView.FILEPATH);
        // Creates the folder, and any missing parent folders, before the camera writes to it.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is always the same, so a new recording replaces the last one.
        File videoFile = new File(dir, "video.3gp");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", videoFile);
        } else {
            uri = Uri.fromFile(videoFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Quality 0 asks the camera for low quality.
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // Lets the camera app read and write the content address.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no camera app can take the request, the user gets a toast and the page closes with
        // RESULT_CANCELED.
        try {
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        } catch (Exception e) {
            WinLog.e(e);
            WinToast.show(mActivity, R.string.doc_upload_video);
            mActivity.setResult(Activity.RESULT_CANCELED);
            NaviEngine.doJumpBack(mActivity);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO_CAPTURE) {
            // Only the code is handed on, not the intent data; the video is in the file.
            mActivity.setResult(resultCode);
            NaviEngine.doJumpBack(mActivity);
        }
    }
}
