/*
 * Loads server-defined filter tabs, then shows a paged, pull-to-refresh video list for the
 * selected tab. After resources download, getVideoFilter builds the tab row and its blue underline
 * and stores the first tab's key in mTagKey. It then fetches short videos, and only after that
 * reply loads page 1 for the first tab. Tab clicks and horizontal flings both go through
 * flingAnimation, which moves the underline, sets mFilter and reloads page 1. List requests share
 * mLoading, mPageNo/mTmpPageNo and mListRequestSeq. Tapping a row checks the network, posts a play
 * event and opens the player.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.protocol.p2xx.manager.RequestOfVideoManager;
import net.zenvotro.component.protocol.p2xx.modle.M286Response;
import net.zenvotro.component.protocol.p3xx.model.M399VideoFilterResponse;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsSharedPreferences;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.windialog.WinNetWorkChangeDialog;

import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IHuiTvImpl;
import fenvitra.net.zenvotro.wincrm.frame.adapter.RetailTvAdapter;
import fenvitra.net.zenvotro.wincrm.frame.view.ShowPerInfoDialog;

/**
 * Passes itself to RetailTvAdapter in onCreateView; getShortVideoById is the IHuiTvImpl method it
 * provides.
 */
public class RetailSalerTvListFragment extends WinResBaseFragment implements View.OnClickListener, View.OnTouchListener, IHuiTvImpl{
    
    /**升级信息**/
    private String mUpdateNickNameSp="nickName_sp";
    /** M399接口用的tag**/  
    private static final String DATASRC = "CrmVideoService286_GET_TAG";
    
    /**
     * Sent as the op argument of the same filter request.
     */
    private static final String OP = "1";
    
    /**
     * Fraction of screen height used for the tab labels' top and bottom padding and for the
     * divider height; a 2000 px screen gives round(40.48) = 40 px.
     */
    private static final float PADDING_WEIGHT = 0.02023988f;
    /**
     * Height fraction used by drawGrayView; a 2000 px screen gives round(29.985) = 30 px.
     */
    private static final float GRAY_VIEW_WEIGHT = 0.014992503f;
    /**
     * Thickness fraction of the underline from drawBlueLine; a 2000 px screen gives round(4.4977)
     * = 4 px.
     */
    private static final float BLUE_LINE_WEIGHT = 0.0022488756f;
    
    /**头部padding**/
    private int mTopPadding;
    /**底部padding**/
    private int mBottomPadding;
    /**屏幕高度**/
    private int mScreenHeight;
    /**屏幕宽度**/
    private int mScreenWidth;
    
    /**
     * Receives the tab row and then the underline, both appended at the end; flingAnimation takes
     * child 1 as the underline, so these must be its first two children.
     */
    private LinearLayout mChannelTvLayout;
    
