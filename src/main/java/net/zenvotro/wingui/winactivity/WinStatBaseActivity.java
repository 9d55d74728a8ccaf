/*
 * Tracks how long each page stays visible and hands that view event to WinStatHelper, can put a
 * live log panel under the page, and runs a one-shot two-second timer. onCreate registers the
 * activity with WinBase, reads the screen size and, when enableSliding allows it, wraps the page
 * in a WinSlidingLayout. onResume stamps the start time, starts the timer once and calls
 * refreshLogView. onPause stamps the end time and submits the event only after setPageId got a
 * non-empty id. onDestroy cancels the timer if it has not fired, removes the log panel and
 * unregisters the activity; the setters and these lifecycle methods all share mEvent.
 */
package net.zenvotro.wingui.winactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.testin.WinTestinHelper;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinStatBaseActivity extends WinImmersionBarActivity
        implements IActivityProgressDialog {

    /**
     * Tag set on the log ScrollView, so refreshLogView can tell whether the last child of the
     * content's parent is already the log panel.
     */
    private static final String WIN_LOG_VIEW_TAG = "win_log_view_tag";
    /**
     * True only while the last setPageId call got a non-empty id; onPause submits the view event
     * only then.
     */
    private boolean mSetPageIdCalled = false;

    protected Activity mActivity;
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected LayoutInflater mInflater;
    /**
     * Set in onDestroy and returned by isDestroyed on API levels below 17.
     */
    private boolean mIsDestoryed = false;
    /**
     * Set when the two-second timer fires, after it has called finishDelayedActivity, so onDestroy
     * does not call it a second time.
     */
    private boolean mIsFinish = false;

    /**
     * Builds the fragment by reflection, so the class needs a public no-argument constructor;
     * instantiation failures are logged, not thrown. A class that is not a support Fragment fails
     * the cast with a ClassCastException, which is not caught.
     */
    protected void replace(int id, Class<?> fragmentClass, Bundle extras) {
        try {
            Fragment fragment = (Fragment)fragmentClass.newInstance();
            if (extras != null) {
                fragment.setArguments(extras);
            }
            // An id of 0 builds the fragment but commits nothing; commitAllowingStateLoss lets the
            // replace run even after the state has been saved.
            if (id != 0) {

                    getSupportFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
                        .replace(id,
                                fragment).commitAllowingStateLoss();
            }
        } catch (InstantiationException e) {

            WinLog.e(e);
        } catch (IllegalAccessException e) {

            WinLog.e(e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mActivity is set and the activity is registered with WinBase before super.onCreate runs.
        mActivity = this;
        WinBase.initCurrentActivity(this);
        super.onCreate(savedInstanceState);

        if (WinTestinHelper.isTestin()) {
            WinTestinHelper.initBugout(this);
        }

        mScreenWidth = UtilsScreen.getScreenWidth(this);
        mScreenHeight = UtilsScreen.getScreenHeight(mActivity);
        mInflater = LayoutInflater.from(this);
        // When enableSliding returns false, mParentViewGroup stays null and getMineParentViewGroup
        // returns null.
        if(enableSliding()){
            mParentViewGroup = new WinSlidingLayout(this);
            mParentViewGroup.bindActivity(this);
        }
    }


    /**
     * Returns the sliding layout's first child, or null when sliding is off.
     */
    public ViewGroup getMineParentViewGroup(){
        return mParentViewGroup!=null? (ViewGroup) mParentViewGroup.getChildAt(0) : null;
    }

    protected boolean enableSliding(){
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

    /**
     * Stores the JSON as its string form; extras must not be null.
     */
    protected void setPageExtras(JSONObject extras) {
        mEvent.mExtras= extras.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the end time set in onPause; each resume and pause pair makes one view
        // event.
        mEvent.mEventStartTime = System.currentTimeMillis();

        // mDisposable is never reset to null, so the timer starts only on the first resume. The
        // empty observable completes after 2 seconds, and observeOn delivers that completion on
        // the main thread.
        if(mDisposable == null){
            mDisposable = Observable.empty().delay(2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            finishDelayedActivity();
                            mIsFinish = true;
                        }
                    }).subscribe();
        }
        // Runs on every resume, so a change to the log-view setting takes effect when the page
        // comes back.
        refreshLogView();
    }

    private Disposable mDisposable;

    private ScrollView mScrollView;
    private ExecutorService mExecutorService;
    private TextView mTextView;
    //当前页面根布局
    private ViewGroup mContainerContent = null;
    //当前页面跟布局的父布局
    private ViewGroup mContainerParent = null;
    private Handler mHandler = null;


    /**
     * With the setting on, shrinks the content view to half the display height, adds a tagged
     * ScrollView holding a TextView below it, then loads WinLog.getLog() on a single background
     * thread and posts the text back through mHandler. With the setting off, restores the content
     * height and removes the panel. For example, a display 1920 pixels tall gives the content and
     * the panel 960 pixels each.
     */
    private void refreshLogView() {
        if (UtilsSharedPreferencesCommonSetting.getLogViewEnable()) {
            //第一步:获取当前页面的跟布局,和跟布局的父布局
            if (mContainerContent == null) {
                mContainerContent = (ViewGroup) findViewById(android.R.id.content);
            }
            if (mContainerParent == null) {
                // The parent is cached, so later calls reuse it even if the layout changes.
                mContainerParent = (ViewGroup) mContainerContent.getParent();
            }

            if (mHandler == null) {
                mHandler = new Handler();
            }

            // Only the last child is checked; if it is already the panel, the layout step is
            // skipped but the log text is still reloaded below.
            if ((mContainerParent != null) && (mContainerParent.getChildCount() > 0)) {

                //第二步:判断是否有日志视图
                {
                    //第二步:获取父布局的最后一个view
                    View childView = mContainerParent.getChildAt(mContainerParent.getChildCount() - 1);
                    if (!TextUtils.equals((String) childView.getTag(), WIN_LOG_VIEW_TAG)) {
                        //第四步:根据父布局类型来选择不同方式重新布局当前页面
                        int height = getWindowManager().getDefaultDisplay().getHeight();

                        int logViewHeight = height / 2;
                        // The LayoutParams class must match the parent's type. Any other parent
                        // type returns here, which also skips the log loading below.
                        if (mContainerParent instanceof LinearLayout) {

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    logViewHeight);
                            mContainerContent.setLayoutParams(layoutParams);
                        } else if (mContainerParent instanceof FrameLayout) {

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    logViewHeight);
                            mContainerContent.setLayoutParams(layoutParams);
                        } else if (mContainerParent instanceof RelativeLayout) {

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT,
                                    logViewHeight);
                            mContainerContent.setLayoutParams(layoutParams);
                        } else if (mContainerParent instanceof TableLayout) {

                            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT,
                                    logViewHeight);
                            mContainerContent.setLayoutParams(layoutParams);
                        } else {
                            //目前暂时这4种
                            return;
                        }

                        // The ScrollView and TextView are reused across calls until
                        // recycleLogViewResource sets them to null.
                        if (mScrollView == null) {
                            mScrollView = new ScrollView(this);
                            mScrollView.setTag(WIN_LOG_VIEW_TAG);
                        }

                        mScrollView.setScrollContainer(true);
                        mScrollView.setFocusable(true);
                        mScrollView.setFillViewport(true);
                        mScrollView.setForegroundGravity(Gravity.CENTER);
                        mScrollView.setBackgroundColor(Color.WHITE);

                        if (mTextView == null) {
                            mTextView = new TextView(this);
                        }
                        mTextView.setTextIsSelectable(true);
                        mTextView.setTextSize(15);
                        mTextView.setTextColor(Color.BLACK);
                        mScrollView.addView(mTextView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));

                        // Added as the parent's last child, which is the position the tag check
                        // above looks at.
                        mContainerParent.addView(mScrollView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                logViewHeight));
                    }
                }
            }

            // A single-thread executor runs log loads one at a time, in order.
            if (mExecutorService == null) {

                mExecutorService = Executors.newSingleThreadExecutor();
            }
            // Copied to a local because recycleLogViewResource can set mHandler to null before the
            // background task posts. The handler was created on the main thread, so the post runs
            // there.
            final Handler handler = mHandler;
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {

                    final SpannableStringBuilder sSpannableStringBuilder = WinLog.getLog();
                    Runnable runnable = null;
                    if (sSpannableStringBuilder != null) {
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                // The TextView may have been dropped by recycleLogViewResource
                                // before this post runs.
                                if (mTextView != null) {

                                    mTextView.setText(sSpannableStringBuilder);
                                }
                            }
                        };
                        // Nothing is posted when getLog returns null.
                        handler.post(runnable);
                    }
                }
            });
        } else {
            //第一步:获取当前页面的跟布局,和跟布局的父布局
            if (mContainerContent == null) {
                mContainerContent = (ViewGroup) findViewById(android.R.id.content);
            }
            if (mContainerParent == null) {
                mContainerParent = (ViewGroup) mContainerContent.getParent();
            }

            if ((mContainerParent != null) && (mContainerParent.getChildCount() > 0)) {

                //第二步:回收日志视图
                {
                    //第二步:获取父布局的最后一个view
                    View childView = mContainerParent.getChildAt(mContainerParent.getChildCount() - 1);
                    // Acts only if the last child is the tagged panel: the content height goes
                    // back to MATCH_PARENT and the panel is removed.
                    if (TextUtils.equals((String) childView.getTag(), WIN_LOG_VIEW_TAG)) {
                        //第四步:根据父布局类型来选择不同方式重新布局当前页面
                        int height = ViewGroup.LayoutParams.MATCH_PARENT;
                        if (mContainerParent instanceof LinearLayout) {

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, height);
                            mContainerContent.setLayoutParams(layoutParams);
                        } else if (mContainerParent instanceof FrameLayout) {

                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT, height);
                            mContainerContent.setLayoutParams(layoutParams);
                        } else if (mContainerParent instanceof RelativeLayout) {

                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT, height);
                            mContainerContent.setLayoutParams(layoutParams);
                        } else if (mContainerParent instanceof TableLayout) {

                            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
                                    TableLayout.LayoutParams.MATCH_PARENT,
                                    height);
                            mContainerContent.setLayoutParams(layoutParams);
                        } else {
                            //目前暂时这4种
                            return;
                        }

                        //第三步:回收recycleLogViewResource
                        recycleLogViewResource();
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Submitted on every pause, but only after a non-empty page id was set.
        mEvent.mEventEndTime = System.currentTimeMillis();
        if (mSetPageIdCalled) {

            WinStatHelper.getInstance().addViewEvent(this, mEvent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {


        // If the timer has not fired, it is disposed so its callback cannot run after destroy, and
        // finishDelayedActivity is called here instead.
        if (!mIsFinish) {

            if (mDisposable != null && !mDisposable.isDisposed()) {
                
                mDisposable.dispose();
            }

            finishDelayedActivity();
        }

        mIsDestoryed = true;

        //回收日志资源
        recycleLogViewResource();

        WinParserHelper.getWinParserHelper().cleanCall();
        WinBase.removeCurrentActivity(this);
        super.onDestroy();
    }

    /**
     * Clears the handler's queue and drops the handler. It removes the views and shuts the
     * executor down only when the TextView, the ScrollView and the parent are all non-null.
     */
    private void recycleLogViewResource() {
        if (mHandler != null) {

            // A null token removes every pending callback and message, so a queued setText post
            // will not run.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mTextView != null && mScrollView != null && mContainerParent != null) {
            //回收内部view
            mScrollView.removeView(mTextView);
            mTextView = null;

            //回收最外层布局scrollerview
            mContainerParent.removeView(mScrollView);
            mScrollView = null;

            if (mExecutorService != null && !mExecutorService.isShutdown()) {

                mExecutorService.shutdownNow();
            }
        }

        // Cleared in every case, so the next refresh with the setting on creates a new executor.
        mExecutorService = null;
    }

    /**
     * Walks up the parent chain of embedded activities to the outermost one, stopping at any
     * activity in the chain that is finishing. For example, a child whose parent is A returns A
     * unless the child is finishing.
     */
    public Activity getActivity() {
        Activity activity = mActivity;
        if (activity != null) {
            while (activity.getParent() != null && !activity.isFinishing()) {

                activity = activity.getParent();
            }
        }
        return activity;
    }


    /**
     * A null or empty id clears the flag, which turns off submission in onPause; a later non-empty
     * id turns it back on.
     */
    public void setPageId(String objid) {
        mSetPageIdCalled = !TextUtils.isEmpty(objid);
        mEvent.mObjId = objid;
    }

    protected void setPageDesp(String desp) {
        mEvent.mDescription = desp;
    }

    protected void setPageTc(String tc) {
        mEvent.mTc = tc;
    }

    protected void setPagePtc(String tc) {
        mEvent.mPtc = tc;
    }

    protected void setPageInfo(String pageid, String tc, String ptc) {
        setPageId(pageid);
        setPageTc(tc);
        setPagePtc(ptc);
    }

    protected void setPageInfo(String pageid, String tc, String ptc, String desp) {
        setPageId(pageid);
        setPageTc(tc);
        setPagePtc(ptc);
        setPageDesp(desp);
    }

    /**
     * The view must exist in the current layout, otherwise this throws a NullPointerException.
     */
    protected void setOnClickListener(int viewid, View.OnClickListener listener) {
        View view = findViewById(viewid);
        view.setOnClickListener(listener);
    }

    protected void setText(int textViewId, String text) {
        TextView tv = (TextView) findViewById(textViewId);
        tv.setText(text);
    }
    
    protected void setUserId(String userid) {
        mEvent.mUserId = userid;
    }

    private WinSlidingLayout mParentViewGroup;

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    @Override
    public boolean isDestroyed() {
        // The framework method exists from API 17; older devices use the flag set in onDestroy.
        return Build.VERSION.SDK_INT >= 17 ? super.isDestroyed() : mIsDestoryed;
    }

    /**
     * A single event object is reused across resumes; its fields are overwritten rather than
     * recreated.
     */
    private WinStatHelper.Event mEvent = new WinStatHelper.Event();

    /**
     * Click events go straight to the helper and depend neither on mEvent nor on the page-id flag.
     */
    public void addClickEvent(Context context, String objid) {
        WinStatHelper.getInstance().addClickEvent(context, objid);
    }

    public void addClickEvent(Context context, int objid) {
        WinStatHelper.getInstance().addClickEvent(context, objid);
    }

    public void addClickEvent(Context context, String objid, String desp, JSONObject extras) {
        WinStatHelper.getInstance().addClickEvent(context, objid, desp, extras);
    }

    public void addClickEvent(Context context, int objid, String desp) {
        WinStatHelper.getInstance().addClickEvent(context, objid, desp);
    }

    public void addClickEvent(Context context, String objid, String desp) {
        WinStatHelper.getInstance().addClickEvent(context, objid, desp);
    }

}
