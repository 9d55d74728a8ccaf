/*
 * Shows the user's business-licence photo and lets them take or pick a new one as one step of a
 * profile flow that continues to the ID-card screen. initFragment asks NewGeneralImgManager for
 * the stored image, and the manager reports back through the IImgImpl methods showImgsSuccess,
 * showError and requestComplete. mIsLocked and mBunPhotoPerfect hold the review state: a locked
 * image is shown read-only, while an unlocked one can be replaced. A new photo goes through
 * TakeCropPhoto, gets watermarked and is uploaded on a background thread. After a successful
 * upload the state becomes waiting for review and the user record is refreshed. goBack and
 * onActivityResult pass the state back to the caller as "photo_perfect".
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.UUID;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p8xx.model.M898UploadRequest;
import net.zenvotro.component.usermgr.IRequestListener;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsBitmap;
import net.zenvotro.winbase.utils.UtilsOS;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.RetailConstants;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IImgImpl;
import fenvitra.net.zenvotro.wincrm.frame.manager.NewGeneralImgManager;
import fenvitra.net.zenvotro.wincrm.frame.view.OpenCameraPopWindow;

public class RetailSalerBusinessLicenceFragment extends WinResBaseFragment 
		implements View.OnClickListener, IImgImpl {

	private ImageView mLicenceView;
	private ImageView mLicenceCameraBtn;
	private TextView mBtnCall;
	private LinearLayout mPassShowBuns;
	private LinearLayout mNoPassShowBuns;
	private ImageView mPassBunsPhoto;
	/**
	 * "-1" until the server answers; showImgsSuccess treats "1" as approved and read-only and "2"
	 * as not completed, and a successful upload sets "0".
	 */
	private String mIsLocked = "-1";
	/**
	 * Set once the user taps the licence image, so a later initFragment does not fetch the stored
	 * image again.
	 */
	private boolean mIsAddPhoto = false;
	private TakeCropPhoto mTakeCropPhoto;
	/**
	 * Status label returned to the caller; it starts as no_perfect, and goBack compares against
	 * that same string to decide whether to return a result.
	 */
	private String mBunPhotoPerfect= WinBase.getApplicationContext().getString(R.string.no_perfect);
	private String mIsReplace = "0";
	private String mChannel;//渠道
	/**
	 * Read from the "config" preferences in initFragment and passed along with the channel to
	 * updateUserInfo after an upload.
	 */
	private String mCounterQuantity;
	private ImageManager mImageManager;
	private NewGeneralImgManager mGimgMng;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		setContentView(R.layout.saler_frgt_mmbr_business_licence);
		// The manager receives this fragment as its IImgImpl, so image fetch and upload outcomes
		// come back through the overridden methods below.
		mGimgMng = new NewGeneralImgManager(this);
		mLicenceView = (ImageView) findViewById(R.id.licence_view);
		mLicenceCameraBtn = (ImageView)findViewById(R.id.camera_btn);
		mPassShowBuns = (LinearLayout) findViewById(R.id.mll_pass_show_buns);
		mNoPassShowBuns = (LinearLayout) findViewById(R.id.mll_nopass_show_buns);
		mPassBunsPhoto = (ImageView) findViewById(R.id.mpass_buns_photo);
		mBtnCall = (TextView) findViewById(R.id.btn_kefutel);
		mBtnCall.setOnClickListener(this);
		mLicenceView.setOnClickListener(this);
		mImageManager = ImageManager.getInstance();
		mIsReplace = getIntent().getStringExtra("1");
		// The call button, which also leads on to the ID screen, appears only when the extra
		// equals "1".
		if("1".equals(mIsReplace)){
			mBtnCall.setVisibility(View.VISIBLE);
		}else{
			mBtnCall.setVisibility(View.GONE);
		}
		//页面统计数据添加
		setPageInfo("RETAIL_USER_EVPI_PERMIT_INFO_PAGE", null, null, getResources().getString(R.string.winretail_my_info_buslicense));
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onInitTitleBar() {
		super.onInitTitleBar();
		mTitleBarView.setTitle(getResources().getString(
				R.string.winretail_my_info_buslicense));
		mTitleBarView.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		mTitleBarView.setRightBtnTitle(getString(R.string.down_step));
		mTitleBarView.setRightBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addClickEvent(mActivity, "RETAIL_USER_EVPI_PERMIT_INFO_OK_CLICK", getString(R.string.RETAIL_USER_EVPI_PERMIT_INFO_OK_CLICK));
				goIdsFragment();
			}
		});
	}
	
	private void goIdsFragment(){
		Intent ids = new Intent(mActivity, RetailSalerIdCardFragment.class);
		ids.putExtra("isjump", mBunPhotoPerfect);
		ids.putExtra("1", mIsReplace);
		ids.putExtra("1", mIsLocked);
		// REQUEST_IDS_CODE is handled by the first branch of onActivityResult. Every other code
		// goes to mTakeCropPhoto.
		NaviEngine.doJumpForwardWithResult(mActivity, ids, RetailConstants.REQUEST_IDS_CODE);
	}

	@Override
	public boolean onActivityBackPressed() {
		goBack();
		return super.onActivityBackPressed();
	}
	
	private void goBack(){
		// A result is set only when the status differs from no_perfect and the lock state is not
		// "2"; for example, after an upload (status wait_audit, lock "0") the caller receives
		// wait_audit. The screen closes in every case.
		if (WinBase.getApplicationContext().getString(R.string.no_perfect).equals(mBunPhotoPerfect) || "2".equals(mIsLocked)){
		}else {
			Intent it = new Intent();
			it.putExtra("photo_perfect",mBunPhotoPerfect );
			setResult(Activity.RESULT_OK, it);
		}
		NaviEngine.doJumpBack(mActivity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	protected void initFragment() {
		super.initFragment();
		initTakeCropPhoto();
		// Fetches the stored image only for a known user who has not started picking a new photo;
		// requestComplete hides the dialog.
		if (mUserInfo != null && !mIsAddPhoto) {
			showProgressDialog();
			mGimgMng.getImageInfo(mUserInfo, "salerBusinessLicenses");
		}
		// Both values fall back to an empty string when they were never saved.
		SharedPreferences sp = mActivity.getSharedPreferences("config", Context.MODE_PRIVATE);
		mChannel = sp.getString(RetailConstants.CHANNEL, "").toString();
		mCounterQuantity = sp.getString("counterQuantity", "").toString();
	}

	private void initTakeCropPhoto() {
		mTakeCropPhoto  = new TakeCropPhoto(mActivity, new ITakePhotoActivity() {
			
			@Override
			public void jumpActivity(Intent intent, int option) {
				try {
					NaviEngine.doJumpForwardWithResult(mActivity, intent, option);
				} catch (Exception e) {
					WinLog.t(e);
				}
			}
			
			@Override
			public void addPhoto(Bitmap photo) {
				// A null bitmap is ignored. The watermark is applied before display and upload, so
				// the screen shows exactly the image that is sent.
				if(photo != null) {	
					photo = addBunLicencePhoto(photo);
					mLicenceView.setImageBitmap(photo);
					Bitmap sucssBitmap = photo;
					uploadBitmap(sucssBitmap, "salerBusinessLicenses");
				}
			}
		}, 500, 500);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.licence_view: 
			mIsAddPhoto = true;
			addClickEvent(mActivity, "RETAIL_USER_EVPI_OPEN_CAMERA_TIPS_CLICK", getString(R.string.RETAIL_USER_EVPI_OPEN_CAMERA_TIPS_CLICK));
			new OpenCameraPopWindow(mActivity, mActivity.getWindow()
					.getDecorView(), new OpenCameraPopWindow.IClickCallBack() {

				@Override
				public void clickOpenCreame() {
					addClickEvent(mActivity, "RETAIL_USER_EVPI_OPEN_CAMERA_CLICK", getString(R.string.RETAIL_USER_EVPI_OPEN_CAMERA_CLICK));
					if(UtilsOS.getPhoneModel()){
						mTakeCropPhoto.openWinCamera(0);
					}else{
						mTakeCropPhoto.openCamera();
					}
				}

				@Override
				public void clickOpenAlbum() {
					addClickEvent(mActivity, "RETAIL_USER_EVPI_OPEN_ALBUM_CLICK", getString(R.string.RETAIL_USER_EVPI_OPEN_ALBUM_CLICK));
					mTakeCropPhoto.openGallery();
				}
			});
			break;
		case R.id.btn_kefutel:
			addClickEvent(mActivity, "RETAIL_USER_EVPI_PERMIT_INFO_NO_BUNS_NEXT_CLICK", getString(R.string.RETAIL_USER_EVPI_PERMIT_INFO_NO_BUNS_NEXT_CLICK));
			goIdsFragment();
			break;
		}

	}
	
	/**
	 * Bitmap encoding and request building run on a new thread to keep them off the UI thread; the
	 * random UUID gives each upload its own file name.
	 */
	private void uploadBitmap(final Bitmap b, final String type) {
		showProgressDialog(getString(R.string.user_update_image_message));
		new Thread() {
			@Override
			public void run() {
				byte[] bytes = UtilsBitmap.getByteFromBitmap(b);
				String filename = UUID.randomUUID().toString() + ".jpg";
				M898UploadRequest req = new M898UploadRequest();
				req.setBsType(type);
				req.setUserId(mUserInfo.getId());
				req.setFileByte(bytes);
				req.setFilename(filename);
				mGimgMng.uploadBitmap(req);
			}
		}.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the ID screen returns OK with data, its photo_perfect is forwarded as this screen's
		// result if present, and the screen closes. OK without data falls back to goBack's own
		// state. Any other result only records a cancel event and stays here.
		if (requestCode == RetailConstants.REQUEST_IDS_CODE) {
			if (resultCode ==  mActivity.RESULT_OK) {
				if (data != null) {
					if(!TextUtils.isEmpty(data.getStringExtra("photo_perfect"))){
						setResult(Activity.RESULT_OK, data);
					}
					NaviEngine.doJumpBack(mActivity);
				}else{
					goBack();
				}
			}else {
				addClickEvent(mActivity, "REGISTER_PHOTO_BUSINESS_CANCEL_CLICK", getString(R.string.REGISTER_PHOTO_BUSINESS_CANCEL_CLICK));
			}
		} else {
			// Every other request code belongs to the camera, gallery or crop flow, which ends in
			// addPhoto.
			mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private Bitmap addBunLicencePhoto(Bitmap bp) {
		Bitmap logoBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.component_winretail_watermark);
		// The watermark logo is scaled to 50 by 50 before being overlaid on the photo.
		logoBitmap = UtilsBitmap.zoomImage(logoBitmap, 50, 50);
		return UtilsBitmap.createWaterMaskImage(bp, logoBitmap);
	}
	
	@Override
	public void showError(String msg) {
		WinToast.show(mActivity, msg);
	}

	@Override
	public void requestComplete() {
		hideProgressDialog();
	}

	@Override
	public void showImgsSuccess(String imgType, String reqImgType,
			List<M898Response> responseList) {
		if("imgget".equals(imgType)){
			// Only the first response is read for a fetch.
			M898Response mResponse = responseList.get(0);
			/**
			 * 如果图片已被锁定(意味着以前审核通过)，则不允许修改图片
			 */
			if(mResponse.getmIsLocked() != null) {
				mIsLocked = mResponse.getmIsLocked();
			}
			if (mIsLocked.equals("1")) {
				mBunPhotoPerfect = getString(R.string.alreadyverify);
				mLicenceCameraBtn.setVisibility(View.GONE);
				mLicenceView.setOnClickListener(null);
				mPassShowBuns.setVisibility(View.VISIBLE);
				mNoPassShowBuns.setVisibility(View.GONE);
				//设置已完善不可再进行左下一步
				mTitleBarView.setRightBtnVisiable(View.INVISIBLE);
				if (mResponse.getItems() != null && !mResponse.getItems().isEmpty()) {
					M898Response.M898ResponseItem item = mResponse.getItems().get(0);
					mImageManager.displayImage(item.getPurl(), mPassBunsPhoto);
				}
			} else if(mIsLocked.equals("2")) {
				mLicenceCameraBtn.setVisibility(View.VISIBLE);
				mLicenceView.setOnClickListener(this);
				// Resetting the status to no_perfect means goBack returns no result for this
				// state.
				mBunPhotoPerfect = WinBase.getApplicationContext().getString(R.string.no_perfect);
			}else {
				mLicenceCameraBtn.setVisibility(View.VISIBLE);
				mLicenceView.setOnClickListener(this);
				if (mResponse.getItems() != null && !mResponse.getItems().isEmpty()) {
					M898Response.M898ResponseItem item1 = mResponse.getItems().get(0);
					// An existing but unapproved photo counts as waiting for review and enables
					// the next-step button.
					if (!TextUtils.isEmpty(item1.getPurl())) {
						mTitleBarView.setRightBtnVisiable(View.VISIBLE);
						mBunPhotoPerfect = getString(R.string.wait_audit);
						mImageManager.displayImage(item1.getPurl(), mLicenceView);
					}
				}
			}
		}else if ("imgupload".equals(imgType)) {
			// After an upload the lock state and status change so that goBack returns wait_audit
			// to the caller.
			mIsLocked="0";
			mTitleBarView.setRightBtnVisiable(View.VISIBLE);
			mBunPhotoPerfect = getString(R.string.wait_audit);
			WinToast.show(mActivity, getString(R.string.buns_upload_licence_success));
			addClickEvent(mActivity, "REGISTER_PHOTO_BUSINESS_SUCESS_CLICK", getString(R.string.REGISTER_PHOTO_BUSINESS_SUCESS_CLICK));
			WinUserManagerHelper.getUserManager(mActivity).updateUserInfo(mUserInfo.toJSON(), null, "", mUpdateListener, mChannel, mCounterQuantity);
		}
	}
	

	/**
	 * On success the "customer" array from the response is saved through mUserMgr inside a
	 * ForeTask; parse errors are only logged. A non-zero error code shows the mapped error message
	 * instead.
	 */
	private IRequestListener mUpdateListener  = new IRequestListener() {
		@Override
		public void onUserRequestResult(final Response response, String fromTag, Object obj) {
			mActivity.hideProgressDialog();
			if(response.mError == 0){
				new ForeTask() {

					@Override
					public void onFore() {
						try {
							JSONObject jsonObj = new JSONObject(response.mContent);
							JSONArray jsonComstomers = jsonObj.getJSONArray("customer");
							mUserMgr.save(mActivity, jsonComstomers.toString());
						} catch (JSONException e) {
							WinLog.e(e);
						}
					}
				}.start();

			}else{
				WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
			}


		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The image manager is released and the reference cleared when the fragment is destroyed.
		mGimgMng.onDestroy();
		mGimgMng = null;
	}
}
