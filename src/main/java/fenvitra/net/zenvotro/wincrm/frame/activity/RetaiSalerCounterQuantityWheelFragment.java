/*
 * Shows counter-quantity options in a wheel picker and returns the chosen name to the caller as
 * the "data" extra with RESULT_OK. getData sends a WinProtocol350 request for "counterQuantity".
 * On success its callback parses the "items" JSON, appends each name to mWheel and posts the list
 * to MyHandler. MyHandler presets the first option and fills the wheel. Error codes may post
 * WHAT_BACK to close the screen. Wheel movement updates mSelectCounterQuantity, and any touch
 * event reaching onTouchEvent jumps back.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M350Response;
import net.zenvotro.component.protocol.p3xx.WinProtocol350;
import net.zenvotro.component.widget.wheel.OnWheelChangedListener;
import net.zenvotro.component.widget.wheel.WheelView;
import net.zenvotro.component.widget.wheel.adapters.ArrayWheelAdapter;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;

public class RetaiSalerCounterQuantityWheelFragment extends WinResBaseFragment implements View.OnClickListener,
		OnWheelChangedListener{

	private MyHandler mHandler;
	private WheelView mViewWheel;
	private TextView mTvConfirm;
	private ArrayList<String> mWheel = new ArrayList<String>();
	private List<M350Response> mResults = new ArrayList<M350Response>();
	/**
	 * This stays empty until data arrives. Confirming before then returns "".
	 */
	private String mSelectCounterQuantity = "";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		setContentView(R.layout.saler_acvt_channel_wheel);
		setUpViews();
		getData();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void getData() {
		final WinProtocol350 sWinProtocol350 = new WinProtocol350(mActivity, "counterQuantity");
		sWinProtocol350.setCallback(new IOnResultCallback() {

			@Override
			public void onProtocolResult(int type, Response response, String peroid) {
				Message messages = new Message();
				// Code 0 is success, and -1 is shown as the no-network toast. Other codes are
				// looked up in ErrorInfoConstants.
				if (response.mError == 0) {
					mResults = json2Identity(response.mContent);
					// Names are appended in response order, so a wheel index used in onChanged
					// points at the same entry in mWheel and mResults.
					for (int i = 0; i < mResults.size(); i++) {
						mWheel.add(mResults.get(i).getName());
					}
                    messages.what = MyHandler.WHAT_SET_DATA;
					// The message carries mWheel itself, the same list that onChanged later
					// indexes.
					messages.obj = mWheel;
					mHandler.sendMessage(messages);
				}else if(response.mError == -1){
                    mHandler.sendEmptyMessage(MyHandler.WHAT_BACK);
					WinToast.show(mActivity, R.string.load_acvt_no_nw);
				}else{
					String msg = ErrorInfoConstants.getErrMsg(response.mError);
					// With a known message only a toast is shown. The screen closes only when the
					// code has no message.
					if (TextUtils.isEmpty(msg)) {
                        mHandler.sendEmptyMessage(MyHandler.WHAT_BACK);
						WinToast.show(mActivity, R.string.mall_request_error);
					}else{
						WinToast.show(mActivity, msg);
					}
				}
				// The callback is detached after its first result.
				sWinProtocol350.removeCallback();
			}
		});
		sWinProtocol350.sendRequest(true);
	}

	/**
	 * Expects an object with an "items" array. Empty content or no array gives an empty list. If a
	 * parse error occurs partway, the entries added before it are kept. For example,
	 * {"items":[{…},{…}]} yields two entries.
	 */
	private List<M350Response> json2Identity(String content) {
		List<M350Response> results = new ArrayList<M350Response>();
		if (!TextUtils.isEmpty(content)) {
			try {
				JSONObject jsObj = new JSONObject(content);
				JSONArray jsArray = jsObj.optJSONArray("items");
				if (jsArray != null) {
					for (int i = 0; i < jsArray.length(); i++) {
						results.add(new M350Response(jsArray.getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}
		return results;
	}
	
	private void setUpViews() {
		mHandler = new MyHandler(this);
		mViewWheel = (WheelView) findViewById(R.id.select_content);
		mTvConfirm = (TextView) findViewById(R.id.btn_confirm);
		mViewWheel.addChangingListener(this);
		mTvConfirm.setOnClickListener(this);

	}
	private void setUpData(ArrayList<String> list) {
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
				mActivity, list.toArray(new String[0]));
		mViewWheel.lsetViewAdapter(adapter);
		// Five rows are visible, and the wheel starts at index 0, matching the preset done in
		// MyHandler.
		mViewWheel.setVisibleItems(5);
		mViewWheel.setCurrentItem(0);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is a wheel index into mWheel.
		mSelectCounterQuantity = mWheel.get(newValue);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			Intent intent = getIntent();
			// The incoming intent is reused as the result intent, with "data" added to it.
			intent.putExtra("data", mSelectCounterQuantity);
			setResult(Activity.RESULT_OK, intent);
			NaviEngine.doJumpBack(mActivity);
			break;
		}
	}

    /**
     * Every touch event delivered here closes the screen and consumes the event. This path sets no
     * result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        NaviEngine.doJumpBack(mActivity);

        return true;
    }

	static class MyHandler extends Handler {
        static final int WHAT_SET_DATA                  = 0;
        static final int WHAT_BACK                      = 1;

		/**
		 * A weak reference keeps pending messages from holding the fragment alive. If the fragment
		 * is collected, messages are dropped.
		 */
		WeakReference<RetaiSalerCounterQuantityWheelFragment> mRefer;

        public MyHandler(RetaiSalerCounterQuantityWheelFragment activity) {
			mRefer = new WeakReference<RetaiSalerCounterQuantityWheelFragment>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RetaiSalerCounterQuantityWheelFragment activity = mRefer.get();
			if (activity != null) {
				switch (msg.what) {
				case WHAT_SET_DATA:
					ArrayList<String> list = (ArrayList<String>) msg.obj;
					// Presetting the first option means confirming without moving the wheel
					// returns that option.
					if (list.size() > 0) {
						activity.mSelectCounterQuantity = list.get(0);
					}
					activity.setUpData(list);
					break;
				case WHAT_BACK:
                    NaviEngine.doJumpBack(activity.mActivity);
					break;
				}
			}
		}
	}
}
