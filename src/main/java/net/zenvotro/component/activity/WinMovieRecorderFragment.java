/*
 * Press-and-hold video capture: pressing the shoot button starts recording, and releasing it
 * either accepts the clip or deletes it as too short. An accepted clip goes through mYhandler to
 * finishActivity, which returns the file path to the caller. mSuccess keeps one accept from being
 * sent twice, and mIsFinish blocks finishing between onSaveInstanceState and the next onResume.
 */
package net.zenvotro.component.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import net.zenvotro.component.R;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.widget.MovieRecorderView;
import net.zenvotro.winbase.utils.UtilsFile;

public class WinMovieRecorderFragment extends WinResBaseFragment {

    private MovieRecorderView mRecorderView;
    private Button mShootBtn;
    private boolean mIsFinish = true;
    private boolean mSuccess = false;

    /**
     * The finish is posted as a message, so finishActivity runs on the looper of the thread that
     * built the fragment and not inside the touch or recorder callback.
     */
    private Handler mYhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mSuccess) {
                finishActivity();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        setContentView(R.layout.act_movie_recorder);

        mRecorderView = (MovieRecorderView) findViewById(R.id.movieRecorderView);
        mShootBtn = (Button) findViewById(R.id.shoot_button);
        mShootBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mShootBtn.setBackgroundResource(R.drawable.widget_bg_movie_add_shoot_prs);
                    mRecorderView.record(new MovieRecorderView.OnRecordFinishListener() {
                        @Override
                        public void onRecordFinish() {
                            // The recorder's own finish callback accepts the clip only if nothing
                            // was accepted yet and the time count is under 10.
                            if(!mSuccess&&mRecorderView.getTimeCount()<10){
                                mSuccess=true;
                                mYhandler.sendEmptyMessage(1);
                            }
                        }
                    });
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mShootBtn.setBackgroundResource(R.drawable.widget_bg_movie_add_shoot_nor);
                    // Clip length threshold: a count of 4 or more is accepted, while 3 or less
                    // deletes the file, stops the recorder and shows a too-short toast.
                    if (mRecorderView.getTimeCount() > 3) {
                        if(!mSuccess){
                            mSuccess=true;
                            mYhandler.sendEmptyMessage(1);
                        }
                    } else {
                    	mSuccess=false;
                        UtilsFile.delFile(mRecorderView.getmVecordFile());
                        mRecorderView.stop();
                        Toast.makeText(mActivity, getString(R.string.video_time_short), Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            }
        });
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsFinish = true;
        // Deletes whatever file the recorder currently points at each time the page resumes.
        UtilsFile.delFile(mRecorderView.getmVecordFile());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mIsFinish = false;
        mSuccess=false;
        mRecorderView.stop();
    }

    private void finishActivity() {
        // When finishing is blocked the result is dropped, but mSuccess is still reset so a later
        // release can accept again.
        if (mIsFinish) {
            mRecorderView.stop();
            Intent intent = getIntent();
            setResult(Activity.RESULT_OK, intent);
            intent.putExtra("file", mRecorderView.getmVecordFile().toString());
            finish();
        }
        mSuccess=false;
    }
}
