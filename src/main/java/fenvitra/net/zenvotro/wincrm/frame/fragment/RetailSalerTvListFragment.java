package fenvitra.net.zenvotro.wincrm.frame.fragment;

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
import android.view.animation.Animation;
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
 * Video list page with a row of video type tabs and a pull-to-refresh list.
 * {
 *		-getVideoList(pageNo, filter)			get part of data for list view
 *		-refreshOrloadMore(pageNoAdd)			add to pageNo to get data for list view
 *		-getVideoFilter()						get video filters from server
 *		-drawTabFilterLayout(list)				draw the title types of video
 *		-drawTextView(tabFilter, postion)       draw tab of list
 *		-drawVerticalLine()                     draw gray vertical separator line
 *		-drawGrayView()							draw gray view for separating
 *		-drawBlueLine()							draw blue horizontal line
 *		-onClick()								receive click event for tabs
 *		-lookVideo()                            play a video
 *		-onTouch()								receive fling event for title types of video
 *		-flingAnimation()						animation, fling blue horizontal line with finger
 * }
 */
public class RetailSalerTvListFragment extends WinResBaseFragment implements View.OnClickListener, View.OnTouchListener, IHuiTvImpl{

    private static final float GRAY_VIEW_WEIGHT = 0.014992503F;    // the divided scale of grey viwe
    private static final float BLUE_LINE_WEIGHT = 0.0022488756F; // the divided scale of blue line
    private static final float PADDING_WEIGHT = 0.02023988F;  // the divided scale of top and bottom padding
    private static final String OP = "1";
    private static final String DATASRC = "CrmVideoService286_GET_TAG";
    private static final int PAGESIZE = 5;  // the number of video items in one page
    private XListView mListView;
    private int mTopPadding, mBottomPadding;// the top and buttom padding of title of video type
    private String mTagKey;     // the key of the first video type
    private LinearLayout mChannelTvLayout;  // the layout of video types(title of video)
    private List<TextView> mTabTextViewList;// the textView list of video titles
    private int mTotalTabChannel;           // the number of video titles
    private RetailTvAdapter mAdapter;   // the video adapter
    private List<M286Response> mVideos; //the List of mVideo

    private GestureDetector mGestureDetector;

    /**
     * Also the starting point of the blue line animation, so it must always match the tab that is
     * drawn as selected.
     */
    private int mCurrentPage = 0;   // the index of the currently selected tab

    private String mVideoType;  // the type of video

    /**
     * Each list request gets a new callback instance, for first loads, refreshes and load-more
     * alike; answers to an older request are ignored.
     */
    private MyCallBackM286 mVideoListCallback = new MyCallBackM286();

    private boolean mLoading = false;   // whether data is getting, used to avoid simultaneity
    private String mLoadingFilter;  // the filter of the list request that is running
    private int mTmpPageNo; // the temporary Page number of list view

    private int mPageNo; // the Page number of list view

    private String mFilter; // the tag of specific video type, which is the primary key
    private int mTotalVideoCount;   // total video count
    private String mFirstName;// the nickname of consultant to replace the user name
    private String mUpdateNickNameSp = "nickName_sp";  // the preference file storing the nickname
    private String mEvent; //the event of text was tapped
    private List<M286Response> mShortVideos = new ArrayList<>(); //the List of mShortVideo

