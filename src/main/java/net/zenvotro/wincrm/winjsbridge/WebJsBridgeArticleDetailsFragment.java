/*
 * Shows the detail page of one article or user-posted goods item in a bridge-enabled web view. It
 * has a collect button in the title bar and a bottom toolbar that slides in and out as the user
 * swipes vertically. onCreateView resolves the item id and target type from either a resource-tree
 * description or intent extras, then sends a browse request (only when logged in) and a detail
 * request. onProtocolResult handles each reply on the UI thread, and the detail reply loads the
 * item's share link and updates title, toolbar and collect state. mTargetType ("0" article, "1"
 * goods) picks the model and page id throughout, and finsh hands id, vote and browse flags back to
 * the caller.
 */
package net.zenvotro.wincrm.winjsbridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.Article;
import net.zenvotro.component.protocol.datamodle.UgcGoods;
import net.zenvotro.component.protocol.p1xx.WinProtocol188;
import net.zenvotro.component.protocol.p1xx.WinProtocol195;
import net.zenvotro.component.resmgr.object.ResourceObjData;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.LoginHelper;
import net.zenvotro.wincrm.frame.article.view.ToolbarView;
import net.zenvotro.wincrm.winjsbridge.library.BridgeHandler;
import net.zenvotro.wincrm.winjsbridge.library.BridgeWebView;
import net.zenvotro.wincrm.winjsbridge.library.DefaultHandler;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
public class WebJsBridgeArticleDetailsFragment extends WebBridgeBaseFragment implements IOnResultCallback, BridgeHandler{
	
	/**json-key-articleId*/
	private static final String ARTICLEID = "articleid";
	

	/**json-key-articletype*/
	private static final String ARTICLETYPE = "articletype";

	
	/**webview*/
	private BridgeWebView mWebView;
		
	/**url*/
	private String mUrl = null;
	
	/**return flag*/
	private boolean mReturnIgnoreWebView = false;
	
	/**article object*/
	private Article mArticle;
	
	/**ugcgoos object*/
	private UgcGoods mUgcGoods;
	
	/**article id*/
	private String mId;
	
	/**target type*/
	private String mTargetType = "0";
	
	/**tool bar view*/
	private ToolbarView mToobarView;
	
	/**last y*/
	private float mLastY = -1;
	
	/**protocol 188*/
	private WinProtocol188 mWp188;
	
	/**protocol 195*/
	private WinProtocol195 mWp195;
	
	/**out animation*/
	private Animation mOutAnimation;
	
	/**in animation*/
	private Animation mInAnimation;
	
	/**browse flag*/
	private boolean mBrowseFlag = false;
	
	/**preferences*/
	private UtilsSharedPreferences mSharePreferenceUtil;
	
	/**isCollect*/
	private boolean mIsCollected = false;
	
	
	// Order matters: the id and type must be known before the requests, page id and title bar that
	// depend on them.
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		this.mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		
		// 设置窗体内容
		setContentView(R.layout.crm_jsbridge_webview);
		
		this.mToobarView = (ToolbarView)findViewById(R.id.toolbar);
		
		// 注册接收器
		this.mToobarView.registerReceiver();
		
		// 初始化web view
		this.mWebView = (BridgeWebView) findViewById(R.id.web_view);
		
		// Messages from the page that have no registered handler go to this default handler.
		this.mWebView.lsetDefaultHandler(new DefaultHandler());
		
		// A non-null bundle means the page was opened from a resource tree entry rather than with
		// model extras.
		Bundle bundle = this.mActivity.getIntent().getBundleExtra("bundledata");
		
