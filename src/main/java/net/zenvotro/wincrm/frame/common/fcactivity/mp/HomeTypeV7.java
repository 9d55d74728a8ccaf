/*
 * Shows a single popup image with a per-row countdown and a close label, and announces the close
 * through a local broadcast. startViewCreator reads the remaining seconds stored for mPosition.
 * When that is positive, it loads the item's large url and posts this Runnable on the row view.
 * Each run rereads the same entry, refreshes the label and reposts itself one second later. A
 * click on the label, or a time of zero, hides both views and sends the item's type once.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.FailReason;
import net.zenvotro.winbase.libadapter.winimageloader.IImageLoadingListener;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 倒计时弹出图片Layout
 */
public class HomeTypeV7 extends HomeTypeBase implements Runnable{

    /** 左侧图片 */
    private ImageView mPictureLIV;

    /** 关闭按钮内容 */
    private TextView mCountDownTv;

    /**是否已关闭*/
    private boolean mCloseView;

    /**
     * The row view from the constructor; its postDelayed schedules the one-second ticks.
     */
    private View mView;

    /**是否正在倒计时*/
    private boolean mIsCountDown;

    /**
     * While true, a time of zero closes the popup; when false, it instead hides the label and
     * swaps to the item's small image.
     */
    private boolean mNewStyle=true;

    /**大图是否加载成功*/
    private boolean mUrlLoadSuccess;


    public HomeTypeV7(WinStatBaseActivity activity, View view) {
        super(activity, view);
        mView=view;
    }

    @Override
    public void creator(View convertView) {
        mPictureLIV = (ImageView) convertView.findViewById(R.id.pictureLIV);
        mCountDownTv= (TextView)convertView.findViewById(R.id.countdown);
        mCountDownTv.setOnClickListener(this);
    }

    private void smallPic(Data399Item data399Items) {
        viewItem(data399Items, 1,mPictureLIV);
    }

    private void largePic(Data399Item data399Items) {
        viewItem(data399Items, 0,mPictureLIV);
    }

    private void viewItem(Data399Item data399Items, int flag,ImageView imageView) {
        String url;
        // Flag 0 picks the large url and 1 the small one; any other value falls back to the large
        // url.
        switch (flag) {
            case 0:
                url = data399Items.url;
                break;
            case 1:
                url = data399Items.smallUrl;
                break;
            default:
                url = data399Items.url ;
                break;
        }
        // The tag carries the item so the load callback, setTimeView and closeView can read it
        // back from the image view.
        imageView.setTag(data399Items);
        String sLoadUrl = url;
        viewParam(imageView, 1, 1, sLoadUrl,
                HomeDisplayImageOption.IMAGE_OPTION_BANNER,
                new IImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Object tag = view.getTag();
                if (tag!=null&&loadedImage!=null) {
                String largeUrl = ((Data399Item) tag).url;
                    // Only a finished load of the item's large url sets the flag. A load whose uri
                    // differs from that url, such as the small image, leaves it unchanged.
                    if (!TextUtils.isEmpty(largeUrl)&&imageUri.equals(largeUrl)) {
                        mUrlLoadSuccess=true;
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    @Override
    public void startViewCreator(List<Data399Item> talentShowList) {
        if (!UtilsCollections.isEmpty(talentShowList)) {
            setCountTime(talentShowList);
        }
    }

    @Override
    public void broadcastReceiver(Intent intent) {

    }

    /**
     * 首次加载设置倒计时
     */
    private void setCountTime(List<Data399Item> data399Items) {
        WinLog.t(mPosition);
        // Remaining seconds for this row come from the inherited mCountDownArray, which this class
        // only reads.
        long time = mCountDownArray.get(mPosition);
        if (time > 0) {
            largePic(data399Items.get(0));//加载大图
            setTimeView(time);
            // mIsCountDown is true only after run has reposted itself. Once the chain is running,
            // a new startViewCreator call therefore does not post a second one.
            if(!mIsCountDown){
                mView.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
            }
        }else{
            setTimeView(0);
        }
        WinLog.t(time);
    }

    /**
     * 轮询
     */
    @Override
    public void run() {
        WinLog.t(mPosition);
        mIsCountDown=false;
        if (mCountDownArray != null && mCountDownArray.size() >= 1) {
            // Reads with a default of 0, so a missing entry ends the countdown through
            // setTimeView(0).
            long time = mCountDownArray.get(mPosition,0L);
            setTimeView(time);
            // With 3 left, the label shows 3 and the next tick is posted. Once the stored value is
            // 0, no tick is posted and setTimeView closes the popup.
            if (time > 0) {
                mView.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
                mIsCountDown=true;
            }
            WinLog.t(time);
        }else{
            setTimeView(0);
        }
    }

    private void setTimeView(long time) {
        if(time>0){
            countDown(time);
        } else {
            if(!mNewStyle){
                mCountDownTv.setVisibility(View.GONE);
                Object tag = mPictureLIV.getTag();
                if(tag!=null){
                    smallPic(((Data399Item) tag));
                }
            }else{
                closeView();
            }
        }
    }


    private void countDown(long time) {
        // Before the large image has loaded, or after closing, the label is left unchanged; a
        // later tick shows it once the load succeeds.
        if(!mCloseView&&mUrlLoadSuccess){
            String item = String.format(mActivity.getString(R.string.wincrm_close),(time + ""));
            mCountDownTv.setText(item);
            mCountDownTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startCarousel() {

    }

    @Override
    public void stopCarousel() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId()==R.id.countdown){
            closeView();
        }
    }

    /**
     * 点击或者倒计时完毕关闭弹框，并广播
     */
    private void closeView() {
        Object tag = mPictureLIV.getTag();
        // mCloseView makes this run once, so a click and the end of the countdown together send
        // only one broadcast. While the image has no tag yet, nothing is hidden.
        if(tag!=null&&!mCloseView){
            WinLog.t();
            mCloseView=true;
            mPictureLIV.setVisibility(View.GONE);
            mCountDownTv.setVisibility(View.GONE);
            Intent intent=new Intent("fenvitra.net.zenvotro.action.ACTION_SEND_EVENT");
            // The extra uses the action string as its key and carries the item's type.
            intent.putExtra("fenvitra.net.zenvotro.action.ACTION_SEND_EVENT", ((Data399Item) tag).type);
            LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
        }
    }


}
