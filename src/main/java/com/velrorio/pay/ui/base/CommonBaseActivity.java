/*
 * Gives every screen a fixed startup order and an extras bundle that is never null. It also
 * provides a Handler that passes messages to the subclass's handleMessage, and a sendRequest
 * shortcut whose replies come back to this same activity.
 */
package com.velrorio.pay.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mr.http.error.MR_VolleyError;
import com.mr.http.init.MR_ApplicationController;
import com.mr.http.listener.MR_ResponseListener;

import java.util.Map;

import org.json.JSONObject;

/**
 * Base of the SDK's screens: onCreate runs findViews, setupViews, initData and setListeners in that
 * order. The launching app's extras are kept in extrasBundle, and requests answer through
 * onResponse / onErrorResponse on the main thread.
 */
public abstract class CommonBaseActivity extends Activity implements MR_ResponseListener {

	protected Context context;
	protected Bundle extrasBundle;
	/**
	 * A Handler built with no Looper binds to the thread that creates the activity, Android's main
	 * thread, so handleMessage runs there.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CommonBaseActivity.this.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Falls back to an empty Bundle, so subclasses can read extras without checking for null.
		extrasBundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		// Runs after super.onCreate. setListeners comes last, so listeners are attached only once
		// the views and data are in place.
		findViews(savedInstanceState);
		setupViews();
		initData();
		setListeners();
	}

	protected abstract void findViews(Bundle savedInstanceState);

	protected abstract void setupViews();

	protected abstract void initData();

	protected abstract void setListeners();

	protected abstract void handleMessage(Message msg);

	protected View findView(int id) {
		return findViewById(id);
	}

	protected void setTitleText(String title) {
		setTitle(title);
	}

	protected void sendRequest(String action, Map<String, String> params) {
		// The activity itself is passed as the listener, so both success and error for every
		// action arrive at its own callbacks.
		MR_ApplicationController.sendRequest(action, params, null, this);
	}

	@Override
	public abstract void onResponse(String action, JSONObject response, String notes);

	@Override
	public abstract void onErrorResponse(String action, MR_VolleyError error, String notes);
}
