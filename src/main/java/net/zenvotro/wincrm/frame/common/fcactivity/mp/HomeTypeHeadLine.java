/*
 * Shows headlines one at a time in a TextSwitcher, rotating every five seconds and putting a small
 * icon, loaded from each headline's URL, at the left of its text. creator inflates the layout and
 * creates the Handler, so it must run before startViewCreator, which stores the list, shows or
 * hides the strip and starts the rotation. The rotation is a Runnable that reposts itself through
 * the Handler; startCarousel and stopCarousel resume and cancel it, and destory removes everything
 * pending. mTipIndex and mHeadLines are shared by the setup code, the Runnable and the image
 * callback.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 头条新闻
 *
 */
public class HomeTypeHeadLine extends HomeTypeBase {

    private LinearLayout mTipLayout;
    private TextSwitcher mTipSwitcher;
    /**
     * Position of the shown headline; kept across data refreshes and reset to 0 only when it falls
     * outside the current list.
     */
    private int mTipIndex = 0;
    private static final long TIP_SWITCH_DELAY = 5000;
    private Handler mHandler;
    private List<Data399Item> mHeadLines;

    public HomeTypeHeadLine(WinStatBaseActivity act, View root) {
        super(act, root);

    }

    private void showTextCarousel(List<Data399Item> data399Items) {
        if (UtilsCollections.isEmpty(data399Items)) {
            return;
        }

        mHeadLines = data399Items;
        // E.g. index 4 with a new list of three headlines restarts at 0.
        if (mTipIndex >= mHeadLines.size()) {
            mTipIndex = 0;
        }
        int childCount = mTipSwitcher.getChildCount();
        // setFactory adds two fresh views and a ViewSwitcher refuses a third child, so the old
        // ones are removed first.
        if (childCount > 0) {
            mTipSwitcher.removeAllViews();
        }

        mTipSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView tv = new TextView(mActivity);
                tv.setGravity(Gravity.CENTER_VERTICAL);
                tv.setSingleLine();
                tv.setEllipsize(TextUtils.TruncateAt.END);
                return tv;
            }
        });

        // TextSwitcher.setText writes to the next view and shows it, so getCurrentView below
        // returns the view now holding this headline.
        mTipSwitcher.setText(mHeadLines.get(mTipIndex).remark);
        // The tag carries the item for the click handler and lets the image callback check that a
        // loaded icon still belongs to the shown headline.
        mTipSwitcher.getCurrentView().setTag(data399Items.get(mTipIndex));
        mTipSwitcher.getCurrentView().setOnClickListener(this);
        // The icon is requested as a square a thirtieth of the screen width, e.g. 36 px on a 1080
        // px screen.
        mImageManager.loadImage(data399Items.get(mTipIndex).url, new ImageSize(mScreenWidth / 30, mScreenWidth / 30), mImageLoadingListener);
        mTipSwitcher.setInAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.component_in_to_top));
        mTipSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.component_out_to_top));
    }

    @Override
    public void stopCarousel() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mTipCarouselRunn);
        }
    }

    private void setTipCarousel() {
        if (mHandler != null && !UtilsCollections.isEmpty(mHeadLines)) {
            // Removing before posting keeps at most one rotation pending, however often this is
            // called.
            mHandler.removeCallbacks(mTipCarouselRunn);
            mHandler.postDelayed(mTipCarouselRunn, TIP_SWITCH_DELAY);
        }
    }

    @Override
    public void creator(View root) {
        LinearLayout parent = (LinearLayout) root;
        // attachToRoot is true, so the returned view is the parent itself and the lookups below
        // search the whole parent.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.crm_wgt_home_headline, parent, true);

        mTipLayout = (LinearLayout) view.findViewById(R.id.tip_layout);
        mTipSwitcher = (TextSwitcher) view.findViewById(R.id.tip_switcher);
        // A no-argument Handler posts to the looper of the thread running creator.
        mHandler = new Handler();
    }

    private IImageLoadingListener mImageLoadingListener = new IImageLoadingListener() {

        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // only apply the icon if the headline it was loaded for is still shown
            View tipView = mTipSwitcher.getCurrentView();
            // Skips icons whose URL no longer matches the shown headline's tag, e.g. a load that
            // finishes after the rotation has moved on.
            if (!TextUtils.isEmpty(imageUri)
                    && tipView != null
                    && imageUri.equals(((Data399Item) tipView.getTag()).url)) {
                Drawable drawable = new BitmapDrawable(mActivity.getResources(), loadedImage);
                // setCompoundDrawables draws with the drawable's own bounds, so without these the
                // icon would have zero size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                ((TextView) tipView).setCompoundDrawables(drawable, null, null, null);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    private Runnable mTipCarouselRunn = new Runnable() {

        @Override
        public void run() {
            ++mTipIndex;
            // With three headlines, index 2 steps to 3 and wraps to 0.
            if (mHeadLines != null && mTipIndex >= mHeadLines.size()) {
                mTipIndex = 0;
            }

            // With a single headline nothing is reposted, so the rotation stops after this run.
            if (mHeadLines != null && mHeadLines.size() > 1) {
                setTipCarousel();
                mTipSwitcher.setText(mHeadLines.get(mTipIndex).remark);
                mTipSwitcher.getCurrentView().setTag(mHeadLines.get(mTipIndex));
                mTipSwitcher.getCurrentView().setOnClickListener(HomeTypeHeadLine.this);
                ((TextView) mTipSwitcher.getCurrentView()).setCompoundDrawables(null, null, null, null);
                mImageManager.loadImage(mHeadLines.get(mTipIndex).url, new ImageSize(mScreenWidth / 30, mScreenWidth / 30), mImageLoadingListener);
            }
        }
    };

    @Override
    public void startCarousel() {
        setTipCarousel();
    }

    @Override
    public void destory() {
        mResourceImageLoader.release();
        if (mHandler != null) {
            // A null token removes every pending callback and message, including the rotation.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void startViewCreator(List<Data399Item> talentShowList) {
        // The list is stored even when empty, so setTipCarousel then declines to schedule
        // anything.
        mHeadLines = talentShowList;
        if (!UtilsCollections.isEmpty(talentShowList)) {
            mTipLayout.setVisibility(View.VISIBLE);
            showTextCarousel(talentShowList);
            setTipCarousel();
        } else {
            mTipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void broadcastReceiver(Intent intent) {

    }

}
