/*
 * Sends an order summary to the current session as a custom message when its action is clicked.
 * Order fields are copied from the entity given through setEntity; with no entity or order, the
 * attachment keeps its defaults.
 */
package com.netease.nim.uikit.session.actions;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.nimhelper.entiy.OrderEntity;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.session.extension.OrderAttachment;
import net.zenvotro.winbase.Project;

public class OrderAction extends BaseAction {

	private ChatProtocolEntity mEntity;

	public OrderAction() {
		super(R.drawable.nim_message_plus_coupons_selector ,
				 R.string.input_panel_guess);
	}

	public void setEntity(ChatProtocolEntity entity) {
		mEntity = entity;
	}

	@Override
	public void onClick() {
		OrderAttachment order = new OrderAttachment();
		if (mEntity != null) {
			OrderEntity result = mEntity.getOrderEntity();
			if (result != null) {
				order.setTotalPrice(result.getOrderPrice());
				order.setOrderId(result.getOrderId());
				order.setGoodsTypes(result.getTypeAmount());
				order.setGoodsCount(result.getAmount());
				// The tree code comes from the protocol entity itself, not from the order.
				order.setTreeCode(mEntity.getTreeCode());
				order.setImageArr(result.getProductAvatarList());
			}
		}

		// Message text depends on the project: the receiver string for isWinretaildealer, the
		// order string for isFenvitra, otherwise empty. If both checks held, the later assignment
		// wins.
		String msg = "";
		if (Project.isFenvitra()) {
			msg = getActivity().getResources().getString(R.string.nim_status_bar_order_message);
		}

		if (Project.isWinretaildealer()) {
			msg = getActivity().getResources().getString(R.string.nim_status_bar_order_receiver_message);
		}

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("sessionId", getAccount());
		hashMap.put("sessionType", getSessionType());

		IMMessage message = MessageBuilder.createCustomMessage(
				getAccount(), getSessionType(), msg, order);
		sendMessage(message);
	}

}
