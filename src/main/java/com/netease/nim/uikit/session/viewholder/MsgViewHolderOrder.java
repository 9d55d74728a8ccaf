/*
 * Renders an order message as a card showing the order number, total price, goods summary and up
 * to two product thumbnails. Views are looked up once in inflateContentView. Each bindContentView
 * call rebuilds the thumbnail row from the message's OrderAttachment and keeps that attachment in
 * mAttachment. onItemClick reads the order id from mAttachment, so it depends on a prior bind. A
 * click opens a project-specific order detail screen.
 */
package com.netease.nim.uikit.session.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.List;

import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.session.extension.OrderAttachment;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.WinImageLoaderHelper;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;

public class MsgViewHolderOrder extends MsgViewHolderBase{

    private static final int SHOW_IMG_COUNT = 5;
    private LinearLayout mContainer;
    private TextView mTextAmountPrice;
    private TextView mTextOrderNumber;
    /**
     * Set on every bind and read by onItemClick to pass the order id on.
     */
    private OrderAttachment mAttachment;
    private TextView mTextOrderCount;
    private LinearLayout mLayoutImage;

    public MsgViewHolderOrder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_order;
    }

    @Override
    protected void inflateContentView() {
        mTextOrderNumber = (TextView) view.findViewById(R.id.text_order_number);
        mContainer = (LinearLayout) view.findViewById(R.id.order_msg_container);
        mTextOrderCount = (TextView) view.findViewById(R.id.tv_order_count);
        mTextAmountPrice = (TextView) view.findViewById(R.id.text_order_price);
        mLayoutImage = (LinearLayout) view.findViewById(R.id.image_linearlayout);
    }

    @Override
    protected void bindContentView() {
        mAttachment = (OrderAttachment) message.getAttachment();
        mTextOrderNumber.setText(mAttachment.getOrderId());
        mTextAmountPrice.setText("总价：" + mAttachment.getTotalPrice());
        // Both arguments must be integer types or %d throws IllegalFormatConversionException; for
        // example 3 types and 7 items give "3种商品", a line break, then "共7件".
        mTextOrderCount.setText(String.format("%1$d种商品%n共%2$d件",mAttachment.getGoodsTypes(),mAttachment.getGoodsCount()));
        List<String> avatarUrls = mAttachment.getImageArr();
        int margin = 5;
        // Six thumbnails per row minus a fixed 25 of padding, using integer division; a 1080-wide
        // screen gives (1080 - 25) / 6 = 175 per side.
        int imgWidth = (UtilsScreen.getScreenWidth(context) - 25) / 6;
        // One params object, square imgWidth by imgWidth with a right margin of 5, is shared by
        // every thumbnail added below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth,imgWidth);
        params.setMargins(0, 0,  margin, 0);

        //首先清理mLayoutImage，避免重复
        if (mLayoutImage != null && mLayoutImage.getChildCount() > 0) {
            mLayoutImage.removeAllViews();
        }
        if (avatarUrls != null) {
            // At most the first two URLs are considered; a list of five still yields two images
            // and an empty list yields none.
            int count = avatarUrls.size() > 2 ? 2 : avatarUrls.size();
            for (int index = 0; index < count; index++) {
                // Null or empty URLs are skipped without a placeholder, so fewer than two images
                // may appear.
                if (!TextUtils.isEmpty(avatarUrls.get(index))) {
                    ImageView img = new ImageView(context);
                    img.setPadding(2, 2, 2, 2);
                    img.setBackgroundResource(R.drawable.nim_shape_bg_cldr_event);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    img.setLayoutParams(params);
                    mLayoutImage.addView(img);
                    WinImageLoaderHelper.getWinImageLoader().displayImage(avatarUrls.get(index), img);
                }
            }
        }else {
            WinLog.t("avatarUrls is a null obj");
        }
    }

    @Override
    protected void onItemClick() {
        Intent intent = new Intent();
        intent.putExtra("key_orderno", mAttachment.getOrderId());
        String uid = WinBase.getGroupString();
        // Navigation only happens when a group string is set and the holder's context is an
        // Activity. Otherwise, or when neither project check matches, the click does nothing.
        if (!TextUtils.isEmpty(uid) && context instanceof Activity){
            if (Project.isWinretaildealer()) {
                WinRetailHelper.toRetailDealerOrderInfo((Activity) context,intent,null);
            }else if (Project.isFenvitra()){
                WinRetailHelper.toRetailSalersOrderInfo((Activity) context,intent,null);
            }
        }
    }

    @Override
    protected boolean onItemLongClick() {
        return super.onItemLongClick();
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }
}
