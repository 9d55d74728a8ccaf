/*
 * Binds a page to one node of a resource tree, named by mTreeCode, loads that node through
 * ResourceLoader, and uses it to drive optional title bar, background, tip image and content
 * helpers. onCreate and then each setContentView overload call initObject, which builds the
 * helpers from the enable flags and tree code set so far; initComponent then sets up the title
 * bar. Each onResume posts LoadRes, which reads the stored node, creates the loader once and
 * starts a download. ResourceDownloadCallback passes the result to onResourceDownloadFinish. That
 * method applies the result in full the first time, or when mEnable is false; otherwise it diffs
 * the result against the previous one and refreshes only the parts that changed. Subclasses react
 * through empty hooks such as onResourceDownloadSuccess, updateCurrentView, onInitTitleBar and
 * initFragment.
 */
package net.zenvotro.component.common;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.R;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceLoader;
import net.zenvotro.component.resmgr.object.ResourceObjTitle;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.utils.UtilsGetResTitleOrActionName;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.TitleBarView;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;
import net.zenvotro.wingui.winactivity.WinStatBaseFragment;
import net.zenvotro.wingui.windialog.WinDialogParam;

import org.json.JSONException;

public class WinResBaseFragment extends WinStatBaseFragment {
	/**
	 * Set to this in initObject; ResourceDownloadCallback routes results through it.
	 */
	protected WinResBaseFragment mFragment;

	// 模板类型：fc码
	protected String mFcCode;
	/**
	 * Filled in loadRes from the parent node; setPageInfo uses it as the parent code in preference
	 * to mPTreeCode.
	 */
	protected String mPFcCode;
	/**
	 * Copies of the current node's children, rebuilt by saveChildList; compareChild matches them
	 * by index against the new node's children.
	 */
	private List<ResourceObject> mChildNode;

	// 模板数据：fv码
	protected String mFvCode;

	// 资源标题
	protected String mTitle;
	// 资源资源树码
	protected String mTreeCode;
	// 父母树码
	protected String mPTreeCode;
	/**
	 * When false, onResume calls setPageId(null) instead of scheduling loadRes.
	 */
	protected boolean mNeedLoadResource = true;

	/**
	 * Created on the first loadRes call only; later calls reuse it and branch on its loading
	 * state.
	 */
	private ResourceLoader mResLoader;

	//当前资源对象
	protected ResourceObject mResObj;
	/**
	 * Last applied resource and the baseline for compareOtherDiff; it is replaced together with
	 * mResObj whenever a result is committed.
	 */
	protected ResourceObject mPreResObj;

	/**
	 * Created in initObject only when mTreeCode is non-empty; the download paths call
	 * setResourceObj on it directly, so the tree code must be set before onCreate or
	 * setContentView.
	 */
	public WinResContent mWinResContent;
	/**
	 * Like the background and title helpers below, it exists only if its enable flag was true when
	 * initObject ran.
	 */
	private WinResTip mWinResTip;
	private WinResBackGround mWinResBackGround;
	protected WinResTitle mWinResTitle;

	protected IWinUserManager mUserMgr;
	protected IWinUserInfo mUserInfo;

	// 加载图片的设置项
	protected ImageOptions mLoadImageOptions;

	/**
	 * Passed to WinResTitle.initTitleBarView and to ResourceLoader.setCanLoadRoot.
	 */
	protected boolean isMainCoreBaseActivity = false;

	// 为true且已有资源对象时，新资源下载完成后对比差异再刷新
	protected boolean mEnable = true;

	/**
	 * Set on the first loadRes from the node's cache flag and set false again in onPause; later
	 * loads keep whatever value it has, so after a pause they call loadResourceObjectWithoutCache.
	 */
	private boolean mUseCache = false;

	/**
	 * Cleared by initComponent when the layout has no title_bar view, which turns off all later
	 * title handling.
	 */
	private boolean mEnableTitle = false;

	private boolean mEnableBG = false;
	private boolean mEnableTip = false;
	protected String mLinkageKey;

