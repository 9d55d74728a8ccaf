/*
 * Shows a full-screen popup with take-photo, pick-from-album and cancel choices, and reports the
 * first two through IClickCallBack. The constructor inflates and animates the layout, finds the
 * buttons, wires them and shows the popup at once. This order is needed because each step uses the
 * view that the step before it created.
 */
package fenvitra.net.zenvotro.wincrm.frame.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import fenvitra.net.zenvotro.wincrm.R;

public class OpenCameraPopWindow extends PopupWindow {

	private Activity mContext;
	private View mView;
	private TextView mOpenCameButton;
	private TextView mOpenAlbmButton;
	private TextView mChannelButton;
	private IClickCallBack mClickListener;


	public OpenCameraPopWindow(Activity context, View parent, IClickCallBack iClickCallBack) {
		mContext = context;
		mClickListener = iClickCallBack;
		setProperty();
		findViewById();
		setClickListener();
		show(parent);
	}

	private void setClickListener(){
		mOpenCameButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a null callback these buttons do nothing, not even close the popup; cancel
				// always closes it.
				if (mClickListener != null) {
					mClickListener.clickOpenCreame();
					dismissPop();
				}
			}
		});
		mOpenAlbmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.clickOpenAlbum();
					dismissPop();
				}
			}
		});
		mChannelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dismissPop();
			}
		});
	}

	private void findViewById(){
		mOpenCameButton = (TextView) mView
				.findViewById(R.id.open_camera);
		mOpenAlbmButton = (TextView) mView
				.findViewById(R.id.open_album);
		mChannelButton = (TextView) mView
				.findViewById(R.id.mchannel);
	}

	private void setProperty(){
		mView = View.inflate(mContext,R.layout.saler_wgt_open_camera, null);
		// The whole view fades in while the selector panel slides in from the bottom.
		mView.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.component_popup_fade_ins));
		LinearLayout popWindow = (LinearLayout) mView.findViewById(R.id.mpos_dlg_selector);
		popWindow.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.component_push_bottom_in_photo));
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

	}

	private void show(View parent){
		// When the activity is finishing, the popup is never shown.
		if (!mContext.isFinishing()) {
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.setContentView(mView);
			this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
			this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

			// Anchored at the parent window's origin; with match-parent width and height it covers
			// the whole window.
			this.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
			this.update();
		}

	}

	public void dismissPop(){
		this.dismiss();
	}

	/**
	 * Callbacks for the two choices; the popup closes itself right after calling either one.
	 */
	public interface IClickCallBack{
		void clickOpenCreame();
		void clickOpenAlbum();
	}
}
