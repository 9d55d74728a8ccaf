/*
 * Runs a QR scan page: an embedded scan view is hosted through a LocalActivityManager, and scan
 * results arrive as local broadcasts. Each non-empty result is sent as a 768 protocol request. The
 * reply code then picks a follow-up page, a hotline dialog, or a toast followed by a restart of
 * scanning. The lifecycle overrides forward resume, pause and destroy to the activity manager so
 * the hosted scanner stays in step with the fragment. A downloaded item list is shown in a list
 * view through ScanAdapter.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.WinProtocol768;
import net.zenvotro.component.protocol.p7xx.model.M768Request;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.wincrm.frame.common.WinRes399BaseFragment;
import net.zenvotro.wingui.windialog.WinDialogHelper;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.adapter.ScanAdapter;
import fenvitra.net.zenvotro.wincrm.frame.utils.BarcodeCenter;
import fenvitra.net.zenvotro.wincrm.frame.utils.UtilsScan;

public class RetailSalerWrScanFragment extends WinRes399BaseFragment {

	/**
	 * Hosts the scan view's activity. It is created in onCreateView, and the lifecycle forwards
	 * below rely on it being set.
	 */
	private LocalActivityManager mActMng;
	private LinearLayout mScanContentLayout;

	private List<Data399Item> mDataItems;
	private ListView mListView;
	private ScanAdapter mScanAdapter;
	private ScanResultReceiver mScanReceiver;

	/**
	 * Handling is queued through UtilsTask.fore instead of running in the callback itself, since
	 * handScanResult hides the dialog and opens pages.
	 */
	private IOnResultCallback mOn768Callback = new IOnResultCallback() {

		@Override
		public void onProtocolResult(int type, final Response response,
				String additional) {

			UtilsTask.fore(new Runnable() {
				@Override
				public void run() {
					handScanResult(response);

				}
			});

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.saler_frgt_scan_result);
		// The second argument is singleMode. Passing savedInstanceState lets the hosted activity
		// restore its state.
		mActMng = new LocalActivityManager(mActivity, true);
		mActMng.dispatchCreate(savedInstanceState);
		initView();
		initData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	private void initView() {
		mListView = (ListView) findViewById(R.id.scanRankListView);
		mScanAdapter = new ScanAdapter(mActivity, mDataItems);
		mListView.setAdapter(mScanAdapter);
		mScanContentLayout = (LinearLayout) findViewById(R.id.scanContentLayout);
	}

	private void initData() {
		mDataItems = new ArrayList<Data399Item>();
		mListView.setAdapter(mScanAdapter);
		// Unregistering any earlier receiver first leaves a single listener, so one result is not
		// handled twice.
		if (mScanReceiver != null) {
			LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
					mScanReceiver);
		}
		mScanReceiver = new ScanResultReceiver();
		IntentFilter filter = new IntentFilter(
				"net.zenvotro.scan.result");
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(
				mScanReceiver, filter);
		showScanView();
	}
	
	private void showScanView() {
		String scanTipText = this.getString(R.string.retail_scan_qrcode_tips);
        String title = mTitleBarView.getCenterTitle();
        // When no scan view is returned, the container keeps its current content.
        View scanView = UtilsScan.getScanView(mActivity, mActMng, scanTipText, title, "scan_layout");
        if (scanView != null) {
            mScanContentLayout.removeAllViews();
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			mScanContentLayout.addView(scanView, lp);
		}
	}

	class ScanResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("net.zenvotro.scan.result".equals(intent
					.getAction())) {
				String content = intent.getStringExtra("content");
				// A broadcast without content is ignored and sends no request.
				if (TextUtils.isEmpty(content)) {
					return;
				}
				onScanSuccess(content);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mActMng.dispatchResume();
	}

	@Override
	public void onPause() {
		// Pause and destroy pass whether the host activity is finishing, so the hosted activity is
		// finished only together with its host.
		mActMng.dispatchPause(mActivity.isFinishing());
		super.onPause();
	}

	@Override
	public void onDestroy() {
		mActMng.dispatchDestroy(mActivity.isFinishing());
		// Matches the registration in initData so the receiver does not outlive the fragment.
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(
				mScanReceiver);
		super.onDestroy();
	}

	private void onScanSuccess(final String content) {

		String mobile = WinUserManagerHelper.getUserManager(mActivity)
				.getUserInfo().getString("mobile");
		// The activity code is sent empty, and the raw scanned text goes as the QR URL, along with
		// the user id and the mobile number from user info.
		String activitycode = "";
		String scanqrcodeurl = content;

		M768Request request = new M768Request(mUserInfo.getId(), activitycode,
				scanqrcodeurl, mobile);
		WinProtocol768 winProtocol768 = new WinProtocol768(mActivity, request);

		winProtocol768.setCallback(mOn768Callback);
		// The progress dialog shown here is hidden first thing in handScanResult, whatever the
		// reply.
		showProgressDialog();
		winProtocol768.sendRequest(true);

	}

	private void handScanResult(Response response) {
		hideProgressDialog();
		// Error 0 opens the success page with the reply content. Branches that open a page do not
		// restart scanning. The toast branches restart it after 2000 ms, and the hotline dialog
		// restarts it at once when tapped, before dialing.
		if (response.mError == 0) {// 扫描成功

			Intent it = new Intent(mActivity, RetailSalerSanSuccFragment.class);
			it.putExtra("scan_success_str", response.mContent);
			NaviEngine.doJumpForward(mActivity, it);

		} else if (response.mError == 768002) {// 扫描失败
			Intent it = new Intent(mActivity, RetailSalerScanFailFragment.class);
			NaviEngine.doJumpForward(mActivity, it);

		} else if (response.mError == 768003) {

			Intent it = new Intent(mActivity, RetailSalerScanImageFragment.class);
			NaviEngine.doJumpForward(mActivity, it);
		} else if (response.mError == 768004) {// 活动结束

			Intent it = new Intent(mActivity, RetailSalerScanImageFragment.class);
			it.putExtra("title_text", this.getString(R.string.scan_over));
			it.putExtra("activity_bg",
					R.drawable.saler_bg_scan_koka_acvt_over);
			NaviEngine.doJumpForward(mActivity, it);
		} else if (response.mError == 768005) {

			String content = getString(R.string.scan_error_hot_line);
			WinDialogHelper.showSpecialDlg(mActivity, content,
					getString(R.string.scan_error_telephone), 0,
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							postDelayStartScan();

							Intent intent = new Intent(Intent.ACTION_DIAL, Uri
									.parse("tel:"
											+ getString(R.string.scan_error_telephone)));
							NaviEngine.doJumpForward(mActivity, intent);

						}
					});
		} else if (response.mError == 768001) {// 二维码错误
			WinToast.show(mActivity, getString(R.string.scan_code_error));
			postDelayStartScan(2000);
		} else {// 扫描失败
			WinToast.show(mActivity,
					getString(R.string.scan_fail));
			postDelayStartScan(2000);
		}
	}

	/**
	 * Posts to mDefaultHandler after delayTime ms, 2000 for both toast branches; the overload
	 * below posts with no delay.
	 */
	private void postDelayStartScan(long delayTime) {
		mDefaultHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				BarcodeCenter.getInstance().fireStartScan(mActivity);
			}
		}, delayTime);
	}

	private void postDelayStartScan() {
		mDefaultHandler.post(new Runnable() {
			@Override
			public void run() {
				BarcodeCenter.getInstance().fireStartScan(mActivity);
			}
		});
	}

	@Override
	protected void on399ResourceDownloadSuccess() {
		// The downloaded list replaces the current items, and the adapter is given the new
		// reference.
		mDataItems = mData399Entity.list;
		mScanAdapter.setDataSource(mDataItems);
	}

	@Override
	protected void initBeforeResourceDownloadSuccess() {
		// This page always loads the same fixed data source key.
		mDataSrc = "crmRedPacketInfoListCompetition";
	}
}
