/*
 * Bridge web page fragment that adds a store search button to the title bar once the page sends
 * the StoreSearch action. The button reads activityId and teamId from the store_search preferences
 * and jumps to the resource's sap code with them. If either is missing, it shows a toast instead.
 */
package net.zenvotro.wincrm.winjsbridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;

public class RetailSrHundredWarFragment extends BridgewebViewFragment
{
	
	/**
	 * Set once StoreSearch arrives, so a later resource download does not hide the button again.
	 */
	private boolean mIsShowRightTitle;
	
	@Override
	protected void onResourceDownloadSuccess() {
		super.onResourceDownloadSuccess();
		if (!mIsShowRightTitle) {
			mTitleBarView.setRightBtnVisiable(View.GONE);
        }
	}
	
	@Override
	public void handler(String action, String data, CallBackFunction function) {
		// Actions handled by the base class never reach the StoreSearch check.
		if (!super.executeAction(action, data, function)) {
			if (action.equals("StoreSearch")) {
				mTitleBarView.setRightBtnVisiable(View.VISIBLE);
				mTitleBarView.setRightBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						UtilsSharedPreferences sp = new UtilsSharedPreferences(mActivity, "store_search");
						String activityId = sp.getStringValue("activityId", "");
						String teamId = sp.getStringValue("teamId", "");
						if (!TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(teamId)) {
							Bundle bundle = new Bundle();
							bundle.putString("activityId", activityId);
							bundle.putString("teamId", teamId);
							NaviTreecodeJump.doJump(mActivity, bundle, mResObj.getResData().getSapCode());
						} else {
							WinToast.show(mActivity, RetailSrHundredWarFragment.this.getString(R.string.store_search));
						}
					}
				});
				mIsShowRightTitle = true;
			}
		}
	}
	
}