	// 当前的TitleBar控件
	protected TitleBarView mTitleBarView;

	public WinResBaseFragment () {
		mChildNode = new ArrayList<>();
	}

	/**
	 * The three setters return this for chaining; call them before onCreate, or at latest before
	 * setContentView, because initObject reads them.
	 */
	public WinResBaseFragment setEnableTitle(boolean en) {
		mEnableTitle = en;
		return this;
	}

	public WinResBaseFragment setEnableBG(boolean en) {
		mEnableBG = en;
		return this;
	}

	public WinResBaseFragment setEnableTip(boolean en) {
		mEnableTip = en;
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		WinLog.s();
		super.onCreate(savedInstanceState);
		WinLog.t();

		initObject();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
		// Delays initFragment by 100 ms, so the hook runs after onCreateView has returned the
		// view.
		mDefaultHandler.postDelayed(new InitFragment(), 100);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Fills each field only when it is still null, so running it from both onCreate and
	 * initComponent keeps helpers already built and only adds ones enabled in between.
	 */
	private void initObject() {
		if (mFragment == null) {
			mFragment = this;
		}

		if (mActivity == null) {
			mActivity = (WinStatBaseActivity) getActivity();
		}

		if (mUserMgr == null) {
			mUserMgr = WinUserManagerHelper.getUserManager(mActivity);
		}
		// mUserInfo stays unset when no user manager is found.
		if (mUserMgr != null) {
			mUserInfo = mUserMgr.getUserInfo();
		}

		if (mEnableTip && mWinResTip == null) {
			mWinResTip = new WinResTip(mActivity);
		}

		if (mEnableBG && mWinResBackGround == null) {
			mWinResBackGround = new WinResBackGround(mActivity);
		}

		if (mEnableTitle && mWinResTitle == null) {
			mWinResTitle = new WinResTitle(mActivity, this);
		}

		if (!TextUtils.isEmpty(mTreeCode)) {
				if (mWinResContent == null) {
					mWinResContent = new WinResContent(mActivity, this);
				}
		}
	}

	/**
	 * 初始化fragment控件
	 */
	protected void initComponent() {
		// Re-runs initObject so flags changed after onCreate still produce their helpers before
		// the title bar uses them.
		initObject();

		ViewGroup rootView = (ViewGroup) mActivity.getWindow().getDecorView();
		ViewGroup parentView = mActivity.getMineParentViewGroup();
		// With a parent view group the window goes transparent and the parent turns white; without
		// one the window itself turns white.
		if (parentView != null) {
			rootView.setBackgroundColor(Color.TRANSPARENT);
			parentView.setBackgroundColor(Color.WHITE);
		} else {
			rootView.setBackgroundColor(Color.WHITE);
		}
		mTitleBarView = (TitleBarView) findViewById(R.id.title_bar);

		if (mTitleBarView == null) {
			// Without a title bar view, no title work is attempted later, including from
			// downloaded resources.
			mEnableTitle = false;
		} else {
			// A page with no tree code gets a plain back button that jumps back through
			// NaviEngine.
			if (TextUtils.isEmpty(mTreeCode)) {
				mTitleBarView.setBackBtnVisiable(View.VISIBLE);
				mTitleBarView.setBackListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						NaviEngine.doJumpBack(mActivity);
					}
				});
			} else {
				if (mEnableTitle) {
					// mWinResTitle exists here only because mEnableTitle was true when initObject
					// ran.
					mWinResTitle.initTitleBarView(mFragmentView, mTitleBarView, isMainCoreBaseActivity);

					if (mTitle != null)
						mTitleBarView.setTitle(mTitle);
					// INVISIBLE hides the back button but keeps its space, unlike the GONE used
					// for the whole bar below.
					mTitleBarView.setBackBtnVisiable(View.INVISIBLE);
				} else {
					mTitleBarView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void setContentView(View view) {
		// Each overload calls initComponent after super has set the content, so findViewById can
		// find title_bar in the new layout.
		super.setContentView(view);
		initComponent();
	}

	@Override
	protected void setContentView(int layoutResId) {
		// The one-argument form passes a null parent.
		super.setContentView(layoutResId, null);
		initComponent();
	}

	@Override
	protected void setContentView(int layoutResId, ViewGroup parent) {
		super.setContentView(layoutResId, parent);
		initComponent();
	}

	@Override
	protected void setContentView(int layoutResId, ViewGroup parent, boolean attachToRoot) {
		super.setContentView(layoutResId, parent, attachToRoot);
		initComponent();
	}

	@Override
	public void onResume() {
		WinLog.s();
		super.onResume();

		if (TextUtils.isEmpty(mTreeCode)) {
			if (mTitleBarView != null) {
				onInitTitleBar();
			}
		} else {
			if (!mNeedLoadResource) {
				setPageId(null);
			} else {
				// Runs on every resume; loadRes reuses the existing loader and decides from its
				// state whether to reload.
				mDefaultHandler.postDelayed(new LoadRes(), 200);
				WinLog.s();
			}
		}
	}

	class InitFragment implements Runnable {

		@Override
		public void run() {
			initFragment();
		}
	}

	class LoadRes implements Runnable {

		@Override
		public void run() {
			loadRes();
		}
	}

	/**
	 * Hook run 100 ms after onCreateView; empty here.
	 */
	protected void initFragment() {
	}

	@Override
	public void onPause() {
		super.onPause();
		mUseCache = false;
	}
	
	@Override
	public void onDestroy() {
		// Detaches the loader callback and tears down each helper that was created, then calls
		// super.
		mActivity.hideProgressDialog();
		WinLog.t();
		if (mResLoader != null) {
			mResLoader.removeCallback();
		}
		
		if (mWinResContent != null) {
			mWinResContent.onDestroy();
		}
		
		if (mWinResTitle != null) {
			mWinResTitle.onDestroy();
		}
		
		if (mWinResTip != null) {
			mWinResTip.onDestroy();
		}
		
		if (mWinResBackGround != null) {
			mWinResBackGround.onDestroy();
		}
		
		super.onDestroy();
	}

	/**
	 * State 161 shows a dialog on the UI thread whose OK button finishes the activity, state 160
	 * is ignored, and any other state calls updateCurrentView.
	 */
	protected void onLoadImageComplete(final int state, String uri, Bitmap bitmap) {
		if (state == 161) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.createDialog(
						new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
							.setMsgTxt(getString(R.string.server_err_nw_failed))
							.setOnOK(new Runnable() {
								@Override
								public void run() {
									mActivity.finish();
								}
							})).show();
				}
			});
		} else if (state == 160) {
			return;
		} else {
			updateCurrentView();
		}
	}

	/**
	 * Same three-way handling as onLoadImageComplete, for job completion.
	 */
	protected void onLoadJobComplete(final int state) {
		if (state == 161) {
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mActivity.createDialog(
						new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
							.setMsgTxt(getString(R.string.server_err_nw_failed))
							.setOnOK(new Runnable() {
								@Override
								public void run() {
									mActivity.finish();
								}
							})).show();
				}
			});
		} else if (state == 160) {
			return;
		} else {
			updateCurrentView();
		}
	}

	protected void onResourceDownloadFinish(final int state, final ResourceObject result) {
		WinLog.s();

		// A non-zero state or a null result is a failure; the dialog appears only if the string
		// resource res_download_err_message exists, meaning its id is non-zero.
		if (state != 0 || result == null) {
			mActivity.hideProgressDialog();
			mActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					int resId = UtilsResource.getStringResIdByName("res_download_err_message");
					if (resId != 0) {
						mActivity.createDialog(
							new WinDialogParam(WinDialogParam.MESSAGE_NORMAL)
								.setMsgTxt(getString(resId))).show();
					}
				}
			});
		} else {
			// Full apply happens on the first result, or on every result when diffing is off via
			// mEnable false.
			if (mResObj == null || !mEnable) { //刷新资源数据
				mResObj = result;
				mPreResObj = result;
				mTreeCode = mResObj.getTreeCode();
				mFcCode = mResObj.getFCCode();
				mFvCode = mResObj.getFVCode();

				// Must follow the assignment of mResObj, because saveChildList reads its children.
				saveChildList();

				mTitle = UtilsGetResTitleOrActionName.getTitleText(mResObj);
				mWinResContent.setResourceObj(mResObj);
				// The fields above are updated even without a view; only the UI work below depends
				// on mFragmentView.
				if (mFragmentView != null) {
					setPageDesp(mTitle);
					// 在主线程中更新title bar和背景及背景颜色
					mActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Order on the UI thread: title bar, onInitTitleBar hook,
							// onResourceDownloadSuccess, title action images, then background.
							if (mEnableTitle) {
								mWinResTitle.initTitleBar(mResObj, mResObj.getTitle());
								onInitTitleBar(mResObj.getTitle());
							}
							onResourceDownloadSuccess();
							if (mEnableTitle) {
								mWinResTitle.loadAllTitleActionImage(mLoadImageOptions);
							}
							if (mEnableBG) {
								mWinResBackGround.initBg(mResObj);
							}
						}
					});


					// Image loads run on a new background-priority thread and read mResObj when
					// they run, not when they are scheduled.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								// 设置线程的优先级为后台运行
								android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
							} catch (Exception e) {
								WinLog.e(e);
							}
							if(mResObj.getResData() != null){
								// 加载背景
								if(!TextUtils.isEmpty(mResObj.getResData().getBgImage()) && mEnableBG) {
									mWinResBackGround.loadImage(mResObj);
								}

								// 加载提示图片
								if(!TextUtils.isEmpty(mResObj.getResData().getTipsUrl()) && mEnableTip) {
									mWinResTip.loadImage(mResObj);
								}
							}
						}
					}).start();
					WinLog.t();
				}
			} else {
				//在主线程中对比差异，更新数据源
				Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(new Action() {
					@Override
					public void run() throws Exception {
						compareChildDiff(result);
						compareOtherDiff(result);
					}
				}).subscribe();
			}
		}
		WinLog.s();
	}

	/**
	 * Children missing from the database or holding bad JSON are logged and skipped, so mChildNode
	 * can be shorter than getChildCount().
	 */
	private void saveChildList() {
		mChildNode.clear();
		for (int i = 0; i < mResObj.getChildCount(); i++) {
			try {
				ResourceObject ro = ResourceObject.get(mResObj.getChild(i));
				mChildNode.add(new ResourceObject(ro.getObject(), mActivity));
			} catch (NotExistInDBException e) {
				WinLog.e(e);
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}
	}

	/**
	 * 比较两个子列表
	 */
	protected boolean compareChildDiff(ResourceObject result) {
		// Returns false when the children differ; if a view exists it also switches mResObj to
		// result and calls onResourceDownloadSuccess.
		boolean isSame = true;
		//此处子列表处理，非相等就直接初始化刷新
		if (!compareChild(mResObj, result)) {
			if (mFragmentView != null) {
				mResObj = result;
				onResourceDownloadSuccess();
			}
			isSame = false;
		}
		return isSame;
	}

	/**
	 * 比较两个子列表之外自由项
	 */
	protected void compareOtherDiff(ResourceObject result) {
		// Compares against mPreResObj, not mResObj, because compareChildDiff may already have
		// replaced mResObj; all four checks run before the result is committed.
		boolean isSameTitle = compareTitle(mPreResObj.getTitle(), result.getTitle());
		boolean isSameBg = compareBackground(mPreResObj, result);
		boolean isSameTip = compareTips(mPreResObj, result);
		boolean isSameAction = compareAction(mPreResObj, result);
		mResObj = result;
		mPreResObj = result;
		mTreeCode = mResObj.getTreeCode();
		saveChildList();

		mWinResContent.setResourceObj(mResObj);

		if (!isSameTitle) {
			mTitle = UtilsGetResTitleOrActionName.getTitleText(mResObj);
			if (mFragmentView != null) {
				setPageDesp(mTitle);
				//初始化所有title bar
				if (mEnableTitle) {
					mWinResTitle.initTitleBar(mResObj, mResObj.getTitle());
					onInitTitleBar(mResObj.getTitle());
					mWinResTitle.loadAllTitleActionImage(mLoadImageOptions);
				}
			}
		}
		// initBg runs on the calling (main) thread, while the image load is moved to the io
		// scheduler.
		if (!isSameBg && mEnableBG && mFragmentView != null) {
			//加载背景
			mWinResBackGround.initBg(mResObj);
			Observable.empty().observeOn(Schedulers.io()).doOnComplete(new Action() {
				@Override
				public void run() throws Exception {
					WinLog.s();
					if (mResObj.getResData() != null && !TextUtils.isEmpty(mResObj.getResData().getBgImage()) && mEnableBG) {
						mWinResBackGround.loadImage(mResObj);
					}
				}
			}).subscribe();
		}

		// mEnableTip is checked inside the task, so a changed tip with tips disabled schedules a
		// task that does nothing.
		if(!isSameTip && mFragmentView != null){
			//加载提示图片
			Observable.empty().observeOn(Schedulers.io()).doOnComplete(new Action() {
				@Override
				public void run() throws Exception {
					WinLog.s();
					if(mResObj.getResData() != null && !TextUtils.isEmpty(mResObj.getResData().getTipsUrl()) && mEnableTip) {
						mWinResTip.loadImage(mResObj);
					}
				}
			}).subscribe();
		}

		// A changed action icon triggers the same subclass refresh as a changed child list.
		if (!isSameAction && mFragmentView != null) {
			onResourceDownloadSuccess();
		}
	}

	/**
	 * 对比两个action icon是否一样
	 */
	private boolean compareAction(ResourceObject oldObjcet, ResourceObject newObject) {
		// Same only when both the normal and the pressed icon URLs match.
		return TextUtils.equals(oldObjcet.getAction().getNormalUrl(), newObject.getAction().getNormalUrl())
			&& TextUtils.equals(oldObjcet.getAction().getPressedUrl(), newObject.getAction().getPressedUrl());
	}

	/**
	 * 对比两个tip地址是否一样
	 */
	private boolean compareTips(ResourceObject oldObject, ResourceObject newObject) {
		// A null tips URL compares equal only to another null URL.
		return TextUtils.equals(oldObject.getResData().getTipsUrl(), newObject.getResData().getTipsUrl());
	}

	/**
	 * 对比两个背景图片及背景颜色是否一样
	 */
	private boolean compareBackground(ResourceObject oldObject, ResourceObject newObject) {
		// A null background image or colour compares equal only to another null value.
		return TextUtils.equals(oldObject.getResData().getBgImage(), newObject.getResData().getBgImage())
			&& TextUtils.equals(oldObject.getResData().getBgColor(), newObject.getResData().getBgColor());
	}

	/**
	 * Checks the child code lists, then the tree codes, then each child's res URL by index, taking
	 * old URLs from mChildNode and new ones from the database by the new tree code.
	 */
	protected boolean compareChild(ResourceObject oldObject, ResourceObject newObject) {
		boolean isSame = true;
		if (!UtilsCollections.equalsAndSort(oldObject.getAllChilds(), newObject.getAllChilds())) {
			isSame = false;
		} else if (!TextUtils.equals(oldObject.getTreeCode(), newObject.getTreeCode())) {
			isSame = false;
		} else {
			if (oldObject.getChildCount() > 0) {
				//对比每个子项
				ArrayList<ResourceObject> newChildNode = ResourceObject.getChildsNood(newObject.getTreeCode());
				for (int i = 0; i < mChildNode.size(); i++) {
					String resUrl = mChildNode.get(i).getResData().getResUrl();
					String newResUrl = newChildNode.get(i).getResData().getResUrl();
					if (!TextUtils.equals(resUrl, newResUrl)) {
						// Returns at the first mismatching URL.
						return false;
					}
				}
			}
		}
		return isSame;
	}

	/**
	 * 对比两个title bar是否一样
	 */
	private boolean compareTitle(ResourceObjTitle oldObject, ResourceObjTitle newObject) {
		// With titles disabled, titles always count as the same; otherwise isSame becomes true
		// only after every check passes, and any exception counts as a difference.
		boolean isSame = true;
		if (!mEnableTitle) {
			return isSame;
		}
		isSame = false;
		try {
			if (!UtilsCollections.equalsAndSort(oldObject.getmRightList(), newObject.getmRightList())) {
				isSame = false;
			} else if (!UtilsCollections.equalsAndSort(oldObject.getmLeftList(), newObject.getmLeftList())) {
				isSame = false;
			} else if ((oldObject.getCenterTitle() != null) ? !oldObject.getCenterTitle().equals(newObject.getCenterTitle()) : newObject.getCenterTitle() != null) {
				isSame = false;
			} else if ((oldObject.getBg() != null) ? !oldObject.getBg().equals(newObject.getBg()) : newObject.getBg() != null) {
				isSame = false;
			} else if ((oldObject.getBgUrl() != null) ? !oldObject.getBgUrl().equals(newObject.getBgUrl()) : newObject.getBgUrl() != null) {
				isSame = false;
			} else {
				//对比rightObjs
				if (oldObject.getRightObjs() != null) {
					for (int i = 0; i < oldObject.getRightObjs().size(); i++) {
						String normal = oldObject.getRightObjs().get(i).getAction().getNormalUrl();
						String press = oldObject.getRightObjs().get(i).getAction().getPressedUrl();
						String newnormal = newObject.getRightObjs().get(i).getAction().getNormalUrl();
						String newpress = newObject.getRightObjs().get(i).getAction().getPressedUrl();
						if (!TextUtils.equals(normal, newnormal)) {
							return false;
						} else if (!TextUtils.equals(press, newpress)) {
							return false;
						}
					}
				}

				//对比leftObjs
				if (oldObject.getLeftObjs() != null) {
					for (int i = 0; i < oldObject.getLeftObjs().size(); i++) {
						String normal = oldObject.getLeftObjs().get(i).getAction().getNormalUrl();
						String press = oldObject.getLeftObjs().get(i).getAction().getPressedUrl();
						String newnormal = newObject.getLeftObjs().get(i).getAction().getNormalUrl();
						String newpress = newObject.getLeftObjs().get(i).getAction().getPressedUrl();
						if (!TextUtils.equals(normal, newnormal)) {
							return false;
						} else if (!TextUtils.equals(press, newpress)) {
							return false;
						}
					}
				}

				isSame = true;
			}
		} catch (Exception e) {
			isSame = false;
		}
		return isSame;
	}

	protected void onResourceDownloadSuccess() {
	}


	/**
	 * Public entry that reports a successful download, as state 0.
	 */
	public void onResourceDownloadSuccess(ResourceObject result) {
		onResourceDownloadFinish(0, result);
	}


	protected void onExecuteAction(ResourceObject obj) {
	}

	/**
	 * update view that show data
	 */
	protected void updateCurrentView() {
	}


	/**
	 * 拦截TouchEvent
	 */
	protected void handTouchEvent(MotionEvent event) {
	}

	/**
	 * 根据资源初始化标题栏后回调
	 */
	public void onInitTitleBar(ResourceObjTitle resobj) {
	}

	public void onInitTitleBar() {
	}

	public String getTreeCode() {
		return mTreeCode;
	}

	/**
	 * Set before onCreate so the content helper is built, and before onResume so loading is
	 * scheduled.
	 */
	public WinResBaseFragment setTreeCode(String treeCode) {
		mTreeCode = treeCode;
		return this;
	}

	private void loadRes() {
		if (mResLoader == null) {
			// The image memory cache is cleared only on the first load, when the loader is
			// created.
			ImageManager.getInstance().clearMemoryCache();
			try {
				ResourceObject ro = ResourceObject.get(mTreeCode);

				mTitle = UtilsGetResTitleOrActionName.getTitleText(ro);
				mFcCode = ro.getFCCode();
				mFvCode = ro.getFVCode();
				mPTreeCode = ro.getParentTreeCode();
				if (!TextUtils.isEmpty(mPTreeCode)) {
					try {
						ResourceObject pro = ResourceObject.get(mPTreeCode);
						mPFcCode = pro.getFCCode();
					} catch (NotExistInDBException e) {
						WinLog.e(e);
					} catch (JSONException e) {
						WinLog.e(e);
					}
				}
				String defaultValue = ro.getResData().getDefault();
				// Calls setDectorView on the title helper when the node's default flag is "1", no
				// user is logged in, and titles are enabled.
				if("1".equals(defaultValue) && !WinUserManagerHelper.getUserManager(mActivity).isLogin() && mEnableTitle){
					mWinResTitle.setDectorView();
				}
				
				
				String cache = ro.getCache();
				// Example: cache "1" gives mUseCache false and a load without cache; any other
				// value, or a node missing from the database, gives true.
				mUseCache = "1".equals(cache) ? false : true;
			} catch (NotExistInDBException e) {
				WinLog.e(e);
				mUseCache = true;
			} catch (JSONException e) {
				WinLog.e(e);
				mUseCache = true;
			}

			// Example: with no parent fc code found, as when the parent is missing from the
			// database, the parent tree code is reported instead.
			String parentCode = mPFcCode == null ? mPTreeCode : mPFcCode;
			setPageInfo(mFcCode, mTreeCode, parentCode);
			WinLog.t();

			// Uses the application context, so the loader does not hold the activity.
			mResLoader = new ResourceLoader(mActivity.getApplicationContext(), mTreeCode, mPTreeCode);
			mResLoader.setCanLoadRoot(isMainCoreBaseActivity);
			mResLoader.setCallback(new ResourceDownloadCallback());
		}

		// State 0 starts a load; state 2 may reload; any other state does nothing.
		switch (mResLoader.getLoadingState()) {
			case 0:
				mActivity.showProgressDialog();
				if (!mUseCache)
					mResLoader.loadResourceObjectWithoutCache();
				else
					mResLoader.loadResourceObject();
				break;
			case 2:
				// In state 2 with nothing applied yet, there is nothing to compare.
				if (mResObj == null)
					return;

				boolean canReload = false;

				ArrayList<String> childs = mResObj.getAllChilds();
				if (childs != null && childs.size() > 0) {
					// A reload is needed if any child's parent code differs from this node's tree
					// code and its tree code does not end with the stored city code; otherwise
					// updateCurrentView refreshes the current view.
					for (String tc : childs) {
						try {
							ResourceObject obj = ResourceObject.get(tc);
							if (!obj.getParentTreeCode().equals(mResObj.getTreeCode())
								&& !obj.getTreeCode().endsWith(UtilsSharedPreferencesCommonSetting.getCityCode())) {
								canReload = true;
								break;
							}
						} catch (NotExistInDBException e) {
							WinLog.e(e);
						} catch (JSONException e) {
							WinLog.e(e);
						}
					}
				}

				if (!canReload) {
					updateCurrentView();
				} else {
					mActivity.showProgressDialog();
					if (!mUseCache)
						mResLoader.loadResourceObjectWithoutCache();
					else
						mResLoader.loadResourceObject();
				}
				break;
		}
	}

	/**
	 * Hides the progress dialog shown by loadRes, then routes the result through mFragment.
	 */
	class ResourceDownloadCallback implements ResourceLoader.IResourceDownloaderCallback {
		@Override
		public void onResourceDownloadFinish(int state, ResourceObject result) {
			mActivity.hideProgressDialog();
			mFragment.onResourceDownloadFinish(state, result);
		}
	}

}
