/*
 * A form item for one video. A tap asks the host's IRecorderListener to record. The host then
 * calls setAvter with a thumbnail, and setAvter marks the item recorded if the video file exists.
 * getValue reports that file path as the answer only while the item is marked recorded, and
 * clearValue removes the mark and restores the placeholder.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form item for one recorded video: tapping the tile asks the listener to record; the recording
 * lands at FILEPATH + "video.3gp" and its thumbnail comes back through setAvter. The answer lists
 * that file under "data".
 */
public class DocumentVideoView extends DocumentBaseView<DocumentFormItem> implements View.OnClickListener {

    /**
     * Fixed when the class loads; DocumentVideoFragment writes into the same folder.
     */
    public static final String FILEPATH = UtilsDir.getVideoPath();
    private static final String VIDEO_FILE = "video.3gp";

    /**
     * Implemented by the host, which does the recording and then calls setAvter.
     */
    public interface IRecorderListener {
        void recorder(Intent intent, DocumentVideoView documentVideoView);
    }

    private TextView mNameTextView;
    private ImageView mVideoImageView;
    private IRecorderListener mRecorderListener;
    /**
     * True once setAvter found the video file; it decides whether getValue gives an answer.
     */
    private boolean mRecorded;

    public DocumentVideoView(Activity context, DocumentFormItem item, IRecorderListener listener) {
        super(context, item);
        mRecorderListener = listener;
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(getContext());
        setOrientation(VERTICAL);
        mNameTextView = new TextView(getContext());
        mNameTextView.setText(mObj.getName());
        addView(mNameTextView);
        mVideoImageView = new ImageView(getContext());
        mVideoImageView.setImageResource(R.drawable.component_bg_addphoto);
        mVideoImageView.setOnClickListener(this);
        addView(mVideoImageView);
        mLayoutView = this;
    }

    @Override
    public void onClick(View v) {
        // With no listener a tap does nothing.
        if (mRecorderListener != null) {
            // An empty intent; the listener decides how to record.
            mRecorderListener.recorder(new Intent(), this);
        }
    }

    /**
     * Shows the thumbnail of the new recording; may be called off the UI thread.
     */
    public void setAvter(final Bitmap bmp) {
        // Checked on the calling thread before posting, so a thumbnail without a file on disk
        // still leaves the item unanswered.
        mRecorded = new File(FILEPATH + VIDEO_FILE).exists();
        UtilsThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A null bitmap keeps the current picture, while mRecorded is still updated.
                if (bmp != null) {
                    mVideoImageView.setImageBitmap(bmp);
                }
            }
        });
    }

    @Override
    protected JSONObject getValue() {
        JSONObject json = null;
        // Until a recording is found the answer is null, as with an item that was left empty.
        if (mRecorded) {
            json = new JSONObject();
            try {
                JSONArray jsonArray = new JSONArray();
                // The answer lists the path, not the video's bytes.
                jsonArray.put(FILEPATH + VIDEO_FILE);
                json.put("data", jsonArray);
                json.put("itemkey", mObj.getKey());
                json.put("itemname", mObj.getName());
                json.put("itemtype", mObj.getTypeString(mObj.getType()));
                json.put("itemdatatype", mObj.getDataTypeString(mObj.getDatatype()));
            } catch (JSONException e) {
                WinLog.e(e);
            }
        }
        return json;
    }

    @Override
    protected void setValue(JSONObject js) {
    }

    @Override
    protected void clearValue() {
        // The file stays on disk; a later setAvter call sets the mark again if the file still
        // exists.
        mRecorded = false;
        mVideoImageView.setImageResource(R.drawable.component_bg_addphoto);
    }

    @Override
    protected boolean isRequired() {
        // Follows the form item's setting.
        return mObj.getRequired();
    }

    @Override
    protected String getQuestionLable() {
        return mObj.getName();
    }
}