		// 从资源树配置中读取文章信息
		if (bundle != null)
		{
			try {
				String treeCode = bundle.getString("treecode");
				
				ResourceObject ro = ResourceObject.get(treeCode);
				ResourceObjData resData = ro.getResData();
				String desc = resData.getLongDesc();
				// The stored description uses ^ in place of double quotes, so ^articleid^ becomes
				// "articleid" before parsing.
				JSONObject jobj = new JSONObject(desc.replace("^", "\""));
				
				// isNull is true for a missing key as well as a JSON null; in either case the
				// current value is kept.
				if (!jobj.isNull(ARTICLEID))
				{
					this.mId = jobj.getString(ARTICLEID);
				}
				if (!jobj.isNull(ARTICLETYPE))
				{
					this.mTargetType = jobj.getString(ARTICLETYPE);
				}
				
				setPageInfo("FC_7600",
						treeCode,
	                    null,
	                    "女神圈banner2");
				
			} catch (JSONException e) {
				// On a parse or lookup failure mId may stay null, yet the detail request below is
				// still sent with it.
				WinLog.e(e);
			} catch (NotExistInDBException e) {
				WinLog.e(e);
			}	
		}
		else
		{
			// target type
			String targetType = this.mActivity.getIntent().getStringExtra("targettype");
			
			if (!TextUtils.isEmpty(targetType))
			{
				this.mTargetType = targetType;
			}
			
			// Type "0" requires a serialized Article under "article", and type "1" requires
			// UgcGoods under "ugcgoods"; getId is called on it directly.
			if ("0".equalsIgnoreCase(mTargetType))
			{
				// 获取文章对象
				this.mArticle = (Article)this.mActivity.getIntent().getSerializableExtra("article");
				this.mId = mArticle.getId();
			}
			else if ("1".equalsIgnoreCase(mTargetType))
			{
				this.mUgcGoods = (UgcGoods)this.mActivity.getIntent().getSerializableExtra("ugcgoods");
				this.mId = mUgcGoods.getId();
			}
		}
		
		// 登录
		if (LoginHelper.loginState(mActivity))
		{
			// 发送195协议
			this.mWp195 = new WinProtocol195(mActivity, mTargetType, mId,
					WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getId());
			
			// Replies come back through onProtocolResult as case 195.
			this.mWp195.setCallback(this);
			
			this.mWp195.sendRequest(true);
		}
		
		// The detail request is created whether or not the user is logged in; its callback also
		// lands in onProtocolResult.
		this.mWp188 = new WinProtocol188(this.mActivity);
    	
    	this.mWp188.setCallback(this);
    	
   		// 加载动画
        mOutAnimation = AnimationUtils.loadAnimation(this.mActivity, R.anim.component_push_bottom_out);
        
        mInAnimation = AnimationUtils.loadAnimation(this.mActivity, R.anim.component_push_bottom_in);
        
