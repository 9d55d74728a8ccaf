/*
 * Shows the first child resource's image in one TouchImageView whose height fills the screen below
 * the status bar and title bar, with its width following the image's aspect ratio. After the
 * resource downloads, a ViewCreator picks the image load type and the shared content loader
 * fetches the child images. Each completed load then fetches child 0's bitmap by that type and
 * puts it in the root layout. In chat mode the title bar gets a send button that stores that
 * image's URL in TempData and closes the activity.
 */
package net.zenvotro.wincrm.frame.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.zenvotro.component.common.ViewCreator;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.TouchImageView;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsStatusBar;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

import org.json.JSONException;

public class FV_5001_HorizontalImgFragment extends WinResBaseFragment {

    private Context mContext = null;
    /**
     * Only the exact value "chat" turns on the send button in onInitTitleBar; any other value,
     * including null, leaves the title bar unchanged.
     */
    private String mChatPromotion = null;
    private ViewCreator mViewCreator = null;

    /**
     * Kept so onDestroy can recycle it; it is replaced whenever a load yields a bitmap and keeps
     * its old value when the lookup throws.
     */
    private Bitmap mBitmap = null;
    private LinearLayout mRootLly = null;
    private ImageView mImgV = null;
    private int mScreenHeight;
    private float mScalewh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_cmmn_fv_5001_view);
        mRootLly = (LinearLayout)findViewById(R.id.fv5001_lly);
        mContext = inflater.getContext();
        // Created once and reused: each successful load removes it from the root and adds it again
        // with new layout params.
        mImgV = new TouchImageView(mContext);
        mScreenHeight = UtilsScreen.getScreenHeight(mContext);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onInitTitleBar(ResourceObjTitle title) {
        if ("chat".equals(mChatPromotion)) {
            mTitleBarView.setRightBtnVisiable(View.VISIBLE);
            mTitleBarView.setRightBtnTitle(mContext.getResources().getString(R.string.chat_send));
            mTitleBarView.setRightBtnListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String imgUrl = null;
                    try {
                        // Resolved with the same load type used for display, so the stored URL
                        // matches the image on screen.
                        imgUrl = ResourceImageHelper.getImageUrl(ResourceObject.get(mResObj.getChild(0)), mViewCreator.getLoadImageType());
                        TempData.put("promotion_url", imgUrl);
                    } catch (NotExistInDBException e) {
                        WinLog.e(e);
                    } catch (JSONException e) {
                        WinLog.e(e);
                    }
                    // The activity closes even when the lookup failed, and in that case nothing is
                    // stored.
                    mActivity.finish();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        if (mViewCreator != null) {
            mViewCreator.onDestroyViewCreator();
        }
        super.onDestroy();
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // With no children, no ViewCreator is made and no images are requested.
        if (mResObj.getChildCount() > 0) {
            mViewCreator = new ViewCreator(mResObj, mScreenWidth);

            if (mWinResContent != null) {
                mWinResContent.setLoadImageType(mViewCreator.getLoadImageType());
                mWinResContent.loadAllChildsImage();
            }
        }
    }

    @Override
    protected void onLoadImageComplete(int resultcode, String imageUri,
            Bitmap loadedImage) {

        try {
            if (mWinResContent != null) {
                // Only child 0 is shown, whichever image's load triggered this callback.
                mBitmap = mWinResContent.loadBitmapByType(ResourceObject.get(mResObj.getChild(0)), mViewCreator.getLoadImageType());
            }
        } catch (NotExistInDBException e) {
            WinLog.e(e);
        } catch (JSONException e) {
            WinLog.e(e);
        }

        if (mBitmap != null) {
            mRootLly.removeAllViews();
            int titleHeight = 0;
            if (mTitleBarView != null) {
                // Zero is used when there is no title bar; the measured height is also zero if the
                // title bar has not been measured yet.
                titleHeight = mTitleBarView.getMeasuredHeight();
            }
            // Example: a 1200x800 bitmap gives 1.5; with a 1920 screen height, a 100 title bar and
            // a 60 status bar, the view is 1760 high and 2640 wide, so it can be wider than the
            // screen.
            mScalewh = (float)mBitmap.getWidth() / mBitmap.getHeight();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)(mScalewh * (mScreenHeight - titleHeight - UtilsStatusBar.getStatusBarHeight(mContext))), mScreenHeight - titleHeight - UtilsStatusBar.getStatusBarHeight(mContext));
            layoutParams.gravity = Gravity.CENTER;
            mImgV.setPadding(5, 15, 5, 15);
            mImgV.setLayoutParams(layoutParams);
            mImgV.setImageBitmap(mBitmap);
            mImgV.setScaleType(ImageView.ScaleType.MATRIX);
            mRootLly.addView(mImgV);
        }
    }
}