    /**
     * Page size for list and short-video requests; load-more stays enabled only while total
     * exceeds pageNo * 5.
     */
    private static final int PAGESIZE = 5;
    /**
     * Tab labels in server order; each label's id is its index and its tag is the filter key.
     */
    private List<TextView> mTabTextViewList;
    /**选中type中的值**/
    private String mTagKey;
    /**选中的TAG**/
    private String mFilter;
    /**type总数**/
    private int mTotalTabChannel;
    private XListView mListView;
    private RetailTvAdapter mAdapter;
    /**
     * Last page that came back non-empty; load-more asks for mPageNo + 1.
     */
    private int mPageNo;
    /**
     * Page of the request in flight; copied into mPageNo only when its reply holds rows.
     */
    private int mTmpPageNo;
    private List<M286Response> mVideos;
    private int mTotalVideoCount;
    private String mVideoType;
    /**禁止重复上拉加载**/
    private boolean mLoading = false;
    /**
     * Raised once per list request sent; reply wrappers compare their captured value with it.
     */
    private volatile int mListRequestSeq;
    private String mEvent;
    private String mFirstName;
    /**
     * True for the first load, refresh and tab switch, false for load-more; a short video is
     * inserted at index 1 only while it is true.
     */
    private boolean mIsNeedAddVideo;
    /**
     * Filled by getShortVideo or getShortVideoById; its first element is what gets placed at list
     * index 1.
     */
    private List<M286Response> mShortVideos = new ArrayList<M286Response>();
    /**
     * Passed to the adapter with every data set; this class only ever sets it to true.
     */
    private boolean mIsShowShortVideoImage = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 设置Fragment 显示的界面资源layout
        setContentView(R.layout.saler_frgt_tv_layout);
        // mUserInfo is inherited; each request method here checks it for null before sending,
        // except getShortVideoById.
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        mChannelTvLayout = (LinearLayout) findViewById(R.id.channelTabLayout);
        mListView = (XListView) findViewById(R.id.retail_tv_videos_listview);
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        /**计算topPadding和bottomPadding**/
        mTopPadding = Math.round(mScreenHeight*PADDING_WEIGHT);
        mBottomPadding = Math.round(mScreenHeight*PADDING_WEIGHT);
        mTabTextViewList = new ArrayList<TextView>();
        
        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a reply shows that more than the pages already loaded exist.
        mListView.setPullLoadEnable(false);
        mListView.lsetXListViewListener(mListViewListener);
        mAdapter = new RetailTvAdapter(this);
        mListView.setAdapter(mAdapter);
        mVideos = new ArrayList<M286Response>();
        // The adapter starts with the empty list; mTagKey and mFilter are still null here and are
        // set once the tabs arrive.
        mAdapter.setDatas(mVideos, mTagKey, mFilter, mIsShowShortVideoImage);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                M286Response item = (M286Response) parent.getAdapter().getItem(position);
                // Only position 2 on the first tab (mTagKey equal to mFilter) passes false, which
                // makes postPlayVideoEvent send video type "1"; every other tap sends an empty
                // type.
                if(2 == position && mTagKey.equals(mFilter)) {
                    lookVideo(item,false);
                }else {
                    lookVideo(item,true);
                }
            }
        });
        mGestureDetector = new GestureDetector(mActivity, mOnGestureListener);
        // Touches go through onTouch, which feeds the gesture detector before the list handles
        // them.
        mListView.setOnTouchListener(this);
        
        // Shown each time the view is created, independent of the data loads.
        ShowPerInfoDialog.showDialog(mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    
    /**
     * 当重新请求服务器资源成功后，处理业务
     */
    @Override
    protected void onResourceDownloadSuccess() {
        // The whole loading chain starts here; no list request is made before the resource
        // download succeeds.
        getVideoFilter();
    }

    /**
     * Sets the current filter and, unless a list request is already in flight, asks for one page.
     * Page 1 also shows the progress dialog.
     */
    private void getVideoList(int pageNo,String filter) {
        mFilter = filter;
        // Only one list request runs at a time, and mLoading is cleared at the end of both
        // callbacks. A tab switch starts a new request, and replies to older requests are ignored.
        // mFilter is overwritten before this check, even when the request is dropped.
        if (!mLoading) {
            mTmpPageNo = pageNo;
            mLoading = true;
            if (pageNo == 1) {
                showProgressDialog();
            }
            if(mUserInfo!=null){
                // Incremented before the wrapper is built, so the wrapper captures this request's
                // number.
                mListRequestSeq++;
                RequestOfVideoManager.getVideosByFilter(mActivity, mUserInfo.getId(), pageNo, PAGESIZE, filter, wrapVideoListCallback(mListRequestSeq));
            }
        }
    }

    /**
     * Forwards a reply to mVideoListCallback only if no newer list request has been sent since. A
     * dropped reply also leaves mLoading untouched, which is why flingAnimation clears mLoading
     * itself before reloading.
     */
    private IMallCallback<List<M286Response>> wrapVideoListCallback(final int seq) {
        return new IMallCallback<List<M286Response>>() {
            @Override
            public void onFail(int errorCode, String msg, String json) {
                if (seq == mListRequestSeq) {
                    mVideoListCallback.onFail(errorCode, msg, json);
                }
            }

            @Override
            public void onSucc(List<M286Response> result, String json) {
                if (seq == mListRequestSeq) {
                    mVideoListCallback.onSucc(result, json);
                }
            }
        };
    }

    /**
     * Requests the page after the last confirmed one; with mPageNo 2 and addPageNo 1 it asks for
     * page 3 with the current filter.
     */
    private void refreshOrloadMore(int addPageNo) {
        getVideoList(mPageNo + addPageNo,mFilter);
    }
    
    private IMallCallback<List<M286Response>> mVideoListCallback = new IMallCallback<List<M286Response>>() {

        @Override
        public void onFail(final int errorCode,
                final String msg, String json) {
            
            // Any failure, including a load-more failure, empties the list, turns off load-more
            // and clears mLoading so a later refresh can run; mPageNo is left as it was.
            new ForeTask() {

                @Override
                public void onFore() {
                    hideProgressDialog();
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    mListView.setPullLoadEnable(false);
                    mListView.setRefreshTime(UtilsDate.getyyyyMMddHHmm(System.currentTimeMillis()));
                    mLoading = false;
                    if(mVideos!=null){
                        mVideos.clear();
                        mAdapter.setDatas(mVideos,mTagKey,mFilter,mIsShowShortVideoImage);
                    }
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                }
            }.start();
        }

        @Override
        public void onSucc(final List<M286Response> result,
                String json) {
            
            new ForeTask() {

                @Override
                public void onFore() {
                    hideProgressDialog();
                    mListView.stopRefresh();
                    mListView.stopLoadMore();
                    mListView.setRefreshTime(UtilsDate.getyyyyMMddHHmm(System.currentTimeMillis()));
                    try {
                        // Total and first name are read from the raw JSON; if parsing fails the
                        // error is logged and the previous mTotalVideoCount is used below.
                        JSONObject resultJson = new JSONObject(json);
                        mTotalVideoCount = resultJson.optInt("total");
                        mFirstName = resultJson.optString("firstName");
                        // Only names longer than one character are stored.
                        if(!TextUtils.isEmpty(mFirstName)&&mFirstName.length()>1){
                           UtilsSharedPreferences up = new UtilsSharedPreferences(mActivity, mUpdateNickNameSp);
                           up.writeStringValue("nickname", mFirstName);
                        }
                    } catch (Exception e) {
                        WinLog.e(e);
                    }
                    
                    // 若下来刷新没有新数据，pageNo不累加增长
                    if (null != result) {
                        // An empty page leaves mPageNo and the load-more state as they were, so
                        // pulling again retries the same page number.
                        if (!result.isEmpty()) {
                            mPageNo = mTmpPageNo;
                            // 若下拉获取的数据个数小于每页数量也不再加载
                            if (mTotalVideoCount <= mPageNo * PAGESIZE) {
                                mListView.setPullLoadEnable(false);
                            } else {
                                mListView.setPullLoadEnable(true);
                            }
                        }
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                    
                    // 若刷新时, 则刷新数据
                    if (mTmpPageNo == 1) {
                        mVideos.clear();
                    }

                    if (result != null) {
                        mVideos.addAll(result);
                    }
                    
                    if (result != null && !result.isEmpty()) {
                        //请求成功后显示listview
                        mListView.setVisibility(View.VISIBLE);
                        String labelId = result.get(0).getmLabelId();
                        WinLog.t();
                        // The adapter is refreshed only when the first item's label matches the
                        // current filter. A late reply for a tab the user has already left is
                        // dropped before it reaches this callback.
                        if(!TextUtils.isEmpty(labelId) && labelId.equals(mFilter)) {
                            // Insertion needs short videos, the first tab, and a refresh or tab
                            // switch; five fetched rows become six, with the short video at index
                            // 1.
                            if ((mShortVideos.size() != 0) && mTagKey.equals(mFilter) && mIsNeedAddVideo) {
                                mIsShowShortVideoImage = true;
                                mVideos.add(1, mShortVideos.get(0));
                            }
                            WinLog.t();
                            mAdapter.setDatas(mVideos,mTagKey,mFilter,mIsShowShortVideoImage);
                        }
                    }
                    // Cleared last so no new list request can start while this reply is still
                    // being applied.
                    mLoading = false;
                }
            }.start();
        }
    };
    
    
    protected XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            // Refresh allows the short-video insertion and reloads page 1; the adapter is redrawn
            // at once with the current rows, before the reply arrives.
            mIsNeedAddVideo = true;
            getVideoList(1,mFilter);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadMore() {
            // Load-more never inserts a short video; it only appends the next page.
            mIsNeedAddVideo = false;
            refreshOrloadMore(1);
        }
    };
    
    /**
     * Shows the progress dialog and fetches the tabs. On success the dialog stays up until
     * mShortVideoCallback hides it.
     */
    private void getVideoFilter() {
        if(mUserInfo!=null){
            showProgressDialog();
            RequestOfVideoManager.getVideoFilter(mActivity,DATASRC, mUserInfo.getId(), OP, new IMallCallback<List<M399VideoFilterResponse>>() {

                @Override
                public void onFail(final int errorCode,
                        final String msg, String json) {
                    new ForeTask() {
                        
                        @Override
                        public void onFore() {
                            hideProgressDialog();
                            // Without tabs there is no filter, so both pull directions are turned
                            // off.
                            mListView.setPullRefreshEnable(false);
                            mListView.setPullLoadEnable(false);
                            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                        }
                    }.start();   
                }

                @Override
                public void onSucc(final List<M399VideoFilterResponse> result,
                        String json) {

                    new ForeTask() {
                        
                        @Override
                        public void onFore() {
                            if(result!=null&&result.size()>0){
                                mListView.setPullRefreshEnable(true);
                                // Tab count used for the underline width, the fling distance and
                                // the underline offsets.
                                mTotalTabChannel= result.size();
                                LinearLayout tablayout = drawTabFilterLayout(result);
                                mChannelTvLayout.addView(tablayout,mChannelTvLayout.getChildCount());
                                mChannelTvLayout.addView(drawBlueLine(result.size()),mChannelTvLayout.getChildCount());
                                // The first tab's key becomes mTagKey; its list loads only after
                                // the short-video reply, whether that reply succeeds or fails.
                                mTagKey = result.get(0).getTagKey();
                                mIsNeedAddVideo = true;
                                RequestOfVideoManager.getShortVideo(mActivity,mUserInfo.getId(), 1, PAGESIZE, mShortVideoCallback);
                            }else {
                                mListView.setPullRefreshEnable(false);
                            }
                        }
                    }.start();   
                }
            });
        }
    }

    /**
     * Builds one horizontal row of tab labels with a divider between each pair and none after the
     * last; three tabs give five children.
     */
    private LinearLayout drawTabFilterLayout(List<M399VideoFilterResponse> result) {
        LinearLayout tabLayout = new LinearLayout(mActivity);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        for(int i=0;i<result.size();i++) {
            TextView textView = drawTextView(result.get(i),i);
            mTabTextViewList.add(textView);
            tabLayout.addView(textView, tabLayout.getChildCount());
            if(i<result.size()-1) {
                tabLayout.addView(drawVerticalLine(), tabLayout.getChildCount());
            }
        }
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabLayout.setBackgroundResource(R.color.white);
        tabLayout.setLayoutParams(slp);
        return tabLayout;
    }

    private TextView drawTextView(M399VideoFilterResponse tabFilter,int postion) {
        TextView textView = new TextView(mActivity);
        // Zero width with weight 1 splits the row width equally among all tabs.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        textView.setText(tabFilter.getTagValue());
        textView.setTextSize(14);
        // The first tab starts highlighted, matching mCurrentPage starting at 0.
        if(postion==0) {
            textView.setTextColor(this.getResources().getColor(R.color.blue_25adfb));
        }else {
            textView.setTextColor(this.getResources().getColor(R.color.black_222222));
        }
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setPadding(0, mTopPadding, 0, mBottomPadding);
        // The id is the tab index used by flingAnimation and onFling for positions; the tag is the
        // key compared with mFilter.
        textView.setId(postion);
        textView.setTag(tabFilter.getTagKey());
        textView.setLayoutParams(lp);
        textView.setOnClickListener(this);
        return textView;
    }

    private View drawVerticalLine() {
        View view = new View(mActivity);
        // A 1 px wide divider whose height equals the label padding, centred vertically.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1,mBottomPadding);
        lp.gravity = Gravity.CENTER_VERTICAL;
        view.setBackgroundColor(this.getResources().getColor(R.color.gray_d7d7d7));
        view.setLayoutParams(lp);
        return view;
    }
    
    private View drawGrayView() {
        int height = Math.round(mScreenHeight*GRAY_VIEW_WEIGHT);
        View view = new View(mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        view.setBackgroundColor(this.getResources().getColor(R.color.gray_f3f5f7));
        view.setLayoutParams(lp);
        return view;
    }
    
    private View drawBlueLine(int size) {
        // Integer division happens before rounding: 1080/3 gives 360, while 1080/7 gives 154 and
        // the remainder is dropped.
        int width = Math.round(mScreenWidth/size);
        int height = Math.round(mScreenHeight*BLUE_LINE_WEIGHT);
        View view = new View(mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        view.setBackgroundColor(this.getResources().getColor(R.color.blue_25adfb));
        view.setLayoutParams(lp);
        return view;
    }

    @Override
    public void onClick(View v) {
        
        int id = v.getId();
        // Ignores clicks before any list request has set mFilter, and clicks on the tab already
        // selected.
        if(TextUtils.isEmpty(mFilter)||mFilter.equals(v.getTag())){
            return;
        }else {
            flingAnimation(id);
        }
    }
    
    //记录滑动的当前位置
    private int mCurrentPage = 0;
    /**手势识别器**/
    private GestureDetector mGestureDetector;
    
    /**
     * Highlights the tab whose id matches, takes its tag as the new filter and logs a click event
     * with its label. It then slides the underline from the old tab to the new one and reloads
     * page 1.
     */
    private void flingAnimation(int id) {
        /**滑动过程中改变TextView颜色**/
        String filter = null;
        for(TextView textView : mTabTextViewList) {
            if(id==textView.getId()) {
                textView.setTextColor(this.getResources().getColor(R.color.blue_25adfb));
                mFilter = (String) textView.getTag();
                filter = textView.getText().toString();
            }else {
                textView.setTextColor(this.getResources().getColor(R.color.black_222222));
            }
        }
        
        mEvent = String.format(getString(R.string.RETAIL_HTV_TYPE_CLICK), filter);
        addClickEvent(mActivity, "RETAIL_HTV_TYPE_CLICK", mEvent);
        
        View unerLineView = mChannelTvLayout.getChildAt(1);
        // Offsets use integer math: with width 1080 and 3 tabs, moving from tab 0 to tab 1 goes
        // from 0 to 360 px. setFillAfter keeps the line there, because its layout position never
        // changes and each animation starts from mCurrentPage's offset.
        TranslateAnimation animation = new TranslateAnimation(mCurrentPage*mScreenWidth/mTotalTabChannel, mScreenWidth*id/mTotalTabChannel, 0, 0);
        animation.setFillAfter(true);
        animation.setDuration(300);
        unerLineView.startAnimation(animation);
        mCurrentPage = id;
        if(!TextUtils.isEmpty(mFilter)) {
            // Old rows are cleared at once so the previous tab's videos are not shown while the
            // new page loads.
            if(mVideos!=null&&mVideos.size()>0) {
            	mVideos.clear();
            	mAdapter.setDatas(mVideos,mTagKey,mFilter,mIsShowShortVideoImage);
            }
            mIsNeedAddVideo = true;
            // Forces the guard open so the new tab's request is sent even if another one is in
            // flight; the sequence check drops the older reply.
            mLoading = false;
            getVideoList(1, mFilter);
        }
    }
    
    public void lookVideo(final M286Response response,final boolean isNeed287Request) {
        
        ConnectivityManager connManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        
        // With no active network the user only sees a toast. Wi-Fi plays at once, and mobile data
        // asks for confirmation first. Any other connected type plays at once too.
        if (null == connManager || null == connManager.getActiveNetworkInfo()) {
            WinToast.show(mActivity, R.string.sdk_network_fail);
            return ;
        }
        
        // check wifi connected
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Missing Wi-Fi info counts as not connected.
        NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
        // if wifi is connected then start play activity
        if (NetworkInfo.State.CONNECTED == wifi) {
            postPlayVideoEvent(response,isNeed287Request);
        } else {
            //check if using gprs 
            NetworkInfo gprsInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State gprs = gprsInfo == null ? null : gprsInfo.getState();
            if (NetworkInfo.State.CONNECTED == gprs) {
                // show dialog to notice user
                WinNetWorkChangeDialog dialog = new WinNetWorkChangeDialog(mActivity);
                // On mobile data, playback starts only from the dialog's OK action.
                dialog.setOkRunnable(new Runnable() {
                    
                    @Override
                    public void run() {
                        postPlayVideoEvent(response,isNeed287Request);
                    }
                });
                dialog.show();
            } else {
                postPlayVideoEvent(response,isNeed287Request);
            }
        }
    }
    
    /**
     * Posts a play event, with type "1" when isNeed287Request is false and "" otherwise. On
     * success it reads playRecordId and isReward from the reply JSON and opens the player; missing
     * keys become empty strings.
     */
    private void postPlayVideoEvent(final M286Response response,final boolean isNeed287Request) {
        if(isNeed287Request){
            mVideoType = "";
        }else {
            mVideoType = "1";
        }
        if(mUserInfo!=null&&response!=null){
            showProgressDialog();
            RequestOfVideoManager.postPlayVideoEvent(mActivity, mUserInfo.getId(), response.getVideoId(), mVideoType, new IMallCallback<String>() {

                @Override
                public void onFail(final int errorCode,
                        final String msg, String json) {
                    new ForeTask() {
                        
                        @Override
                        public void onFore() {
                            hideProgressDialog();
                            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                        }
                    }.start();   
                }

                @Override
                public void onSucc(String result,
                        String json) {
                    new ForeTask() {
                        
                        @Override
                        public void onFore() {
                            hideProgressDialog();
                            try {
                                JSONObject resultJson = new JSONObject(json);
                                String playRecordId = resultJson.optString("playRecordId");
                                String isReward = resultJson.optString("isReward");
                                WinQCloudHelper.toPlayerActivity(response,playRecordId,
                                        isReward,mActivity,isNeed287Request, true);
                            } catch (Exception e) {
                                WinLog.e(e);
                            }
                        }
                    }.start();   
                }
            });
        }
    }
    
    //这个是滑动事件，解决上下滑动时左右分页显示
    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        /*e1：第1个ACTION_DOWN MotionEvent
         * e2：最后一个ACTION_MOVE MotionEvent
         * velocityX：X轴上的移动速度，像素/秒
         * velocityY：Y轴上的移动速度，像素/秒
         * */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY) {
            // Skips fling handling until tabs exist, which also prevents a division by zero below.
            if(mTotalTabChannel>0) {
                // With width 1080 and 3 tabs a fling must travel over 360 px sideways, faster than
                // 200 px/s and with under 200 px vertical drift. A rightward fling selects the
                // previous tab and a leftward one the next, with no wrap at the ends.
                int flingDistance = mScreenWidth/mTotalTabChannel;
                //up--e1y,down--e2y
                if ((e2.getX() - e1.getX()) > flingDistance
                        && Math.abs(velocityX) > 200
                        && Math.abs(e1.getY() - e2.getY()) < 200) {
                    if(mCurrentPage-1>=0) {
                        flingAnimation(mCurrentPage-1);
                    }
                }else if ((e1.getX() - e2.getX()) > flingDistance
                        && Math.abs(velocityX) > 200
                        && Math.abs(e1.getY() - e2.getY()) < 200) {
                    if(mCurrentPage+1<mTotalTabChannel) {
                        flingAnimation(mCurrentPage+1);
                    }
                }
            }
            return true;
        }
    };
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees every event first; the list still gets the same event, so vertical
        // scrolling keeps working.
        mGestureDetector.onTouchEvent(event);  
        return mListView.onTouchEvent(event);
    }

    @Override
    public void getShortVideoById(String videoId) {
        showProgressDialog();
        RequestOfVideoManager.getShortVideoByVideoId(mActivity, mUserInfo.getId(), videoId, mCallBack);
    }
    
    private IMallCallback<List<M286Response>> mCallBack = new IMallCallback<List<M286Response>>() {

        @Override
        public void onFail(final int errorCode,final String msg, String json) {
            new ForeTask() {
                @Override
                public void onFore() {
                    hideProgressDialog();
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                }
            }.start();
        }

        @Override
        public void onSucc(final List<M286Response> result, String json) {

            new ForeTask() {
                @Override
                public void onFore() {
                    hideProgressDialog();
                    // Puts the first fetched video in place of the row at index 1, so the list
                    // length stays the same, and remembers the reply in mShortVideos.
                    if (result.size() != 0) {
                        mShortVideos = result;
                        mVideos.remove(1);
                        mVideos.add(1,result.get(0));
                        mIsShowShortVideoImage = true;
                        mAdapter.setDatas(mVideos,mTagKey,mFilter,mIsShowShortVideoImage);
                    }
                }
            }.start();
        }
    };
    
    /**
     * Both outcomes hide the dialog and load page 1 for the first tab, so the list loads even if
     * short videos fail. A null result keeps the previous mShortVideos.
     */
    private IMallCallback<List<M286Response>> mShortVideoCallback = new IMallCallback<List<M286Response>>() {

        @Override
        public void onFail(final int errorCode,final String msg, String json) {
            new ForeTask() {
                @Override
                public void onFore() {
                    hideProgressDialog();
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errorCode));
                    getVideoList(1, mTagKey);
                }
            }.start();
        }

        @Override
        public void onSucc(final List<M286Response> result, String json) {

            new ForeTask() {
                @Override
                public void onFore() {
                    hideProgressDialog();
                    if (null != result) {
                        mShortVideos = result;
                    }
                    getVideoList(1, mTagKey);
                }
            }.start();
        }
    };
}
