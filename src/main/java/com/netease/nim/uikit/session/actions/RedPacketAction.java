/*
 * Lets the user pick a coupon and sends it to the session as a red packet message. onClick records
 * a click event, then opens WinSelectCouponsFragment for a result, passing the session type and,
 * for team sessions, the Team. onActivityResult turns the returned extras into a
 * RedPacketAttachment and sends it with a push payload naming the session. mType is set in onClick
 * and read again when the result returns.
 */
package com.netease.nim.uikit.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.nim.uikit.cache.ISimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p11xx.model.M1101Response;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.activity.WinSelectCouponsFragment;
import net.zenvotro.nimsdk.session.extension.RedPacketAttachment;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;

public class RedPacketAction extends BaseAction {

	private static final int COUPON_REQUEST_CODE = 8;
	/**
	 * Written in onClick and read in onActivityResult; if no click came first, the message is
	 * built with a null type.
	 */
	private SessionTypeEnum mType;

	public RedPacketAction() {
		super(R.drawable.nim_message_plus_coupons_selector,
				R.string.input_panel_guess);
	}

	@Override
	public void onClick() {
		
		WinStatHelper.getInstance().addClickEvent(getActivity(), "WCIM_COUPON_ICON_CLICK", getActivity().getString(R.string.nim_coupon_icon_click));

		mType = getSessionType();
		String sessionId = getAccount();

		// A cached team is used directly; otherwise it is fetched. The picker opens only on
		// success with a non-null team, so a failed fetch opens nothing.
		if (mType == SessionTypeEnum.Team) {
			Team teamInfo = TeamDataCache.getInstance().getTeamById(sessionId);
			if (teamInfo != null) {
				doJumpSelectCouponsActivity(teamInfo);
			} else {
				TeamDataCache.getInstance().fetchTeamById(sessionId,
						new ISimpleCallback<Team>() {

							@Override
							public void onResult(boolean success, Team result) {
								if (success && result != null) {
									doJumpSelectCouponsActivity(result);
								}
							}
						});
			}
		} else {
			// Non-team sessions store a null "teamInfo".
			doJumpSelectCouponsActivity(null);
		}
	}

	private void doJumpSelectCouponsActivity(Team team) {
		Intent intent = new Intent();

		intent.setClass(getActivity(), WinSelectCouponsFragment.class);
		Bundle bundle = new Bundle();

		bundle.putSerializable("type", mType);
		bundle.putSerializable("teamInfo", team);

		intent.putExtras(bundle);
		// The request code is passed through makeRequestCode from BaseAction before the jump.
		NaviEngine.doJumpForwardWithResult(getActivity(), intent,
				this.makeRequestCode(COUPON_REQUEST_CODE));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes and cancelled results are ignored.
		if (requestCode == COUPON_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();
			M1101Response couponInfo = (M1101Response) bundle.getParcelable("couponInfo");
			String redPacketId = bundle.getString("redPacketId");
			RedPacketAttachment attach = new RedPacketAttachment();
			attach.setRedPacketId(redPacketId);
			// The coupon title is copied only when present and non-empty; the red packet ID is set
			// as returned, even if null.
			if (couponInfo != null && !TextUtils.isEmpty(couponInfo.getCouponTitle())) {
				attach.setCounponTitle(couponInfo.getCouponTitle());
			}

			String content = getActivity().getResources().getString(
					R.string.nim_coupon_notify_title);

			// The push payload carries the session ID and type along with the message.
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("sessionId", getAccount());
			hashMap.put("sessionType", mType);

			IMMessage message = MessageBuilder.createCustomMessage(getAccount(), mType, content,attach);
			message.setPushPayload(hashMap);

			sendMessage(message);
		}
	}

}
