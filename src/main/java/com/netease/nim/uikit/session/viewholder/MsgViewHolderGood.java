/*
 * Renders a chat message whose attachment is a GoodAttachment as a product card. The layout's
 * image, title and price views are looked up once in inflateContentView. bindContentView then
 * fills them from the current message each time the holder is bound. The image is loaded through
 * the shared image loader.
 */
package com.netease.nim.uikit.session.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.session.extension.GoodAttachment;
import net.zenvotro.winbase.libadapter.winimageloader.WinImageLoaderHelper;

public class MsgViewHolderGood extends MsgViewHolderBase {

    private ImageView mImgAvatar;
    private TextView mTextPrice;
    private TextView mTextTitle;
    private GoodAttachment attachment;

    public MsgViewHolderGood(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_good;
    }

    @Override
    protected void inflateContentView() {
        mImgAvatar = (ImageView) view.findViewById(R.id.img_good_avatar);
        mTextTitle = (TextView) view.findViewById(R.id.text_title);
        mTextPrice = (TextView) view.findViewById(R.id.text_price);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is only bound to messages carrying a GoodAttachment; any
        // other attachment type throws ClassCastException here.
        attachment = (GoodAttachment) message.getAttachment();
        WinImageLoaderHelper.getWinImageLoader().displayImage(attachment.getImageURL(), mImgAvatar);
        // String.valueOf turns whatever getPrice returns into its plain string form, with no
        // currency or decimal formatting.
        mTextPrice.setText(String.valueOf(attachment.getPrice()));
        mTextTitle.setText(attachment.getTitle());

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