        // The toolbar's visibility only changes when an animation ends, so isShown in the touch
        // listener reflects the finished state.
        this.mInAnimation.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				mToobarView.setVisibility(View.VISIBLE);
			}
        });
        
        mOutAnimation.setAnimationListener(new Animation.AnimationListener(){
			public void onAnimationStart(Animation animation) {
			}
			public void onAnimationRepeat(Animation animation) {
			}
			public void onAnimationEnd(Animation animation) {
				mToobarView.setVisibility(View.GONE);
			}
        });
		
		// Types other than "0" and "1" leave the page id unset.
		if ("0".equalsIgnoreCase(mTargetType))
			setPageId("FC_ARTICLE_DETAIL");
		else if ("1".equalsIgnoreCase(mTargetType))
			setPageId("FC_UGC_DETAIL");
		
		this.setPageDesp(mId);
		
		// Preference file that receives the collect and browse flags written in the reply
		// handlers.
		this.mSharePreferenceUtil = new UtilsSharedPreferences(
				mActivity, "ArticleRecodes");
		
		// 初始化
		initWebView();
		
		// 发送188协议
		req188FormSer();
		
		return super.onCreateView(inflater, container, savedInstanceState);		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// The base class gets the first chance to consume the result; only unhandled results reach
		// the default handling.
		if (!super.executeOnActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
	@Override
	public void handler(String action, String data, CallBackFunction function) {
		
		// Actions the base class does not handle are ignored.
		if (super.executeAction(action, data, function))
		{
			return;
		}
	}

	
	@Override
	public void onInitTitleBar() {

		super.onInitTitleBar();
		
		this.mTitleBarView.setBackBtnVisiable(View.VISIBLE);
		
		// Any type other than "0" is treated as goods; when opened from a resource tree no model
		// exists yet, so "---" shows until the detail reply sets the real title.
		if ("0".equalsIgnoreCase(mTargetType))
		{
			this.mTitleBarView.setTitle(mArticle == null ? "---" : mArticle.getTitle());
		}
		else
		{
			this.mTitleBarView.setTitle(mUgcGoods == null ? "---" : mUgcGoods.getSummury());
		}
		
		this.mTitleBarView.setBackListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finsh(mActivity);
			}
		});
		
		// 零售商版本无需显示收藏按钮
		if (Project.isFenvitra())
		{
			this.mTitleBarView.setRightBtnVisiable(View.GONE);
		}
		else
		{
			this.mTitleBarView.setRightBtnVisiable(View.VISIBLE);
		}
		
		this.mTitleBarView.setRightBackground(R.drawable.component_icon_heart_hollow);
		this.mTitleBarView.setRightBtnTitle(getString(R.string.collection));
		
		this.mTitleBarView.setRightBtnListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				// A tap after collection succeeded, or after the detail reply reported the item as
				// collected, only shows a toast.
				if (!mIsCollected)
				{
					req192FormSer();
					
					WebJsBridgeArticleDetailsFragment.this.addClickEvent(mActivity,
							"FC_COLLECTION_EVENT",
							WebJsBridgeArticleDetailsFragment.this.mId);
				}
				else
				{
					WinToast.show(mActivity, getString(R.string.already) + getString(R.string.collection));
				}
			}
		});
	}
	
	
	/**
	 * 初始化webview
	 */
	private void initWebView() {
		
		// Example: a move from y 500 to 570 gives delta 70, above 60, so a hidden toolbar slides
		// in; from 500 to 460 gives -40, and 40 above 30 slides a shown toolbar out.
		this.mWebView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
					{
						mLastY = event.getRawY();
						break;
					}
					case MotionEvent.ACTION_MOVE:
					{
						float deltaY = event.getRawY() - mLastY;
						// Updating the anchor on every move makes the thresholds apply to each
						// event's step, not to total distance since the press.
						mLastY = event.getRawY();
						
						if (deltaY > 60)
						{
							if (!mToobarView.isShown())
							{
								mToobarView.startAnimation(mInAnimation);
							}
						}
						else if (-deltaY > 30)
						{
							if (mToobarView.isShown())
							{
								mToobarView.startAnimation(mOutAnimation);
							}
						}
						
						break;
					}
					default:
						break;
				}
				
				// Returning false leaves the event to the web view, so scrolling and taps still
				// work.
				return false;
			}
			
		});
	}
	
	/**
	 * 收藏动作
	 */
	private void req192FormSer() {
	}
	
	/**
	 * 单页面详情获取动作
	 */
	private void req188FormSer() {
		
		// 如果已经登录
		if (LoginHelper.loginState(mActivity))
		{
			// The user id is attached only when logged in; otherwise the request carries just the
			// item id.
			this.mWp188.setUserid(WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getId());
		}
		
		this.mWp188.setArticleId(mId);
		// 发送协议
		this.mWp188.sendRequest(true);
	}
	
	
	// Synchronized on this fragment, so concurrent loads are serialized.
	private synchronized void loadWebViewContent(String url) {
		
		this.mWebView.loadUrl(url);
	}
	
	@Override
	public void onDestroy() {
	
		// 注销接收器
		mToobarView.unregisterReceiver();
		
		if (mWebView != null)
		{
			mWebView.destroy();
		}
		
		if (this.mWp188 != null)
		{
			// Removing callbacks keeps replies that arrive after destruction from touching
			// released views.
			this.mWp188.removeCallback();
		}
		
		if (this.mWp195 != null)
		{
			this.mWp195.removeCallback();
		}
		
		super.onDestroy();		
	}
	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean result;
		
		// Back is intercepted only when mReturnIgnoreWebView is set; other keys and the normal
		// back path go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && mReturnIgnoreWebView)
		{
			finsh(this.mActivity);
			result = true;
		}
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	
	// Builds the result intent with keys "id", "voteflag" and "browseflag" before navigating back.
	private void finsh(Activity activity) {
		
		Intent intent = new Intent();
		
		intent.putExtra("id", mId);
		
		intent.putExtra("voteflag", mToobarView.isVote());
		
		intent.putExtra("browseflag", mBrowseFlag);
		
		this.mActivity.setResult(Activity.RESULT_OK, intent);
		
		NaviEngine.doJumpBack(activity);
	}

	@Override
	public void onProtocolResult(int protocolId, final Response response, String description) {

		switch(protocolId)
		{
			case 188:
			{
				UtilsThread.getUIHandler().post(new Runnable() {
					
					@Override
					public void run() {
						
						// 如果article
						if ("0".equalsIgnoreCase(mTargetType))
						{
							if (response.mError == 0)
							{
								try {
									JSONObject jobj = new JSONObject(response.mContent);
									
									// For both target types the detail payload is a string under
									// the "articles" key, parsed by the model constructor.
									Article article = new Article(jobj.getString("articles"));
									
									if (article != null)
									{
										mToobarView.initComponentForArticle(article);
										
										// Loads the link on the first reply or when it differs,
										// ignoring case, from the one already shown.
										if (mUrl == null || !article.getShare_link().equalsIgnoreCase(mUrl))
										{
											mUrl = article.getShare_link();
											
											loadWebViewContent(mUrl);
										}
										
										mTitleBarView.setTitle(article.getTitle());
										
										// A collected item gets the solid heart and the "already
										// collected" label, and further taps only toast.
										if(article.isIs_collection())
										{
											mTitleBarView.setRightBackground(R.drawable.component_icon_heart_solid);
											mTitleBarView.setRightBtnTitle(getString(R.string.already) + getString(R.string.collection));
											mIsCollected = true;
										}
									}
									
								} catch (JSONException e) {
									WinLog.e(e);
								}
							}
						}
						else if ("1".equalsIgnoreCase(mTargetType))
						{
							if (response.mError == 0)
							{
								try {
									JSONObject jobj = new JSONObject(response.mContent);
									
									UgcGoods ugcgods = new UgcGoods(jobj.getString("articles"));
									
									if (ugcgods != null)
									{
										mToobarView.initComponentForUgc(ugcgods);
										
										if (mUrl == null || !ugcgods.getShare_link().equalsIgnoreCase(mUrl))
										{
											mUrl = ugcgods.getShare_link();
											
											loadWebViewContent(mUrl);
										}
										
										mTitleBarView.setTitle(ugcgods.getSummury());
										
										if(ugcgods.isIs_collection())
										{
											mTitleBarView.setRightBackground(R.drawable.component_icon_heart_solid);
											mTitleBarView.setRightBtnTitle(getString(R.string.already) + getString(R.string.collection));
											mIsCollected = true;
										}
									}
									
								} catch (JSONException e) {
									WinLog.e(e);
								}
							}
						}
						
					}
				});
				break;
			}
			case 192:
			{
				UtilsThread.getUIHandler().post(new Runnable() {
					
					@Override
					public void run() {
						
						// The solid heart and label are set whatever the error code; the code only
						// chooses the flag, preference write and toast text.
						mTitleBarView.setRightBackground(R.drawable.component_icon_heart_solid);
						mTitleBarView.setRightBtnTitle(getString(R.string.already) + getString(R.string.collection));
						
						if (response.mError == 0)
						{
							mIsCollected = true;
							
							mSharePreferenceUtil.writeBooleanValue("collectflag", true);
							
							WinToast.show(mActivity, getString(R.string.collection) + getString(R.string.success));
						}
						else
						{
							WinToast.show(mActivity, getString(R.string.already) + getString(R.string.collection));
						}
					}
				});
				
				break;
			}
			case 195:
			{
				UtilsThread.getUIHandler().post(new Runnable() {
					
					@Override
					public void run() {
						
						if (response.mError == 0)
						{
							mBrowseFlag = true;
							
							mSharePreferenceUtil.writeBooleanValue("browseflag", true);
						}
						else
						{
							mBrowseFlag = false;
						}
					}
				});
				
				// The browse callback is dropped after its first reply, so any later replies for
				// it are not handled here.
				this.mWp195.removeCallback();
				
				break;
			}
		}
	}
}
