/*
 * Builds a vertical list of order rows, one for each child resource with an image URL, and fills
 * in order counts fetched from the mall service. When the resource download succeeds, the old rows
 * are destroyed and cleared, a ChildBean is built for each child, and an order-count request is
 * sent; onResume sends the same request again. ProdCountCallBack turns the response list into a
 * map keyed by order status and passes it to every ChildBean on the UI thread. Each ChildBean
 * picks one of two row layouts and shows its new and total counts, looked up by its resource's sap
 * code or by "order_all".
 */
package net.zenvotro.wincrm.frame.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.model.M731OrderCountResponse;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObjData;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class FV_1N00Fragment extends CitedImageBaseFragment {
    /**
     * Every bean here is destroyed before the list is cleared, both in onDestroy and before a
     * rebuild, so each pair of image loaders is released.
     */
    private ArrayList<ChildBean> mChildBeanList = new ArrayList<ChildBean>();
    /**
     * Root view of the fragment; each ChildBean appends its row and divider straight to it.
     */
    private LinearLayout mLayout;

    /**
     * Passed to TextView.setTextSize(float), so these sizes are in sp.
     */
    private static final int TOTAL_ORDER_COUNT_TXT_SIZE = 16;
    private static final int NEW_ORDER_COUNT_TXT_SIZE = 14;
    /**
     * These are fractions of mScreenWidth. On a 640 px screen: left margin 0.046875*640 = 30 px,
     * small image 0.075*640 = 48 px, large image 0.390625*640 = 250 px.
     */
    private static final float LEFTMARGIN_WEIGHT = 0.046875f;
    private static final float RESSUB_WEIGHT = 0.075f;
    private static final float RES_WEIGHT = 0.390625f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.component_item_cmmn_1n00_layout);
        // The cast needs the view held in mFragmentView to be a LinearLayout; otherwise a
        // ClassCastException is thrown here.
        mLayout = (LinearLayout) mFragmentView;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setCurrent(int index) {
    }

    @Override
    public void onDestroy() {
        // Each bean recycles its bitmaps and releases its loaders before the base fragment tears
        // down.
        for (ChildBean cb : mChildBeanList) {
            cb.onDestroy();
        }
        mChildBeanList.clear();
        super.onDestroy();
    }

    @Override
    protected void onResourceDownloadSuccess() {
        super.onResourceDownloadSuccess();
		// 加载子资源对象
        for (ChildBean old : mChildBeanList) {
            // A repeated download rebuilds the rows from scratch: old beans are destroyed and
            // their views removed so rows are not added twice.
            old.onDestroy();
        }
        mChildBeanList.clear();
        if (mLayout != null) {
            mLayout.removeAllViews();
        }
        if (!mResObj.getAllChilds().isEmpty()) {
            // One try wraps the whole loop, so an exception from any child stops the loop there.
            // Beans built before it stay in the list, and later children get no row.
            try {
                for(String tc: mResObj.getAllChilds()) {
                    ChildBean cb = new ChildBean(mActivity, ResourceObject.get(tc));
                    mChildBeanList.add(cb);
                }
            } catch (Exception exception) {
                WinLog.e(exception);
            }
        }
        // Without user info no counts are requested, and every count view stays invisible.
        if (mUserInfo != null) {
            MallManager.getOrderCount(mActivity, mUserInfo.getId(), 1, new ProdCountCallBack());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are refreshed each time the fragment resumes, but only once both the resource and
        // the user are known.
        if (mResObj == null || mUserInfo == null) {
            return;
        }
        MallManager.getOrderCount(mActivity, mUserInfo.getId(), 1, new ProdCountCallBack());
    }

    class ProdCountCallBack implements IMallCallback<List<M731OrderCountResponse>> {
        @Override
        public void onFail(final int errorCode, String msg, String json) {
            // The error code is mapped to a message by ErrorInfoConstants and shown as a toast
            // from the ForeTask's onFore.
            new ForeTask() {
                @Override
                public void onFore() {
                    WinToast.show(FV_1N00Fragment.this.mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                }

            }.start();
        }

        @Override
        public void onSucc(final List<M731OrderCountResponse> result, String json) {
            // Responses are keyed by orderStatus; if two share a status, the later one in the list
            // wins.
            final HashMap<String, M731OrderCountResponse> map = new HashMap<String, M731OrderCountResponse>();
            for (int i = 0; i < result.size(); i++) {
                map.put(result.get(i).orderStatus, result.get(i));
            }
            // The bean list is read on the UI thread, which is also where rows are rebuilt; each
            // bean's onSucc then posts once more.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (ChildBean cb : mChildBeanList) {
                        cb.onSucc(map);
                    }
                }
            });
        }
    }

    /**
     * Holds one child resource's row: its views, a loader for the large image, a loader for the
     * small one, and which of the two layouts was chosen.
     */
    class ChildBean {
        WinStatBaseActivity mActivity;

        ResizeableImageView resIV;
        ResizeableImageView resubIV;
        String resUrl;
        String resSubUrl;
        /**
         * True selects the inflated crm_wgt_item row with one image. False selects the built row
         * of large image, count area and small image.
         */
        boolean mOnlyLargerIcon = true;
        ResourceObjData childRoData;
        ResourceObject childRo;
        ResourceImageLoader mResourceImageLoader;
        ResourceImageLoader mResourceImageLoaderSub;
        ViewGroup itemLayout;

        /**
         * All view building happens in this constructor. If resUrl is empty, nothing is added to
         * mLayout and itemLayout stays null, so onSucc skips this bean.
         */
        ChildBean(WinStatBaseActivity activity, ResourceObject ro) {
            mActivity = activity;
            childRo = ro;
            mResourceImageLoader = new ResourceImageLoader(mActivity);
            mResourceImageLoader.setImageLoaderCallback(callback);
            mResourceImageLoaderSub = new ResourceImageLoader(mActivity);
            mResourceImageLoaderSub.setImageLoaderCallback(callbacksub);
            ArrayList<String> resUrls = new ArrayList<String>();
            ArrayList<String> resSubUrls = new ArrayList<String>();
            childRoData = childRo.getResData();

            resUrl = childRoData.getResUrl();
            resSubUrl = childRoData.getResSubUrl();

            WinLog.t(resUrl);

            if (!TextUtils.isEmpty(resUrl)) {
                WinLog.t(resUrl);
                resUrls.add(resUrl);
                resIV = createImageView(resUrl, childRo);
                // Example: "…/250x120/a.png" with a non-empty sub URL gives the two-image row;
                // "…/640x100/a.png", or any URL without a sub URL, keeps the single-image row.
                if (resUrl.contains("250x") && !TextUtils.isEmpty(resSubUrl)) {
                    // 大图路径含"250x"且有缩略图时，同时显示大图和缩略图
                    mOnlyLargerIcon = false;
                    WinLog.t(resUrl);
                }
                if (mOnlyLargerIcon) {
                    // 样式类似"全部订单"
                    itemLayout = (ViewGroup) mInflater.inflate(R.layout.crm_wgt_item, null);
                    ImageView iv = (ImageView) itemLayout.findViewById(R.id.bg_item);
                    TextView tv = (TextView) itemLayout.findViewById(R.id.num_new_count);
                    // In this mode the image goes straight to the inflated ImageView through
                    // ImageManager. Neither resource loader is started, so their callbacks are
                    // never used for this row.
                    ImageManager.getInstance().displayImage(resUrl, iv);
                    tv.setTextColor(mActivity.getResources().getColor(R.color.white));
                    tv.setTextSize(NEW_ORDER_COUNT_TXT_SIZE);
                    tv.setGravity(Gravity.CENTER);
                    tv.setBackgroundResource(R.drawable.crm_shape_border_red);
                    tv.setSingleLine(true);
                    // Hidden until setOrderNum finds a non-zero new count.
                    tv.setVisibility(View.INVISIBLE);
                    mLayout.addView(itemLayout);
                }
                else {
                    // mOnlyLargerIcon is only false when resSubUrl is non-empty, so this check
                    // always passes here and resubIV is always created.
                    if (!TextUtils.isEmpty(resSubUrl)) {
                        WinLog.t(resUrl);
                        resSubUrls.add(resSubUrl);
                        resubIV = createImageView(resSubUrl, childRo);
                    }

                    WinLog.t(resUrl);
                    itemLayout = createLinearLayout();
                    // Child order matters: index 0 is the large image, 1 is the count
                    // RelativeLayout, 2 is the small image. onSucc reads getChildAt(1) for the
                    // counts.
                    itemLayout.addView(resIV, itemLayout.getChildCount());
                    itemLayout.addView(createOrderNumLayout(), itemLayout.getChildCount());
                    if (!mOnlyLargerIcon) {
                        itemLayout.addView(resubIV, itemLayout.getChildCount());
                    }
                    mLayout.addView(itemLayout, mLayout.getChildCount());

                    // A one-pixel divider follows every two-image row.
                    View lineView = createLineView();
                    mLayout.addView(lineView, mLayout.getChildCount());

                    // Only the width is given; height 0 is passed. On a 720 px screen this
                    // requests 281 px for the large image and 54 px for the small one.
                    ImageSize imagesize = new ImageSize(Math.round(mScreenWidth * RES_WEIGHT), 0);
                    ImageSize subImagesize = new ImageSize(Math.round(mScreenWidth * RESSUB_WEIGHT), 0);
                    if (!mOnlyLargerIcon) {
                        WinLog.t(resUrl);
                        mResourceImageLoaderSub.loadImageByUrl(resSubUrls, subImagesize, null);
                    }
                    mResourceImageLoader.loadImageByUrl(resUrls, imagesize, null);
                 }

                // 给每一个子资源对象添加点击的事件
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            NaviEngine navieng = new NaviEngine(mResObj, childRo,
                                    mActivity);
                            navieng.doAction();
                        }
                        catch (Exception exception) {
                            WinLog.e(exception);
                        }
                    }
                });
                WinLog.t(resUrl);
            }
        }

        private ResizeableImageView createImageView(String url, ResourceObject resobj) {
            ResizeableImageView imageView = new ResizeableImageView(mActivity);
            // The URL is kept as the tag so the load callbacks can match a finished bitmap to this
            // view by file name.
            imageView.setTag(url);
            imageView.setObj(resobj);
            imageView.setImageDrawable(null);
            return imageView;
        }

        /**
         * Recycles both images, then detaches the callbacks from both loaders and releases them.
         */
        public void onDestroy() {
            recycleImage(resIV);
            recycleImage(resubIV);
            mResourceImageLoader.setImageLoaderCallback(null);
            mResourceImageLoader.release();
            mResourceImageLoaderSub.setImageLoaderCallback(null);
            mResourceImageLoaderSub.release();
        }

        // 图片加载成功的回调
        IImageLoaderCallback callback = new IImageLoaderCallback() {
            @Override
            public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
                WinLog.t(resUrl);
                WinLog.t(resultcode);
                WinLog.t(imageUri);
                // A bitmap is applied only when it is non-null and its file name equals the one
                // taken from resIV's tag.
                if (loadedImage != null) {
                    String iname = FileHelper.getNameFromUri(imageUri);
                    String resImageName = FileHelper.getNameFromUri(resIV.getTag().toString());
                    // The view is sized to the bitmap's own pixel width and height, not to the
                    // requested ImageSize.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(loadedImage.getWidth(), loadedImage.getHeight());
                    WinLog.t(resUrl);
                    if (iname.equals(resImageName)) {
                        WinLog.t(resUrl);
                        resIV.setLayoutParams(lp);
                        resIV.setImageBitmap(loadedImage);
                    }
                }
                WinLog.t(resUrl);
            }

            @Override
            public void onLoadJobComplete(int resultcode) {
                WinLog.t(resUrl);
                WinLog.t(resultcode);
            }
        };

        /**
         * Same matching as the large-image callback, applied to resubIV. A missing view, a missing
         * tag or an empty name leaves resubImageName empty, and then nothing is applied.
         */
        IImageLoaderCallback callbacksub = new IImageLoaderCallback() {
            @Override
            public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
                WinLog.t(resUrl);
                WinLog.t(resultcode);
                WinLog.t(imageUri);
                if (loadedImage != null) {
                    String iname = FileHelper.getNameFromUri(imageUri);
                    String resubImageName = "";
                    if (null != resubIV && null != resubIV.getTag()) {
                        resubImageName = FileHelper.getNameFromUri(resubIV.getTag().toString());
                        WinLog.t(resUrl);
                    }
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(loadedImage.getWidth(), loadedImage.getHeight());
                    WinLog.t(resUrl);
                    if (!TextUtils.isEmpty(resubImageName) && iname.equals(resubImageName)) {
                        WinLog.t(resUrl);
                        resubIV.setLayoutParams(lp);
                        resubIV.setImageBitmap(loadedImage);
                    }
                }
                WinLog.t(resUrl);
            }

            @Override
            public void onLoadJobComplete(int resultcode) {
                WinLog.t(resUrl);
                WinLog.t(resultcode);
            }
        };

        private LinearLayout createLinearLayout() {
            // The row spans the full screen width, and its children are centred vertically.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    mScreenWidth,
                    LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(ll);

            return linearLayout;
        }

        private RelativeLayout createOrderNumLayout() {
            android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0,
                    LayoutParams.MATCH_PARENT);
            RelativeLayout relativeLayout = new RelativeLayout(mActivity);
            layoutParams.weight = 1;
            relativeLayout.setLayoutParams(layoutParams);
            // The new-count badge is added first and the total second; onSucc reads them back by
            // these indices 0 and 1.
            relativeLayout.addView(createNewOrderTV(), relativeLayout.getChildCount());
            relativeLayout.addView(createTotalOrderTV(), relativeLayout.getChildCount());
            relativeLayout.setBackgroundColor(mActivity.getResources().getColor(R.color.white));

            return relativeLayout;
        }

        private TextView createNewOrderTV() {
            TextView tv = new TextView(mActivity);

            // An id is needed so the total TextView can be placed LEFT_OF this badge inside the
            // RelativeLayout.
            tv.setId(R.id.button1);
            tv.setTextColor(mActivity.getResources().getColor(R.color.white));
            tv.setTextSize(NEW_ORDER_COUNT_TXT_SIZE);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundResource(R.drawable.crm_shape_border_red);
            tv.setSingleLine(true);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Layout margins are in pixels, so this 10 px gap does not scale with density.
            layoutParams.rightMargin = 10;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv.setLayoutParams(layoutParams);
            tv.setVisibility(View.INVISIBLE);

            return tv;
        }

        private TextView createTotalOrderTV() {
            TextView tv = new TextView(mActivity);

            tv.setTextColor(mActivity.getResources().getColor(R.color.black));
            tv.setTextSize(TOTAL_ORDER_COUNT_TXT_SIZE);
            tv.setGravity(Gravity.CENTER_VERTICAL);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            layoutParams.bottomMargin = 5;
            // The total sits just left of the new-count badge, which is pinned to the right edge.
            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.button1);
            layoutParams.rightMargin = 10;
            tv.setLayoutParams(layoutParams);

            return tv;
        }

        private View createLineView() {
            View view = new View(mActivity);

            android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    1);
            view.setBackgroundColor(mActivity.getResources().getColor(R.color.line_color));
            // Indents the divider from the left. Example: 640 px * 0.046875 = 30 px.
            float fl = mScreenWidth * LEFTMARGIN_WEIGHT;
            layoutParams.leftMargin = Math.round(fl);

            view.setLayoutParams(layoutParams);

            return view;
        }

        /**
         * Rows without a layout, or with an empty one, are skipped.
         */
        public void onSucc(final HashMap<String, M731OrderCountResponse> map) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (itemLayout != null && itemLayout.getChildCount() > 0) {
                        TextView orderTotalNumTV;
                        TextView newOrderNumTV;
                        // The single-image row finds its TextViews by id from crm_wgt_item. The
                        // two-image row finds them by position.
                        if (mOnlyLargerIcon) {
                            orderTotalNumTV = (TextView) itemLayout.findViewById(R.id.num_order_count);
                            newOrderNumTV = (TextView) itemLayout.findViewById(R.id.num_new_count);
                        }
                        else {
                            RelativeLayout rlayout = (RelativeLayout) itemLayout.getChildAt(1);
                            newOrderNumTV = (TextView) rlayout.getChildAt(0);
                            orderTotalNumTV = (TextView) rlayout.getChildAt(1);
                        }

                        try {
                            // A non-empty sap code selects that status entry; otherwise the
                            // "order_all" entry is used. If the map has no such key, setOrderNum
                            // gets null and throws. The catch below logs it, and the views stay as
                            // they were.
                            String sapCode = childRo.getResData().getSapCode();
                            if (!TextUtils.isEmpty(sapCode)) {
                                setOrderNum(newOrderNumTV, orderTotalNumTV, map.get(sapCode));
                            } else {
                                setOrderNum(newOrderNumTV, orderTotalNumTV, map.get("order_all"));
                            }
                        } catch(Exception ex) {
                            WinLog.e(ex);
                        }
                    }
                }
            });
        }

        private void setOrderNum(TextView newOrderNumTV, TextView orderTotalNumTV, M731OrderCountResponse result) {

            String orderNewCount = result.orderNewCount;
            String orderTotalCount = result.orderTotalCount;
            // Empty or "0" hides the badge. A count longer than two characters shows the ellipsis
            // string instead: "7" and "12" are shown as is, "123" becomes the ellipsis.
            if(!TextUtils.isEmpty(orderNewCount) && !"0".equals(orderNewCount)) {
                if(orderNewCount.length() > 2) {
                    orderNewCount = mActivity.getResources().getString(R.string.ellipsis);
                }

                newOrderNumTV.setText(orderNewCount);
                newOrderNumTV.setVisibility(View.VISIBLE);
            }
            else{
                newOrderNumTV.setVisibility(View.INVISIBLE);
            }

            // A non-zero total is shown through the format_order_num string; empty or "0" hides
            // it.
            if(!TextUtils.isEmpty(orderTotalCount)  && !"0".equals(orderTotalCount)) {
                orderTotalNumTV.setText(mActivity.getString(R.string.format_order_num, orderTotalCount));
                orderTotalNumTV.setVisibility(View.VISIBLE);
            }
            else{
                orderTotalNumTV.setVisibility(View.INVISIBLE);
            }
        }
    }
}
