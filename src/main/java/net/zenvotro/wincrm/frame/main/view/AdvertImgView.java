/*
 * Shows one image advert with a skip countdown, and hands control back to an IAdvertAction when
 * the advert is clicked, skipped or times out. initData must run before onCreate because it
 * supplies the advert, its duration and the seconds left in total. onCreate then inflates the
 * layout, loads the image from the file AdvertManager returns and starts a Timer that ticks once a
 * second. Each tick updates the countdown on the UI thread, and when the advert's duration runs
 * out it asks the action for the next advert.
 */
package net.zenvotro.wincrm.frame.main.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.zenvotro.component.protocol.datamodle.M330Advert;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.main.IAdvertAction;
import net.zenvotro.wincrm.frame.main.IAdvertView;
import net.zenvotro.wincrm.frame.main.mgr.AdvertManager;

public class AdvertImgView implements IAdvertView {

    /**
     * Bitmaps in this list are recycled in onDestroy; null entries are skipped there.
     */
    private List<Bitmap> mAdBitmapList = new ArrayList<Bitmap>();

    /**
     * Seconds left for this advert; the tick that brings it to zero or below moves on to the next
     * advert.
     */
    private int mDurationTime;
    /**
     * Seconds left across all adverts; shown on the countdown and decremented on every tick
     * alongside mDurationTime.
     */
    private int mLastTotalTime;
    private M330Advert mAdvert;

    private ImageView mImgView;
    private TextView mCountDownTv;
    private Timer mTimer;
    private TimerTask mTimerTask;
    private View mView;
    private IAdvertAction mAdvertImp;

    @Override
    public void initData(Object... obj) {
        // Reads obj[0] as the advert and obj[2] as an Integer unboxed to int, so the array needs
        // at least three elements.
        mAdvert = (M330Advert)obj[0];
        mDurationTime = mAdvert.getDuration();
        mLastTotalTime = (int) obj[2];
    }

    @Override
    public void onCreate(final Activity activity, Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        mView = inflater.inflate(R.layout.crm_frgt_cmmn_advert_img, null);

        mImgView = (ImageView) mView.findViewById(R.id.advert_img);
        mImgView.setVisibility(View.VISIBLE);
        mImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WinLog.t();
                jump(activity);
            }
        });
        mCountDownTv = (TextView) mView.findViewById(R.id.countdown);
        mCountDownTv.setVisibility(View.VISIBLE);
        mCountDownTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextAdvert();
            }
        });

        // With no advert the view closes straight to the main tab, and no timer starts.
        if (mAdvert == null) {
            closeView();
        } else {
            showImage(activity);
            WinLog.t();
        }
    }


    /**
     * Until an action is set, closeView and loadNextAdvert do nothing.
     */
    public void setAdvert(IAdvertAction imp) {
        mAdvertImp = imp;
    }

    /**
     * The tree code takes priority over the video id; whichever is present is saved to preferences
     * and recorded as a click event. The view closes to the main tab in every case, even when
     * neither is set.
     */
    private void jump(Activity activity) {
        if (mAdvert != null) {
            if (!TextUtils.isEmpty(mAdvert.getTreeCode())) {
                UtilsSharedPreferencesCommonSetting.setAdvertTreecode(mAdvert.getTreeCode());
                String label = String.format(activity.getString(R.string.STARTAPP_ADVERTISTING_CLICK), mAdvert.getTreeCode());
                WinStatHelper.getInstance().addClickEvent(activity, "STARTAPP_ADVERTISTING_CLICK", label);
                WinLog.t();
            } else if (!TextUtils.isEmpty(mAdvert.getVideoId())) {
                UtilsSharedPreferencesCommonSetting.setAdvertTvVideoId(mAdvert.getVideoId());
                String label = String.format(activity.getString(R.string.STARTAPP_ADVERTISTING_CLICK), mAdvert.getVideoId());
                WinStatHelper.getInstance().addClickEvent(activity, "STARTAPP_ADVERTISTING_CLICK", label);
                WinLog.t();
            }
        }
        closeView();
    }

    /**
     * Any earlier Timer and task are cancelled first, so a restart never leaves two tickers
     * running.
     */
    private void startTimer(final Activity activity) {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        mCountDownTv.setText(String.format(activity.getString(R.string.wincrm_jump), ""+mLastTotalTime));

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The label stops changing once the total reaches zero, but both counters
                        // keep decrementing.
                        if (mLastTotalTime > 0) {
                            mCountDownTv.setText(String.format(activity.getString(R.string.wincrm_jump), ""+mLastTotalTime));
                        }
                        mLastTotalTime--;
                        mDurationTime--;
                        if (mDurationTime <= 0) {
                            mTimer.cancel();
                            mTimerTask.cancel();
                            loadNextAdvert();
                        }
                        WinLog.t(mDurationTime);
                    }
                });
            }
        };
        // The first tick comes after 10 ms, then one every 1000 ms. With a duration of 3 and a
        // total of 5, the ticks show 5, 4 and 3; on the third tick mDurationTime reaches 0, so the
        // timer stops and the next advert loads with mLastTotalTime at 2.
        mTimer.schedule(mTimerTask, 10L, 1000L);
    }

    private void showImage(final Activity activity) {
        File file = AdvertManager.getInstance().getAdvertFile(mAdvert);
        Bitmap bitmap = null;
        try {
            // Loaded at screen width with height 0; the bitmap is set in the completion callback,
            // and a failure or cancel leaves the image view unchanged.
            ImageManager.getInstance().loadImage(Uri.fromFile(file).toString(), new ImageSize(UtilsScreen.getScreenWidth(activity), 0), null, new IImageLoadingListener(){

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
				}

				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					if (loadedImage != null) {
                        mImgView.setImageBitmap(loadedImage);
                    }
					
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
				}});
        } catch (Exception e) {
            WinLog.e(e);
        }
        mAdBitmapList.add(bitmap);
        // The countdown starts right after the load request, not after the image appears.
        startTimer(activity);
    }

    private void closeView() {
        if (mAdvertImp != null) {
            mAdvertImp.jumpMainTab();
        }
    }
    private void loadNextAdvert() {
        if (mAdvertImp != null) {
            mAdvertImp.loadAdvert();
        }
    }

    @Override
    public void onDestroy() {
        WinLog.t();
        // The image is detached and both timer objects are cancelled before the listed bitmaps are
        // recycled.
        mImgView.setImageBitmap(null);
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        for (Bitmap bmp: mAdBitmapList) {
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }
        }
        mAdBitmapList.clear();
    }

    @Override
    public View getLayoutView() {
        return mView;
    }

}