    private IMallCallback<List<M286Response>> mCallBack = new IMallCallback<List<M286Response>>() {
        @Override
        public void onFail(final int err, String strErr,String srcJson) {
            new ForeTask() {
                @Override
                public void onFore() {
                    mActivity.hideProgressDialog();
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(err));
                }
            }.start();
        }
        @Override
        public void onSucc(final List<M286Response> result,String srcJson) {
            new ForeTask() {
                @Override
                public void onFore() {
                    mActivity.hideProgressDialog();
                    if(result.size() != 0){
                        mShortVideos = result;  // the List of mShortVideos
                        // Swaps the item at index 1, the short video slot, so mVideos must already
                        // hold at least two items when this runs.
                        mVideos.remove(1); //remove old short video
                        mVideos.add(1,result.get(0)); //add new short video
                        mIsShowShortVideoImage = true;
                        mAdapter.setDatas(mVideos, mTagKey ,mFilter, mIsShowShortVideoImage); //refresh short video
                    }
                }
            }.start();
        }
    };
    
    /**
     * Success and failure both go on to load the first tab's list, so the list still appears when
     * short videos cannot be fetched. Short videos are fetched first so the list callback can
     * insert one.
     */
    private IMallCallback<List<M286Response>> mShortVideoCallback = new IMallCallback<List<M286Response>>() {
        @Override
        public void onFail(final int err, String strErr,String srcJson) {
            new ForeTask() {
                @Override
                public void onFore() {
                    mActivity.hideProgressDialog();
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(err));
                    // network error, must get video list and show default gudie short video page 
                    getVideoList(1,mTagKey);
                }
            }.start();
        }
        @Override
        public void onSucc(final List<M286Response> result,String srcJson) {
            new ForeTask() {
                @Override
                public void onFore() {
                    mActivity.hideProgressDialog();
                    if(result != null){
                        mShortVideos = result;  // the List of mShortVideos
                    }
                    getVideoList(1,mTagKey);
                }
            }.start();

        }
    };

    // the tag of short video image or live broadcast
    private boolean mIsShowShortVideoImage = false;
    // whether the short video should be inserted into the list
    private boolean mIsNeedAddVideo;

    /**
     * 手指上下滑动时的刷新
     */
    protected XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // A pull-to-refresh reloads page 1 of the current tab and may re-insert the short
            // video.
            mIsNeedAddVideo = true;
            getVideoList(1,mFilter);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onLoadMore() {
            // Load-more never inserts the short video, so it cannot land in the middle of appended
            // pages.
            mIsNeedAddVideo = false;
            refreshOrloadMore(1);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WinLog.s();
        super.onCreate(savedInstanceState);
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();

        // Padding scales with screen height. Example: 1334 px high → about 27 px top and bottom.
        mTopPadding = Math.round(PADDING_WEIGHT * mScreenHeight);    // the top padding of tab titles
        mBottomPadding = Math.round(PADDING_WEIGHT * mScreenHeight);// the bottom padding of tab titles
        mVideos = new ArrayList<M286Response>();
        WinLog.s();
    }

   
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        WinLog.s();
        setContentView(R.layout.saler_frgt_tv_info_page);

        mChannelTvLayout = (LinearLayout) findViewById(R.id.channelTabLayout);
        mListView = (XListView) findViewById(R.id.retail_tv_videos_listview); // list view with pull-to-refresh function
        mTabTextViewList = new ArrayList<>();

        mListView.setPullRefreshEnable(true);
        // Load-more stays off until a successful page shows that the server holds more items.
        mListView.setPullLoadEnable(false);
        mListView.lsetXListViewListener(mListViewListener); // set listener

        mAdapter = new RetailTvAdapter(this);
        mListView.setAdapter(mAdapter);
        mAdapter.setDatas(mVideos, mTagKey ,mFilter, mIsShowShortVideoImage);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                M286Response response = (M286Response) parent.getAdapter().getItem(position);
                // On the first tab, position 2 is handled as the inserted short video slot and is
                // played without the 287 request; every other row asks for it.
                if(2 == position && mTagKey.equals(mFilter) && mIsShowShortVideoImage){
                    lookVideo(response,false);
                }else{
                    lookVideo(response,true);
                }
            }
        });
        mGestureDetector = new GestureDetector(mActivity, mOnGestureListener);
        mListView.setOnTouchListener(this);
        ShowPerInfoDialog.showDialog(mActivity);
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.SimpleOnGestureListener() {

        // 滑动 并抬起 触发该回调
        @Override  
        public boolean onFling(MotionEvent e1, MotionEvent e2,  
                float velocityX, float velocityY) {  
            // left to right
            if(mTotalTabChannel > 0){
                // A swipe must travel more than one tab width, e.g. 1080 / 4 = 270 px. It also
                // needs a horizontal speed over 200 and a vertical drift under 200.
                int etm = mScreenWidth  / mTotalTabChannel;// the translation distance of one tab
                if (e2 != null && e1 != null && (e2.getX() - e1.getX() > etm)
                        && Math.abs(velocityX) > 200 && Math.abs(e1.getY() - e2.getY()) < 200) {  
                    // Swipes past the first or last tab are ignored.
                    if (mCurrentPage - 1 >= 0) {
                        flingAnimation(mCurrentPage - 1);
                    }
                // right to left
                } else if (e2 != null && e1 != null && (e1.getX() - e2.getX() > etm)
                            && Math.abs(velocityX) > 200 && Math.abs(e1.getY() - e2.getY()) < 200) {  
                    if (mCurrentPage + 1 < mTotalTabChannel) {
                        flingAnimation(mCurrentPage + 1);
                    }
                }  
            }
            // The fling is reported as consumed whether or not a tab change happened.
            return true;  
        }  
    }; 
    
    @Override
    protected void onResourceDownloadSuccess() {
        mTitleBarView.setBackBtnVisiable(View.GONE);
        mTitleBarView.setRightBtnVisiable(View.GONE);
        getVideoFilter();
    }

    /**
     * get video list based on page number
     * @param pageNo the current page number of list view
     * @param filter the tag of specific video type
     */
    private void getVideoList(int pageNo,String filter){
        mFilter = filter;
        // Only one list request runs at a time unless another tab is asked for; mLoading is
        // cleared again in both branches of the current MyCallBackM286.
        if(!mLoading || !TextUtils.equals(filter, mLoadingFilter)){
            /**
             * when load more ,the pgeNo is the same ,so new data is the same as
             * old data, needing pgeNo to change to fit the new data source
             */
            mTmpPageNo = pageNo;
            mLoading = true;
            mLoadingFilter = filter;
            //为了已显示的进度条没有被覆盖掉
            if(pageNo == 1){
                mActivity.showProgressDialog();
            }
            if(mUserInfo != null){
                mVideoListCallback = new MyCallBackM286();
                RequestOfVideoManager.getVideosByFilter(mActivity,mUserInfo.getId(), pageNo, PAGESIZE,
                        filter, mVideoListCallback);
            }
        }
    }
    
    /**
     * @param pageNoAdd
     * the number of pages added to mPageNo to get the next page
     */
    private void refreshOrloadMore(int pageNoAdd){
        getVideoList(mPageNo+pageNoAdd, mFilter);
    }
    
    private void getVideoFilter(){
        if(mUserInfo != null){
            mActivity.showProgressDialog();
            RequestOfVideoManager.getVideoFilter(mActivity, DATASRC, mUserInfo.getId(), OP, new IMallCallback<List<M399VideoFilterResponse>>() {
                @Override
                public void onFail(final int err, String strErr, String srcJson) {
                    new ForeTask() {
                        @Override
                        public void onFore() {
                            mActivity.hideProgressDialog();
                            // Without filters there is no tab to load, so both pull gestures are
                            // turned off.
                            mListView.setPullRefreshEnable(false);
                            mListView.setPullLoadEnable(false);
                            // 获取filter失败时，弹框提示错误信息。
                            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(err));
                        }
                    }.start();
                }
                @Override
                public void onSucc(final List<M399VideoFilterResponse> result, String srcJson) {
                    new ForeTask() {
                        @Override
                        public void onFore() {
                            // 请求成功，数据加载到列表中
                            if(result != null && result.size() > 0){
                                mListView.setPullRefreshEnable(true);
                                mTotalTabChannel = result.size();

                                // the layout of all tabs, position is under navigation bar
                                LinearLayout tablayout = drawTabFilterLayout(result);
                                // add tablayout into mChannelTvLayout
                                mChannelTvLayout.addView(tablayout,mChannelTvLayout.getChildCount());
                                // draw blue line and add it into mChanelTvLayout
                                mChannelTvLayout.addView(drawBlueLine(result.size()),mChannelTvLayout.getChildCount());

                                // The first tab's key marks the tab that receives the short video,
                                // and mIsNeedAddVideo makes the first list load insert it.
                                mTagKey = result.get(0).getTagKey();
                                mIsNeedAddVideo = true;
                                RequestOfVideoManager.getShortVideo(mActivity, mUserInfo.getId(), 1,PAGESIZE,mShortVideoCallback);
                            }else{
                                // An empty filter list leaves no tabs and no pull-to-refresh.
                                mListView.setPullRefreshEnable(false);
                            }
                        }
                    }.start();
                }
            });
        }
    }
    
    /**
     * @param 
     * videoFilters the list of video titles 
     * @return
     * layout of tabs 
     */
    private LinearLayout drawTabFilterLayout(List<M399VideoFilterResponse> videoFilters) {
        LinearLayout tabLayout = new LinearLayout(mActivity);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);  //  the layout of all video titles in one row
        for(int i = 0; i < videoFilters.size(); i++){
            M399VideoFilterResponse tabFilter = videoFilters.get(i);
            TextView textView = drawTextView(tabFilter,i);
            mTabTextViewList.add(textView);
            tabLayout.addView(textView,tabLayout.getChildCount());
            if (i < videoFilters.size() -1) {
                // is not the last one, add gray vertical separator line
                tabLayout.addView(drawVerticalLine(),tabLayout.getChildCount());
            }
        }
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        tabLayout.setBackgroundResource(R.color.white);
        tabLayout.setLayoutParams(slp);
        return tabLayout;
    }
    
    /**
     * @param tabFilter
     * the video type shown by the tab
     * @param postion
     * the index of the tab, also used as its view id
     * @return
     * the tab view
     */
    private TextView drawTextView(M399VideoFilterResponse tabFilter, int postion) {
        TextView textView = new TextView(mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        textView.setText(tabFilter.getTagValue());
        textView.setTextSize(14);
        if( postion == 0)
            textView.setTextColor(getResources().getColor(R.color.blue_25adfb));
        else
            textView.setTextColor(getResources().getColor(R.color.black_222222));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setPadding(0, mTopPadding, 0, mBottomPadding);
        // The position doubles as the view id, which flingAnimation matches against. The tag key
        // becomes the filter sent to the server.
        textView.setId(postion);
        textView.setTag(tabFilter.getTagKey());
        textView.setLayoutParams(lp);
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * Draw gray vertical separator line
     */
    private View drawVerticalLine() {
        View view = new View(mActivity);
        // A 1 px wide separator whose height equals the tab's bottom padding.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, mBottomPadding);
        lp.gravity = Gravity.CENTER_VERTICAL;
        view.setBackgroundColor(getResources().getColor(R.color.gray_d7d7d7));
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Draw gray separator view
     */
    private View drawGrayView() {
        // Example: 1334 px high → a gap about 20 px tall.
        int height = Math.round(GRAY_VIEW_WEIGHT * mScreenHeight); // the hight of grey view
        View view = new View(mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        view.setBackgroundColor(getResources().getColor(R.color.gray_f3f5f7));
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Draw blue line
     */
    private View drawBlueLine(int length) {
        // One tab's width in integer pixels. Example: 1080 / 4 → 270. The caller passes only a
        // non-empty tab count.
        int width = Math.round(mScreenWidth /length); // the width of blue horizontal line
        // Example: 1334 px high → a line about 3 px tall.
        int height = Math.round(BLUE_LINE_WEIGHT * mScreenHeight); // the height of the blue horizontal line

        View view = new View(mActivity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
        view.setBackgroundColor(getResources().getColor(R.color.blue_25adfb));
        view.setLayoutParams(lp);
        return view;
    }

    /**
     *The video type tab that users tapped
     *@see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Taps are ignored before the first list request has set mFilter, and on the tab that is
        // already selected.
        if(!TextUtils.isEmpty(mFilter) && !mFilter.equals(v.getTag())){
            flingAnimation(id);
        }
    }

    /**
     * Set animation moving the blue line
     * @param id  button sequence tapped (start from 0)
     */
    private void flingAnimation(int id) {
        String text = null;
        // make the tab font blue and others font black
        for (TextView textView : mTabTextViewList) {
            if (id == textView.getId()) {
                textView.setTextColor(getResources().getColor(R.color.blue_25adfb));
                mFilter = (String) textView.getTag();
                text = textView.getText().toString();

            } else {
                textView.setTextColor(getResources().getColor(R.color.black_222222));
            }
        }
        // text was tapped
        mEvent = String.format(getString(R.string.RETAIL_HTV_TYPE_CLICK), text);
        addClickEvent(mActivity, "RETAIL_HTV_TYPE_CLICK", mEvent);
        View unerLineView = mChannelTvLayout.getChildAt(1);
        // the position which the blue line reaches
        Animation animation = new TranslateAnimation(mCurrentPage * mScreenWidth
                / mTotalTabChannel,
                    mScreenWidth * id / mTotalTabChannel, 0, 0);
        // The animation does not move the view's layout position, so fill-after keeps the line
        // drawn at the destination tab.
        animation.setFillAfter(true);
        animation.setDuration(300);
        unerLineView.startAnimation(animation);
        mCurrentPage = id;

        if(!TextUtils.isEmpty(mFilter)){
            // Empties the old tab's items before requesting the new tab, so they do not show while
            // it loads.
            if(mVideos != null && mVideos.size() > 0){
                mVideos.clear();
                mAdapter.setDatas(mVideos, mTagKey ,mFilter, mIsShowShortVideoImage);
            }
            // Coming back to the first tab inserts the short video again, also after a load-more.
            mIsNeedAddVideo = true;
            getVideoList(1,mFilter);
        }
    }

    /**
     * trigger a request to request one video by one video data model
     * @param response
     * the model of one video
     */
    public void lookVideo(M286Response response,boolean isNeed287Request) {
        // Mobile data asks for confirmation first. Wi-Fi or any other active network plays at
        // once, and no active network shows a toast.
        ConnectivityManager connManager = (ConnectivityManager) mActivity.getSystemService(mActivity.CONNECTIVITY_SERVICE);
        if(connManager != null && connManager.getActiveNetworkInfo() != null){
            NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
            if (NetworkInfo.State.CONNECTED == wifi) {
                postPlayVideoEvent(response,isNeed287Request);
            }else {
                NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
                if (NetworkInfo.State.CONNECTED == mobile) {
                    WinNetWorkChangeDialog dialog = new WinNetWorkChangeDialog(mActivity);
                    dialog.setOkRunnable(new Runnable() {
                        @Override
                        public void run() {
                            postPlayVideoEvent(response,isNeed287Request);
                        }
                    });
                    dialog.show();
                }else {
                    postPlayVideoEvent(response,isNeed287Request);
                }
            }
        }else{
            WinToast.show(mActivity, R.string.sdk_network_fail);
        }
    }

    private void postPlayVideoEvent(final M286Response response,final boolean isNeed287Request){
        if(isNeed287Request){
            // An empty type sends the normal play event; "1" marks the short video.
            mVideoType = "";
        }else{
            mVideoType = "1";//1:短视频
        }
        if(mUserInfo != null && response != null){
            mActivity.showProgressDialog();
            RequestOfVideoManager.postPlayVideoEvent(mActivity, mUserInfo.getId(), response.getVideoId(),
                    mVideoType, new IMallCallback<String>() {
                        @Override
                        public void onFail(final int err, String strErr,String srcJson) {
                            new ForeTask() {
                                @Override
                                public void onFore() {
                                    mActivity.hideProgressDialog();
                                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(err));
                                }
                            }.start();
                        }
                        @Override
                        public void onSucc(final String result,final String srcJson) {
                            new ForeTask() {
                                @Override
                                public void onFore() {
                                    mActivity.hideProgressDialog();

                                    try {
                                        // Missing keys come back as empty strings. Any parse
                                        // failure is logged and the player is not opened.
                                        JSONObject data = new JSONObject(srcJson);
                                        // 记录处理视频播放前的事件
                                        String playRecordId = data.optString("playRecordId");
                                        String isReward = data.optString("isReward"); //是否领取红包
                                        WinQCloudHelper.toPlayerActivity(response, playRecordId, isReward,
                                                mActivity, isNeed287Request, true);
                                    }catch(Exception e){
                                        WinLog.e(e);
                                    }
                                }
                            }.start();
                        }
                    });
        }
    }
    
    /**
     *Receive tactile events
     *@see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {  
        // Every event also goes to the gesture detector for tab swipes. The list's own handling
        // decides the result, so scrolling keeps working.
        mGestureDetector.onTouchEvent(event);  
        return mListView.onTouchEvent(event);
    }
    /**
     *the listener of video list data loaded
     *failed onFail
     *success onSucc
     */
    private class MyCallBackM286 implements IMallCallback<List<M286Response>>{
        @Override
        public void onFail(final int err, String strErr,String srcJson) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if(MyCallBackM286.this != mVideoListCallback){
                        return;
                    }
                    mActivity.hideProgressDialog();
                    mListView.stopRefresh();  // 刷新
                    mListView.stopLoadMore(); // 上拉加载更多
                    // After a failed load the list is emptied and load-more is turned off, so only
                    // pull-to-refresh can retry.
                    mListView.setPullLoadEnable(false);
                    mListView.setRefreshTime(UtilsDate.getyyyyMMddHHmm(System.currentTimeMillis()));
                    mLoading = false;
                    // 刷新视频列表
                    if(mVideos != null){
                        mVideos.clear();
                        mAdapter.setDatas(mVideos, mTagKey, mFilter, mIsShowShortVideoImage);
                    }
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(err));
                }
            }.start();
        }
        @Override
        public void onSucc(final List<M286Response> result, String srcJson) {
            new ForeTask() {
                @Override
                public void onFore() {
                    if(MyCallBackM286.this != mVideoListCallback){
                        return;
                    }
                    mActivity.hideProgressDialog();
                    mListView.stopRefresh();  //刷新
                    mListView.stopLoadMore(); //上拉加载更多
                    // 更新刷新的时间
                    mListView.setRefreshTime(UtilsDate.getyyyyMMddHHmm(System.currentTimeMillis()));

                    try {
                        JSONObject obj = new JSONObject(srcJson);
                        // The header fields are read from the raw JSON apart from the parsed list.
                        // A parse error here is logged and the page is still shown.
                        mTotalVideoCount = obj.optInt("total");
                        mFirstName = obj.optString("firstName");
                        // Only a nickname longer than one character is stored.
                        if(!TextUtils.isEmpty(mFirstName) && mFirstName.length() > 1){
                            new UtilsSharedPreferences(mActivity, mUpdateNickNameSp).writeStringValue("nickname",mFirstName);
                        }

                    } catch (Exception e) {
                        WinLog.e(e);
                    }

                    if(result != null){
                        if(!result.isEmpty()){
                            // Only a non-empty page commits the requested page number, so an empty
                            // answer leaves mPageNo unchanged and the next load-more asks for the
                            // same page again.
                            mPageNo = mTmpPageNo;
                            // Load-more stays on only while the server total exceeds what the
                            // committed pages can hold. Example: total 12 with 5 per page gives
                            // page 2 → 10 < 12, so it stays on; page 3 → 15 ≥ 12, so it turns off.
                            // A missing "total" reads as 0 and turns it off.
                            if(mTotalVideoCount <= (mPageNo * PAGESIZE)){
                                mListView.setPullLoadEnable(false);
                            }else{
                                mListView.setPullLoadEnable(true);
                            }
                        }
                    }else{
                        mListView.setPullLoadEnable(false);
                    }
                    // When the requested page is 1 the list is replaced; any later page is
                    // appended.
                    if(mTmpPageNo == 1){
                        mVideos.clear();
                    }
                    // add the VideoInfo of list
                    if(result != null){
                        mVideos.addAll(result);
                    }
                    if(result != null){
                        mListView.setVisibility(View.VISIBLE);
                        String labelId = result.isEmpty() ? null : result.get(0).getmLabelId();
                        WinLog.t();
                        // The adapter is only given the list when the first returned item carries
                        // the current filter's label, so an empty page, or a page answered for a
                        // tab the user has left, does not refresh the view.
                        if(!TextUtils.isEmpty(labelId) && labelId.equals(mFilter)){
                            // The short video goes in at index 1, right after the first item, only
                            // on the first tab, only when short videos were fetched, and only on a
                            // first load or pull-to-refresh, never on load-more.
                            if(mShortVideos.size() != 0 && mTagKey.equals(mFilter) && mIsNeedAddVideo){
                                mIsShowShortVideoImage = true;
                                mVideos.add(1, mShortVideos.get(0));
                            }
                            WinLog.t();
                            mAdapter.setDatas(mVideos, mTagKey, mFilter, mIsShowShortVideoImage);
                        }
                    }
                    mLoading = false;
                }
            }.start();
        }
    }

    @Override
    public void getShortVideoById(String videoId) {
        mActivity.showProgressDialog();
        // The answer goes to mCallBack, which swaps the short video shown at index 1.
        RequestOfVideoManager.getShortVideoByVideoId(mActivity, mUserInfo.getId(), videoId,mCallBack);
    }
}
