/*
 * Presents a server-defined form for the current resource, lets the user fill it in with
 * location-stamped photos and a recorded video, uploads the values plus a zip, and then shows a
 * result dialog with optional sharing or a full-width result image. Template fetches and uploads
 * go through DocumentFormManager, whose callbacks reach the fragment through weakly referencing
 * listeners that post messages to DocHandler, which calls getTemplateDone or sendTemplateDone. A
 * local broadcast receiver keeps mLat/mLon current, and takePhoto and onClick read them.
 * initFragment must run before onResourceDownloadSuccess requests a template, because it creates
 * the manager and the handler. mIsCommitting blocks a second submit while one is in flight.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.libadapter.wintakecropphoto.ITakePhotoActivity;
import net.zenvotro.component.libadapter.wintakecropphoto.TakeCropPhoto;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.AcvtDetails;
import net.zenvotro.component.protocol.datamodle.JobsLayer;
import net.zenvotro.component.resmgr.image.ResourceImageHelper;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.winbase.parser.NaviHelper;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsKeyboardPatch;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinDialogHelper;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFragment extends WinResBaseFragment implements View.OnClickListener,
		DocumentPhotoView.ITakePhotoListener, DocumentVideoView.IRecorderListener {
	/**
	 * Message "what" codes for DocHandler: GET_TEMPLATE_DONE carries a template fetch result and
	 * SEND_TEMPLATE_DONE carries an upload result.
	 */
	private static final int GET_TEMPLATE_DONE = 0;
	private static final int SEND_TEMPLATE_DONE = 1;
	
	/**
	 * Request code for the video recorder; onActivityResult passes every other request code to
	 * mTakeCropPhoto.
	 */
	private static final int RECORDER_CODE = 5;

	/**
	 * Both listeners hold the fragment only through a WeakReference, so a pending manager callback
	 * cannot keep a destroyed fragment reachable. onDestroy also detaches them from the manager.
	 */
	MyPostDocumentListener mPostDocumentListener = new MyPostDocumentListener(this);
	MyGetDocumentListener mGetDocumentListener = new MyGetDocumentListener(this);

	private DocumentContainer mContainer;
	
	/**
	 * Stays null until the first successful template load, and getTemplateDone uses that to tell a
	 * first display (reveal the apply button) from a reload (clear the old views first).
	 */
	private G394DocumentForm mDocumentForm;
	private DocumentFormManager mDocumentFormManager;
	private String mObjId;
	
	private String mVideoId;
	private Button mApplyBtn;
	private Handler mHandler;
	/**
	 * Set once a template has been applied; onResourceDownloadSuccess only issues its fallback
	 * request while this is false.
	 */
	private boolean mLoadedTemplate;
	private String mDefaultTitle;
	/**
	 * True after a successful submit or the title-bar exit, and it stops onPause and onDestroy
	 * from saving the draft again.
	 */
	private boolean mApplied  = false;
	
	private JobsLayer mJobsLayer;
	private AcvtDetails mAcvtDetails;
	private ResizeableImageView mResulrImageView;
	private Bitmap mResultBmp;
	/**
	 * Keyed by ResourceImageType ordinal and filled in onResourceDownloadSuccess. A non-empty show
	 * entry switches the screen to result-image mode.
	 */
	private SparseArray<String> mUrls = new SparseArray<String>();
	
	/**
	 * Read once from TempData in initFragment; on share success it selects which itemid is
	 * written.
	 */
	private boolean mIsFromVideo = false;
	private String mShareUrl = "";
	private String mMessage = "";
	private String mShareImageUrl = "";
	private String mShareTitle = "";
	
	/**
	 * Set right after an upload is requested and cleared in onPostProgress; onClick ignores taps
	 * while it is true.
	 */
	private  boolean mIsCommitting = false;
	
	/**
	 * Six-decimal coordinate strings that are null until the first LOCATION_UPDATED broadcast;
	 * takePhoto refuses to capture until they hold a fix.
	 */
	private String mLon;
	private String mLat;
	
	private TakeCropPhoto mTakeCropPhoto;
	
	/**
	 * The photo or video view that started the current capture, so that the asynchronous result is
	 * delivered back to the right field.
	 */
	private DocumentPhotoView mCurrentPhotoView;
	private DocumentVideoView mCurrentVideoView;
	
	/**
	 * Registered for several local actions in initFragment and unregistered in onDestroy.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (TextUtils.equals(intent.getAction(), "LOCATION_UPDATED")) {
                	// This receiver is the only place that fills the coordinates used to stamp
                	// photos and included in the upload.
                	mLon = UtilsNumber.formatNumSix(BaiduMapHelper.getLongitude());
                	mLat = UtilsNumber.formatNumSix(BaiduMapHelper.getLatitude());
                    
                } else if (TextUtils.equals(intent.getAction(), "FINISH_QA_FROM_DOCUMENT_ACTIVITY")) {
                	NaviEngine.doJumpBack(mActivity);
                	
                } else if (TextUtils.equals(intent.getAction(), "SHARE_SUCCESS")) {
                	
                	// Records the shared item only when the share helper's flag is set;
                	// initFragment resets the flag to false on entry.
                	if (WinShareSDKHelper.getFlag()) {
	                	if (mIsFromVideo) {
	                		TempData.put("itemid", "7");
	                	}else {
	                		TempData.put("itemid", "6");
			    			TempData.put("mmbr.file.md5", mJobsLayer.treecode);
	                	}
                	}
                	
                } else if (TextUtils.equals(intent.getAction(), "SHARE_FAILED")) {
                	int resid = UtilsResource.getStringResIdByName("share_fail");
                	// A missing string resource (id 0) yields an empty message, but confirming
                	// still navigates back.
                	mActivity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(resid != 0 ? mActivity
							.getString(resid) : "")
							.setOnOK(new Runnable() {
		    					@Override
								public void run() {
		    						NaviEngine.doJumpBack(mActivity);
		    					}
		    				})).show();
                } else if (TextUtils.equals(intent.getAction(), "FINISH_QA_ACTIVITY")) {
                	NaviEngine.doJumpBack(mActivity);
                	
                } 
			}
		}
    };
    private MyWinShareResultListener mShareResultListener = new MyWinShareResultListener(this);

	/**
	 * Every outcome except a plain SHARE_FAILED leaves the screen. A failure only shows a toast,
	 * while success and the other types toast and then jump back.
	 */
	public void onResults(String platform, ShareResultListenerType type) {
		
		if (ShareResultListenerType.SHARE_FAILED.equals(type)) {
			WinToast.show(mActivity, R.string.doc_share_failed);
			
		} else if (ShareResultListenerType.SHARE_SUCCESS.equals(type)) {
			
			// A null platform, Email or ShortMessage gets no completion toast, but the jump back
			// still happens.
			if (platform != null
					&& !"Email".equals(platform)
					&& !"ShortMessage".equals(platform)) {
				
				WinToast.show(mActivity, R.string.doc_share_completed);
			}
			NaviEngine.doJumpBack(mActivity);
			
		} else {
			
			if (ShareResultListenerType.WECHAT_UNINSTALL.equals(type)) {
				WinToast.show(mActivity, R.string.doc_wechat_client_is_not_installed_correctly);
			}else {
				WinToast.show(mActivity, mActivity.getString(R.string.doc_share_failed));
			}
			
			NaviEngine.doJumpBack(mActivity);
		}
		
	}

	/**
	 * Clears the commit guard before posting, so a new submit is possible once the result is
	 * queued; errContent travels as msg.obj to sendTemplateDone on the handler's thread.
	 */
	public void onPostProgress(int errCode, String errContent) {
		mIsCommitting = false;
		mActivity.hideProgressDialog();
		WinLog.t("receive get document result: " + errCode);
		mHandler.sendMessage(mHandler.obtainMessage(SEND_TEMPLATE_DONE, errCode, 0, errContent));
	}

	/**
	 * Unlike the upload path, only the error code is forwarded and errContent is dropped.
	 */
	public void onGetProgress(int errCode, String errContent) {
		mActivity.hideProgressDialog();
		WinLog.t("receive get document result: " + errCode);
		mHandler.sendMessage(mHandler.obtainMessage(GET_TEMPLATE_DONE, errCode, 0));
		
	} 

	private void getTemplateDone(int errorCode) {

		// On success the template is read back from the manager under the same getSapCode key that
		// was used to request it.
		if (errorCode == DocumentFormManager.ERROR_OK) {
			G394DocumentForm doc = mDocumentFormManager.getTemplate(getSapCode());
			if (doc != null) {
				// On the first load the apply button hidden by initFragment is revealed. Later
				// loads clear the existing views before the new form is set.
				if (mDocumentForm == null) {
					mContainer.lsetDocumentForm(doc);
					mApplyBtn.setVisibility(View.VISIBLE);

				} else {
					mContainer.clearAllView();
					mContainer.lsetDocumentForm(doc);
				}

				mDocumentForm = doc;
				// Tree code, object id and video id are re-applied on every load, so a replaced
				// form carries them too.
				mDocumentForm.setTreeCode(mResObj.getResData().getTreeCode());

				if (mObjId != null) {
					mDocumentForm.setObjId(mObjId);
				}
				if (!TextUtils.isEmpty(mVideoId)) {
					mDocumentForm.setVideoId(mVideoId);
				}
				mLoadedTemplate = true;

			} else {
				// Both failure branches show the same dialog, and it is skipped when the activity
				// is destroyed or the string resource is missing.
				int resid = UtilsResource.getStringResIdByName("error_with_server");
				if (!mActivity.isDestroyed() && resid != 0) {
					mActivity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(mActivity
							.getString(resid))).show();
				}
			}
		} else {
			int resid = UtilsResource.getStringResIdByName("error_with_server");
			if (!mActivity.isDestroyed() && resid != 0) {
				mActivity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(mActivity
						.getString(resid))).show();
			}
		}
	}
	
	private void sendTemplateDone(Message msg) {
		// Re-enabled whatever the outcome, undoing the disable done in onClick.
		mApplyBtn.setEnabled(true);
		String title;
		
		// The three reward codes are handled as successful submissions as well
		if (msg.arg1 == DocumentFormManager.ERROR_OK
				|| msg.arg1 == DocumentFormManager.ERROR_REWARD_SUCSS
				|| msg.arg1 == DocumentFormManager.ERROR_REWARD_FAILED
				|| msg.arg1 == DocumentFormManager.ERROR_NO_REWARD) {
			
			title = mActivity.getString(R.string.doc_submit_succ);
			
			// The server reply is JSON with optional msg, url, urls and title fields. A parse
			// failure is only logged, and the values from any earlier reply are kept.
			if (msg.obj != null) {
				
				String content = (String)msg.obj;
				
				JSONObject js;
				try {
					js = new JSONObject(content);
					
					if (js.has("msg")) {
						String rsp = js.getString("msg");
						if (!TextUtils.isEmpty(rsp)) {
							
							// Turns literal backslash-r and backslash-n sequences into real line
							// breaks, so a message holding the characters a, \, n, b displays as
							// "a" and "b" on two lines.
							rsp = rsp.replace("\\r", "\r").replace("\\n", "\n");
							mMessage = rsp;
						}
					}
					
					// optString yields "" for a missing key, which later leaves sharing disabled
					// and labels the button "ok".
					mShareUrl =  js.optString("url");
					mShareImageUrl =  js.optString("urls");
					mShareTitle = js.optString("title");
					
				} catch (JSONException e) {
					WinLog.e(e);
				}
			}

			// When a show image URL exists and its bitmap is loaded, a shared flag is stored under
			// the form code and the result image replaces the form instead of a dialog.
			if (!TextUtils.isEmpty(mUrls.get(ResourceImageHelper.ResourceImageType.show.ordinal())) && mResultBmp != null) {
				WinBaseShared.setShared(mActivity, mDocumentForm.getCode(), true);
				showResultImage();
				
			} else {
				// The OK button reads "share" when the reply held a URL, and pressing it starts
				// the share before the optional jump back.
				mActivity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_SCROLLABLE_MSG).setTitleTxt(title).setMsgTxt(mMessage).setOnOK(new Runnable() {
						
						@Override
						public void run() {
							
							if (!TextUtils.isEmpty(mShareUrl)) {
								
								ShareParam shareParam = new ShareParam();
								
								if (!TextUtils.isEmpty(mShareUrl)) {
									StringBuilder sb = new StringBuilder();
									String naviUrl = NaviHelper.getInstance(mActivity).getLoginUrl();
									Uri uri = Uri.parse(naviUrl);
									Uri realuri = Uri.parse("http://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : ""));
									String strUrl = realuri.toString();
									
									sb.append(strUrl).append(mShareUrl);
									
									if (mShareUrl.contains("?")) {
										sb.append("&userid=");
									}else {
										sb.append("?&userid=");
									}
									// With no user info the link ends in "userid=" with an empty
									// value.
									String userId = "";
									if (mUserInfo != null) {
										userId = mUserInfo.getId();
										
									}
									sb.append(userId);
									shareParam.setUrl(sb.toString());
					    		}
								
								if (!TextUtils.isEmpty(mShareTitle)) {
									shareParam.setTitle(mShareTitle);
									shareParam.setWechatMomentsTitle(mShareTitle);
									
								} else {
									
									// Falls back to the app_name string when the reply gave no
									// title.
									int resid = UtilsResource.getStringResIdByName("app_name");
									shareParam.setTitle(mActivity.getString(resid));
								}
								
								if (!TextUtils.isEmpty(mMessage)) {
									shareParam.setShareText(mMessage);
									shareParam.setWechatMomentsText(mMessage);
								}
								
								if (!TextUtils.isEmpty(mShareImageUrl)) {
									shareParam.setImageUrl(mShareImageUrl);
								}
								
								WinShareSDKHelper.startShare(mActivity, shareParam, mShareResultListener);
							}
							
							// The screen closes after the dialog only when the resource has a jump
							// target configured, and the same check runs on dismiss.
							if (!TextUtils.isEmpty(mResObj.getResData().getJump())) {
								NaviEngine.doJumpBack(mActivity);
							}
						}
					})
					.setOnDismiss(new Runnable() {
						
						@Override
						public void run() {
							if (!TextUtils.isEmpty(mResObj.getResData().getJump())) {
								NaviEngine.doJumpBack(mActivity);
							}
						}
					})
					.setOkBtnTxt(mActivity.getResources().getString(TextUtils.isEmpty(mShareUrl)? R.string.ok : R.string.share)))
					.show();
				
				// Reloads the template without a progress dialog, so the form is ready for another
				// entry.
				getDocumentForm(false);
			}
			
			// Clears the stored draft, and mApplied then stops onPause from saving it again.
			mContainer.clearResult();

			mApplied = true;
		
		} else {
			
			// The error text comes from the reply's msg field, or from the raw body when it is not
			// JSON. The default submit-failed string is used when both are empty.
			String errorDesc = null;
			
			if (msg.obj != null) {
				
				String content = (String)msg.obj;
				
				JSONObject js;
				try {
					js = new JSONObject(content);
					
					if (js.has("msg")) {
						String rsp = js.getString("msg");
						if (!TextUtils.isEmpty(rsp)) {
							errorDesc = rsp;
						}
					}
					
				} catch (JSONException e) {
					errorDesc = content;
					WinLog.e(e);
				}
			}
			
			mActivity.createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
					.setMsgTxt(TextUtils.isEmpty(errorDesc) ? mActivity.getString(R.string.doc_submit_fail) : errorDesc))
					.show();
		}
	}
	
	/**
	 * Forwards template fetch results and silently drops them once the fragment has been
	 * collected.
	 */
	static class MyGetDocumentListener implements DocumentFormManager.IDocumentFormListener {

		private WeakReference<DocumentFragment> mRef;

		public MyGetDocumentListener(DocumentFragment view) {
			this.mRef = new WeakReference<DocumentFragment>(view);
		}

		@Override
		public void onProgress(int errCode, String errContent) {
			DocumentFragment view = mRef.get();
			if (view != null) {
				view.onGetProgress(errCode, errContent);
			}
		}
	}

	/**
	 * Same weak-reference forwarding for upload results, routed to onPostProgress.
	 */
	static class MyPostDocumentListener implements DocumentFormManager.IDocumentFormListener {
		private WeakReference<DocumentFragment> mRef;

		public MyPostDocumentListener(DocumentFragment view) {
			this.mRef = new WeakReference<DocumentFragment>(view);
		}

		@Override
		public void onProgress(int errCode, String errContent) {
			DocumentFragment view = mRef.get();
			if (view != null) {
				view.onPostProgress(errCode, errContent);
			}
		}
	}

	/**
	 * Same weak-reference forwarding for share results, routed to the fragment's onResults.
	 */
	static class MyWinShareResultListener implements WinShareResultListener {
		private WeakReference<DocumentFragment> mRef;

		public MyWinShareResultListener(DocumentFragment view) {
			this.mRef = new WeakReference<DocumentFragment>(view);
		}

		@Override
		public void onResults(String platform, ShareResultListenerType type) {
			DocumentFragment view = mRef.get();
			if (view != null) {
				view.onResults(platform, type);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The keyboard patch is attached to the first child of the activity's content view.
		ViewGroup content = (ViewGroup)mActivity.findViewById(android.R.id.content);
		final View rootView = content.getChildAt(0);
		new UtilsKeyboardPatch(mActivity, rootView).enable();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		setContentView(R.layout.document_frgt_fcx004);
		// Both views are looked up right after the layout is set; the rest of the fragment assumes
		// they are non-null.
		mResulrImageView = (ResizeableImageView)findViewById(R.id.result_img);
		mContainer = (DocumentContainer) findViewById(R.id.doc_container);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initFragment() {
		super.initFragment();
		
		// A one-shot handoff: the flag is removed after reading, so a later opening of this screen
		// does not inherit it.
		mIsFromVideo = TempData.getBool("fromVideo", false);
		TempData.remove("fromVideo");
		
		int resid = UtilsResource.getStringResIdByName("group_name");
		// The form manager instance is obtained with the group_name string resource.
		mDocumentFormManager = DocumentFormManager.getInstance(mActivity, mActivity.getString(resid));
		mDefaultTitle = getString(R.string.doc_default_title);
		if (!TextUtils.isEmpty(mDefaultTitle)) {
			mTitleBarView.setTitle(mDefaultTitle);
		}

		mContainer.setOwnerActivity(mActivity);
		mContainer.lsetTakePhotoListener(this);
		mContainer.lsetRecorderListener(this);
		
		mApplyBtn = mContainer.getApplyBtn();
		// Stays hidden until getTemplateDone shows the first template.
		mApplyBtn.setVisibility(View.INVISIBLE);
		mApplyBtn.setOnClickListener(this);

		// resdesc and videoid from the launching intent are stamped onto each loaded form.
		Bundle bundleExtra = mActivity.getIntent().getBundleExtra("bundledata");
        if (bundleExtra != null) {
        	mObjId = (String)bundleExtra.get("resdesc");
        	mVideoId = bundleExtra.getString("videoid");
        }
        
        // Must exist before any manager callback arrives, because onGetProgress and onPostProgress
        // post to it.
        mHandler = new DocHandler(this);
        
        final IntentFilter ifr = new IntentFilter();  
        ifr.addAction("LOCATION_UPDATED");
        ifr.addAction("FINISH_QA_FROM_DOCUMENT_ACTIVITY");
        ifr.addAction("SHARE_SUCCESS");
        ifr.addAction("SHARE_FAILED");
        ifr.addAction("FINISH_QA_ACTIVITY");
        ifr.addAction("SINA_AUTH_NOTICE_MSG");
        LocalBroadcastManager.getInstance(mActivity)
        		.registerReceiver(mReceiver, ifr);
        
        // Started here so that LOCATION_UPDATED broadcasts fill mLat/mLon before the user tries to
        // take a photo.
        BaiduMapHelper.startLocationService(mActivity);
        
        WinShareSDKHelper.setFlag(false);
        
        // Another one-shot TempData handoff; the share-success branch of the receiver reads its
        // treecode.
        mJobsLayer = (JobsLayer) TempData.get(JobsLayer.class.getSimpleName());
        TempData.remove(JobsLayer.class.getSimpleName());
        
        // Assumes the launching intent carries extras.
        mAcvtDetails = (AcvtDetails) mActivity.getIntent().getExtras().getSerializable("acvt");
        
        // The capture helper produces 320 by 320 output. addPhoto attaches the output path plus
        // "lon  lat" (two spaces) or null to the view that asked.
        mTakeCropPhoto = new TakeCropPhoto(mActivity, new ITakePhotoActivity() {
			
			@Override
			public void addPhoto(Bitmap bitmap) {
				
				if (mTakeCropPhoto.outUriPath() != null && mCurrentPhotoView != null) {
					String locationStr = null;
					if (!TextUtils.isEmpty(mLat) && !TextUtils.isEmpty(mLon)) {
						// For lon "120.000001" and lat "30.000002" this gives "120.000001
						// 30.000002".
						locationStr = mLon + "  " + mLat;
					}
					mCurrentPhotoView.addPhoto(mTakeCropPhoto.outUriPath(), locationStr);
				}
			}
			
			@Override
			public void jumpActivity(Intent intent, int requestCode) {
				NaviEngine.doJumpForwardWithResult(mActivity, intent, requestCode);
			}
		}, 320, 320);
	}

	@Override
	public void onInitTitleBar(ResourceObjTitle title) {
		// The right title button is wired only when a right-hand object has code FC_9007. Pressing
		// it marks the form applied, so no draft is saved, and finishes the activity.
		if (title != null) {
			boolean isJump = false;
			ArrayList<ResourceObject> rightObjs = title.getRightObjs();
			if(rightObjs != null && rightObjs.size() > 0) {
				for (ResourceObject obj:rightObjs) {
					if(obj.getFCCode().equals("FC_9007")) {
						isJump = true;
						break;
					}
				}
			}
			if(isJump) {

				mTitleBarView.setRightBtnListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mApplied = true;
                        mActivity.finish();
                    }
                });
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Saves the draft unless the form was submitted, then detaches the receiver and both
		// manager listeners so no callback reaches the fragment after destruction.
		if (!mApplied) {
			mContainer.saveResult();
		}
		
		LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
		
        mDocumentFormManager.cleanuploadDocumentResultListener();
        mDocumentFormManager.cleanGetDocumentResultListener();
        
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// The draft is saved on every pause until a submit succeeds.
		if (!mApplied) {
			mContainer.saveResult();
		}
	}

	@Override
	public void takePhoto(DocumentPhotoView view) {
		// Without a fix nothing is captured: the user sees a toast, the receiver and location
		// service are started again, and the user must tap again once a position has arrived.
		boolean isLocated = UtilsLocation.isLocationed(mLat, mLon);
		
        if (!isLocated) {
            WinToast.show(WinBase.getApplicationContext(), WinBase.getApplicationContext().getString(R.string.location_loading));
            
            IntentFilter ifr = new IntentFilter();
            ifr.addAction("LOCATION_UPDATED");
            LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);
            
            BaiduMapHelper.startLocationService(mActivity);
        }
		
		if (isLocated) {
			
			mCurrentPhotoView = view;
			
			String photoFrom = view.getPhotoFrom();
			
			// photoFrom "1" opens the gallery, "0" opens the camera, and any other value shows a
			// chooser.
			if ("1".equals(photoFrom)) {
				mTakeCropPhoto.openGallery();
			}else if ("0".equals(photoFrom)) {
				mTakeCropPhoto.openSysCamera(true);
			}else {
				
				// The chooser list is rebuilt on every call, and mOnPicItemClickListener maps a
				// pick back to an action by its label text.
				mPhotoForm = new ArrayList<String>();
				mPhotoForm.add(mActivity.getString(R.string.doc_from_photo));
				mPhotoForm.add(mActivity.getString(R.string.doc_from_gallery));
				
				mActivity.showDialog(WinDialogHelper.showSelectDialog(mActivity,
						mPhotoForm.toArray(new String[mPhotoForm.size()]),
						mOnPicItemClickListener));
			}
		}
	}
	
	private List<String> mPhotoForm;
	
	private android.content.DialogInterface.OnClickListener mOnPicItemClickListener = new android.content.DialogInterface.OnClickListener() {
	
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Any label other than the camera one opens the gallery.
			String formLable = mPhotoForm.get(which);
			if (mActivity.getString(R.string.doc_from_photo)
					.equals(formLable)) {
				mTakeCropPhoto.openSysCamera(true);
			}else {
				mTakeCropPhoto.openGallery();
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A recorder OK builds a thumbnail on a worker thread, while a cancel deletes any partial
		// video file. Every other request code belongs to the photo helper.
		switch (requestCode) {

		case RECORDER_CODE:
			if (resultCode == Activity.RESULT_OK) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						// The same fixed path under DocumentVideoView.FILEPATH is used by the
						// delete branch below.
						Bitmap bmp = ThumbnailUtils.createVideoThumbnail(DocumentVideoView.FILEPATH + "video.3gp",MediaStore.Images.Thumbnails.MICRO_KIND);
						if (mCurrentVideoView != null) {
							mCurrentVideoView.setAvter(bmp);
						} else {
							WinLog.t("mCurrentVideoView is null obj");
						}
					}
				}).start();
				
			}else {
				
				File videoFile = new File(DocumentVideoView.FILEPATH + "video" + ".3gp");
				if (videoFile.exists()) {
					videoFile.delete();
				}
			}
			break;

		default:
			mTakeCropPhoto.onActivityResult(requestCode, resultCode, data);
			break;
		}

	}
	
	private void showResultImage() {
		mContainer.setVisibility(View.GONE);
		mResulrImageView.setVisibility(View.VISIBLE);
		mResulrImageView.setImageBitmap(mResultBmp);
		// Scales to screen width and keeps the aspect ratio, multiplying before dividing in
		// integer math. A 600x900 bitmap on a 1080-wide screen gets 900*1080/600 = 1620.
		int height = mResultBmp.getHeight() * mScreenWidth / mResultBmp.getWidth();
		mResulrImageView.setSize(mScreenWidth, height);
	}
	
	@Override
	public void updateCurrentView() {
		
		// Does nothing until onResourceDownloadSuccess has filled mUrls. It sets the ressub image
		// as background and switches to the result image when a shared flag exists for the current
		// sap code.
		if (mUrls.size() > 0 && mWinResContent != null) {
			
			Bitmap bg = mWinResContent.
				loadBitmapByType(mResObj, ResourceImageHelper.ResourceImageType.ressub);
		
			if (bg != null) {
				Drawable drawable = new BitmapDrawable(mActivity.getResources(), bg);
				mFragmentView.setBackgroundDrawable(drawable);
			}
			
			mResultBmp = mWinResContent
					.loadBitmapByType(mResObj, ResourceImageHelper.ResourceImageType.show);
			
			if (WinBaseShared.getBooleanShared(mActivity, getSapCode(), false)
					&& mResultBmp != null) {
				showResultImage();
			}
		}
	}

	@Override
	protected void onResourceDownloadSuccess() {
		
		// Each non-empty ressub or show URL goes both into mUrls and into the list handed to the
		// bulk image load.
		if (mResObj != null) {
			mActivity.hideProgressDialog();
			ArrayList<String> urls = new ArrayList<String>();
			
			if (!TextUtils.isEmpty(mResObj.getResData().getResSubUrl())) {
				mUrls.put(ResourceImageHelper.ResourceImageType.ressub.ordinal(), mResObj.getResData().getResSubUrl());
				urls.add(mResObj.getResData().getResSubUrl());
			}
			
			if (!TextUtils.isEmpty(mResObj.getResData().getShowUrl())) {
				mUrls.put(ResourceImageHelper.ResourceImageType.show.ordinal(), mResObj.getResData().getShowUrl());
				urls.add(mResObj.getResData().getShowUrl());
			}
			
			if(!UtilsCollections.isEmpty(urls) && mWinResContent != null) {
				mWinResContent.loadAllImageByUrl(urls);
			}
			
			String id = getSapCode();
			
			// Fetches the form with a progress dialog unless a show URL exists and the shared flag
			// is set, in which case the result image is shown instead.
			if (TextUtils.isEmpty(mUrls.get(ResourceImageHelper.ResourceImageType.show
					.ordinal()))
					|| !WinBaseShared.getBooleanShared(mActivity, id,
							false)) {
				getDocumentForm(true);
			}
			
			if (!TextUtils.isEmpty(mDefaultTitle)) {
				mTitleBarView.setTitle(mDefaultTitle);
			}

			// Fallback request while no template is loaded; the progress dialog is shown only if
			// no form has been displayed yet.
			if (!mLoadedTemplate) {
				getDocumentForm(mDocumentForm == null);
				if (!TextUtils.isEmpty(mDefaultTitle)) {
					mTitleBarView.setTitle(mDefaultTitle);
				}
			}
		}
	}
	
	private void getDocumentForm(boolean showProgress) {
		if (showProgress) {
			mActivity.showProgressDialog();
		}
		
		// The result comes back through mGetDocumentListener to onGetProgress.
		mDocumentFormManager.getTemplate(getSapCode(), mContainer.getUserId(), mGetDocumentListener);
	}
	
	@NonNull
	private String getSapCode(){
		StringBuilder stringBuilder = new StringBuilder();
		String languageCode = Locale.getDefault().getLanguage();
		if(!Locale.CHINESE.getLanguage().equals(languageCode)) {
			stringBuilder.append(languageCode).append("_");
		} else {
			WinLog.t();
		}
		String acvtId = mResObj.getResData().getSapCode();
		stringBuilder.append(acvtId);
		return stringBuilder.toString();
	}

	@Override
	public void onClick(View v) {
		
		// The apply button handler; a null result from getValues aborts without sending anything
		// or changing state.
		if (!mIsCommitting) {
			
			JSONObject result = mContainer.getValues(true);
			
			if (result != null) {
				
				mActivity.showProgressDialog();
				
				byte[] sFile = mContainer.getUploadZip(true);
				mApplyBtn.setEnabled(false);
				
				// The task id is looked up in TempData by tree code, then by parent tree code, and
				// finally falls back to the resource's own tree code.
				String taskId = TempData.getString(mResObj.getResData().getTreeCode());
				if (TextUtils.isEmpty(taskId)) {
					taskId = TempData.getString(mResObj.getResData().getParentTreeCode());
				}
				try {
	                if (TextUtils.isEmpty(taskId)) {
	                    taskId = mResObj.getTreeCode();
	                }
					result.put("treecode", taskId);
					
				} catch (JSONException e) {
					WinLog.e(e);
				}
				
				try {
					if (mAcvtDetails != null) {
						result.put("actid", mAcvtDetails.getActivitiesid());
					}
				} catch (JSONException e) {
					WinLog.e(e);
				}
				
				// Without a location fix the coordinates are null, and org.json's put with a null
				// value removes the key instead of storing it.
				try {
					result.put("lat", mLat);
					result.put("lon", mLon);
					result.put("photoLocation", BaiduMapHelper.getAddress());
					
				} catch (JSONException e) {
					WinLog.e(e);
				}
				
				// The file name is sent only when the zip actually has content.
				if (sFile != null && sFile.length > 0) {
					try {
						result.put("uploadFileName", mContainer.getFileName());
						
					} catch (JSONException e) {
						WinLog.e(e);
					}
				}
				// The response arrives through mPostDocumentListener at onPostProgress, which
				// clears mIsCommitting again.
				mDocumentFormManager.uploadDocumentResult(result, sFile, mPostDocumentListener);
				mIsCommitting = true;
			}
		}
	}
	
	/**
	 * Runs the done handlers on the handler's thread and drops messages once the fragment has been
	 * collected.
	 */
	private static class DocHandler extends Handler {
		
		private final WeakReference<DocumentFragment> mWrf;

        public DocHandler(DocumentFragment dfv) {
            mWrf = new WeakReference<DocumentFragment>(dfv);
        }
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			DocumentFragment df = mWrf.get();
			if (df != null) {
				switch (msg.what) {
				case GET_TEMPLATE_DONE:
					df.getTemplateDone(msg.arg1);
					break;
				case SEND_TEMPLATE_DONE:
					df.sendTemplateDone(msg);
					break;
				}
			}				
		}
	}

	@Override
	public void recorder(Intent intent, DocumentVideoView documentVideoView) {
		// The passed intent is replaced by one for DocumentVideoFragment. The view is kept so that
		// onActivityResult can give it the thumbnail.
		mCurrentVideoView = documentVideoView;
		intent = new Intent(mActivity, DocumentVideoFragment.class);
		NaviEngine.doJumpForwardWithResult(mActivity, intent, RECORDER_CODE);
	}

}
