/*
 * Sends a product message as a custom attachment to the current session when its input-panel
 * action is clicked. setEntity should be called beforehand; with no entity or no product, the
 * attachment goes out with its default fields.
 */
package com.netease.nim.uikit.session.actions;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.nimhelper.entiy.ProductEntity;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.session.extension.GoodAttachment;
import net.zenvotro.winbase.WinBase;

/**
 * 商品消息
 */
public class GoodAction extends BaseAction {

	/**
	 * Read on each click; may be null.
	 */
	private ChatProtocolEntity mEntity;

	public GoodAction() {
		super(R.drawable.nim_message_plus_coupons_selector ,
				R.string.input_panel_guess);
	}

	public void setEntity(ChatProtocolEntity entity) {
		mEntity = entity;
	}

	@Override
	public void onClick() {
		GoodAttachment good = new GoodAttachment();
		if (mEntity != null) {
			ProductEntity result = mEntity.getProductEnity();
			if (result != null) {
				good.setImageURL(result.getmProductAvatarUrl());
				// A null or non-numeric price leaves the price at its default.
				String price = result.getProductPrice();
				// For example, "12.5" sets 12.5, while "abc" throws NumberFormatException and is
				// caught.
				if (price != null) {
					try {
						good.setPrice(Double.parseDouble(price));
					} catch (NumberFormatException e) {
						// keep the default price
					}
				}
				good.setTitle(result.getProductDes());
			}
		}
		// The message text is the order-message string from application resources, the same for
		// every product.
		IMMessage message = MessageBuilder
				.createCustomMessage(
						getAccount(),
						getSessionType(),
						WinBase.getApplication().getString(R.string.nim_status_bar_order_message),
						good);
		sendMessage(message);
	}

}
