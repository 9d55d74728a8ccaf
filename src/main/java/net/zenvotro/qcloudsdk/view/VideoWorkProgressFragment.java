/*
 * Keeps the progress value and the stop listener in fields, so setProgress and
 * setOnClickStopListener can be called before the view exists or after it is torn down.
 * onCreateView applies both to the freshly inflated views. onDestroyView drops the view
 * references, so later updates only change the stored values.
 */
package net.zenvotro.qcloudsdk.view;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.zenvotro.qcloudsdk.R;

/**
 * 视频合成进度框
 * <p>
 * Shows the percent done and a stop button. The progress may be set before the dialog is shown.
 */
public class VideoWorkProgressFragment extends DialogFragment {

    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private ImageView mStopImg;
    private View.OnClickListener mStopListener;
    private int mProgress = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qcloud_joiner_progress_layout, container, false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.record_progress);
        mProgressTv = (TextView) view.findViewById(R.id.progress_time);
        mStopImg = (ImageView) view.findViewById(R.id.img_cancel);
        // Applies a listener that was set before the view was created; a null listener leaves the
        // button with no click action.
        mStopImg.setOnClickListener(mStopListener);
        showProgress();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the views lets showProgress tell from a null bar that no view is shown.
        mProgressBar = null;
        mProgressTv = null;
        mStopImg = null;
    }

    /**
     * @param progress percent done, 0 to 100
     */
    public void setProgress(int progress) {
        mProgress = progress;
        showProgress();
    }

    public void setOnClickStopListener(View.OnClickListener listener) {
        mStopListener = listener;
        if (mStopImg != null) {
            mStopImg.setOnClickListener(listener);
        }
    }

    private void showProgress() {
        if (mProgressBar != null) {
            mProgressBar.setProgress(mProgress);
            // The text shows the stored value as passed, e.g. 42 gives "42%".
            mProgressTv.setText(mProgress + "%");
        }
    }
}
