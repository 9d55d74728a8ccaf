/*
 * Builds a home-page list from downloaded 399 data items and then appends dealer rows fetched page
 * by page. initBeforeResourceDownloadSuccess sets mDataSrc and initFragment wires up the list, the
 * local broadcast receiver and a WiFi prompt. on399ResourceDownloadSuccess groups the items by
 * type into HomeItem rows in mHomeItems, calls updateView, and then calls getDealerProdList, whose
 * callback adds dealer rows and turns pull-to-load on or off. mHomeItems is the list shared with
 * ProHomeAdapter. PauseOnScrollChangeListener fades the title bar with scrolling and toggles the
 * back-to-top button, and lifecycle callbacks start and stop the adapter carousel.
 */
package net.zenvotro.wincrm.frame.common.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.MainTab399BaseFragment;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.p8xx.model.M801Request;
import net.zenvotro.component.protocol.p8xx.model.M801Response;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.common.fcactivity.adapter.ProHomeAdapter;
import net.zenvotro.wincrm.frame.common.fcactivity.listener.PauseOnScrollListener;
import net.zenvotro.wincrm.frame.common.fcactivity.model.HomeItem;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.windialog.WinDialogParam;

public class FcWrHomePageFragment extends MainTab399BaseFragment implements View.OnClickListener {
    /**
     * Highest alpha, out of 255, given to the title bar background once the first rows have
     * scrolled past; onScroll scales the alpha between 0 and this value.
     */
    private static final int TITLE_BAR_ALPHA = 230;

    /**
     * Preference key that is set to true when the user cancels the WiFi prompt, so openWifi never
     * shows the prompt again after that.
     */
    private static final String WIFI_ISOPEN_KEY = "wifiisopen";

    private XListView mListView;

    private ProHomeAdapter mAdapter;

    /**
     * Rows shown by mAdapter. setData fills it first from the 399 data, and each dealer page then
     * appends rows of item type 12.
     */
    private List<HomeItem> mHomeItems;

    protected ImageManager mImageLoader;

    private ImageView mSuspensionImageView;
    /*
     * 返回顶部
     */
    private ImageView mBackToTopImg;
    /**
     * 已经归类过的data399 Item
     */
    private List<Data399Item> mTempBoxList = new ArrayList<Data399Item>();
    /**
     * 存储data399的类型key
     */
    private List<String> mKeys = new ArrayList<String>();
    /**
     * 自定义标题栏
     */
    private Bitmap mBitmapTitle = null ;
    /**
     * RGB channels of a solid title bar colour, captured in onResourceDownloadSuccess so onScroll
     * can rebuild the same colour with a new alpha.
     */
    private int mTitleColorRed ;
    private int mTitleColorGreen ;
    private int mTitleColorBlue ;
    /**
     * True only when the title bar background is a ColorDrawable; onScroll uses it only when
     * mTitleDrawable is null.
     */
    private boolean mTitleIsColor = false;
    /**
     * Background built from a mutable copy of the title bar bitmap; onScroll sets its alpha
     * directly.
     */
    private Drawable mTitleDrawable ;
    /**
     * Starts at 1 and goes up after every successful dealer response, even an empty one. On page 1
     * the first dealer gets the tip flag.
     */
    private int mPageNo = 1;  //刷新页码
    /**
     * Page size sent in M801Request; a response with fewer dealers than this counts as the last
     * page.
     */
    private int mPageSize = 3;  //刷新页面每页条数
    /**
     * Set before a dealer request is sent and cleared in the result callback, whether the request
     * succeeded or failed.
     */
    private boolean mIsLoading = false;

    /**
     * Item whose type is "6a". The scan runs backwards, so if several match, the one with the
     * lowest index wins. A non-null value shows the floating button and is the target when it is
     * clicked.
     */
    private Data399Item mSupersionItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_wr_home);
        mSuspensionImageView = (ImageView) findViewById(R.id.suspension_button);
        mSuspensionImageView.setOnClickListener(this);

        mBackToTopImg = (ImageView) findViewById(R.id.btn_back_to_top);
        // These views back dataErrorHint; a click on mEmptyLL sends the 399 request again through
        // onClick.
        mEmptyLL = (LinearLayout)findViewById(R.id.ll_error_network) ;
        mErrorMsgTV = (TextView)findViewById(R.id.errorMsgTV) ;
        mEmptyLL.setOnClickListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onResourceDownloadSuccess() {
        super.onResourceDownloadSuccess();
        // 判断自定义标题栏使用是纯色还是图片
        Drawable bg = mTitleBarView.getContainer().getBackground();
        if (bg instanceof ColorDrawable) {
            ColorDrawable colordDrawable = (ColorDrawable) bg;
            int titlebarColor = colordDrawable.getColor();
            // Masks and shifts each channel out of the ARGB int. For 0xFF3366CC this gives red 51,
            // green 102 and blue 204; the alpha byte is dropped because onScroll supplies its own.
            mTitleColorRed = (titlebarColor & 0x00ff0000) >> 16;
            mTitleColorGreen = (titlebarColor & 0x0000ff00) >> 8;
            mTitleColorBlue = (titlebarColor & 0x000000ff);
            mTitleIsColor = true;
        }else {
            // Any background that is not a plain colour is cast to BitmapDrawable. The copy is
            // made mutable so its alpha can change, and onDestroy recycles it.
            Bitmap bmp = ((BitmapDrawable) bg).getBitmap();
            mBitmapTitle = bmp.copy(bmp.getConfig(), true);
            mTitleDrawable = new BitmapDrawable(getResources(), mBitmapTitle);
            mTitleBarView.setBackground(mTitleDrawable);
        }
    }


    @Override
    protected void initFragment() {
        super.initFragment();
        // Cuts mScreenHeight to 70%, which becomes the scroll distance at which back-to-top
        // appears; for example, 1920 px becomes 1344 px.
        mScreenHeight = (int) (mScreenHeight * 0.7);
        mBackToTopImg.setOnClickListener(this);
        mHomeItems = new ArrayList<HomeItem>();
        mImageLoader = ImageManager.getInstance();

        if (null != mWinResContent) {
            // Images in the resource content get the full screen width, but only when
            // mWinResContent exists.
            mWinResContent.setImageWidth(mScreenWidth);
        }

        // The receiver is registered before initXlistView assigns mListView, and updateSingleRow
        // checks for a null list.
        registerReceiver();
        //初始化Xlistview
        initXlistView();
        //设置监听器
        setListner();
        // Shows the WiFi prompt at start-up unless the user has turned it off or WiFi is already
        // on.
        openWifi(getString(R.string.sure_open_wifi));
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        IntentFilter ifr = new IntentFilter();
        ifr.addAction("fenvitra.net.zenvotro.action.ACTION_SEND_EVENT");
        // The receiver is local to the app process and is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mReceiver, ifr);
    }

    /**
     * 广播接收者
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && "fenvitra.net.zenvotro.action.ACTION_SEND_EVENT".equals(action)) {
                // The extra is read under the same key as the action string and holds the type id
                // of the row to refresh.
                String type = intent.getStringExtra("fenvitra.net.zenvotro.action.ACTION_SEND_EVENT");
                updateSingleRow(mListView, type);
            }
        }
    };

    /**
     * 刷新单个item
     *
     * @param listView
     * @param id
     */
    private void updateSingleRow(ListView listView, String id) {
        if (listView != null) {
            try{
                // Only rows currently on screen are checked; rows off screen are rebound normally
                // when they scroll back in.
                int start = listView.getFirstVisiblePosition();
                int j = listView.getLastVisiblePosition();
                for (int i = start; i <= j; i++) {
                    Object obj = listView.getItemAtPosition(i);
                    if (obj != null) {
                        // A row's type is taken from the first item in its talent show list. A
                        // failed cast or an empty list ends the loop through the catch below
                        // instead of crashing.
                        String type = ((HomeItem) listView.getItemAtPosition(i)).getTalentShowList().get(0).type;
                        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(id)) {
                            if (id.equals(type)) {
                                WinLog.t(type);
                                // 更新指定位置view的操作
                                View view = listView.getChildAt(i - start);
                                // Rebinds the existing child through the adapter's getView,
                                // passing it as convertView; the break means only the first
                                // matching row is refreshed.
                                mAdapter.getView(i - 1, view, mListView);
                                break;
                            }
                        }
                    }
                }
            }catch(Exception e){
                WinLog.e(e);
            }

        }
    }


    /**
     * 提示打开wifi网络
     *
     * @param str
     */
    private void openWifi(String str) {
        // The preference is true once the user has declined, so the dialog needs both the flag to
        // be unset and WiFi to be off.
        final boolean isWifiOpen = UtilsSharedPreferencesCommonSetting.getBooleanValue(WIFI_ISOPEN_KEY);
        if (!isWifiOpen && !UtilsNetwork.isWifiOpen(mActivity))
        {
            // 提示打开wifi网络
            WinDialogParam createParam = new WinDialogParam(WinDialogParam.CONFIRM_NORMAL);
            WinDialogParam param = createParam
                    .setMsgTxt(str).setOkBtnTxt(getString(R.string.ok))
                    .setOnOK(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // OK opens the system WiFi settings without setting the flag, so the
                            // prompt can come back on a later start-up.
                            Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                            startActivity(intent);
                        }
                    }).setOnCancel(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Cancel stores the flag, which stops every later prompt.
                            UtilsSharedPreferencesCommonSetting.setBooleanValue(WIFI_ISOPEN_KEY, true);
                        }
                    });
            mActivity.createDialog(param).show();
        }
    }

    /**
     * 初始化Xlistview
     */
    private void initXlistView()
    {
        mListView = (XListView) findViewById(R.id.homeContentXVC);
        mAdapter = new ProHomeAdapter(mActivity, mHomeItems);
        mListView.setAdapter(mAdapter);
        // Pull-to-load starts off; the dealer callback turns it on after a full page arrives.
        // Pull-to-refresh stays off.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);

        // The listener's onLoadMore asks for the next dealer page.
        mListView.lsetXListViewListener(mListViewListener);

        // Pauses image loading during both scrolling and flinging, and also drives the title fade
        // and the back-to-top button.
        mListView.setOnScrollListener(new PauseOnScrollChangeListener(ImageManager.getInstance(), true, true));

    }

    private void setListner() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row id, not the position, is used as the index into mHomeItems, and negative
                // ids are ignored.
                int pos = (int) id;
                if (pos > -1)
                {
                    List<Data399Item> mTalentShowList = mHomeItems.get(pos).getTalentShowList();
                    // Only rows with exactly one item navigate when clicked; other rows do nothing
                    // here.
                    if (mTalentShowList.size() == 1 ) {
                        Data399Item data399Item = mTalentShowList.get(0);
                        if (data399Item != null) {
                            // param1 is passed as the title argument of jumpTreecode.
                            jumpTreecode(data399Item, data399Item.brandCode, data399Item.param1);
                        }
                    }
                }
            }
        });

    }

    /**
     * 更新首页数据
     */
    private void updateView()
    {
        if (!UtilsCollections.isEmpty(mHomeItems)) {
            dataErrorHint(false);
            // The first row's type decides the layout. Types 0 or 10 get a top margin equal to the
            // status bar height when the status bar view is shown; other types are placed below
            // the title bar.
            int itemType = mHomeItems.get(0).getItemType();
            if (itemType == 0 || itemType == 10) {
                if (mTitleBarView != null && mTitleBarView.isStatusBarViewShow()) {
                    ((RelativeLayout.LayoutParams) mListView.getLayoutParams()).setMargins(0, UtilsScreen.getStatusBarHeight(), 0, 0);
                }
            } else {
                ((RelativeLayout.LayoutParams) mListView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.title_bar);
            }

            // 刷新适配器
            mAdapter.setArrayList(mHomeItems);
        }else{
            // An empty list shows the error panel instead of rows.
            dataErrorHint(true);
        }

        // 一定时间后立刻停止showdialog
        UtilsThread.getUIHandler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The progress dialog is hidden one second after every update, whatever the
                // outcome.
                mActivity.hideProgressDialog();
            }
        }, 1000);

        if (null != mSupersionItem) {
            mSuspensionImageView.setVisibility(View.VISIBLE);
            String imageUrl = mSupersionItem.url;
            if (!TextUtils.isEmpty(imageUrl)) {
                // The carousel background drawable is shown while the floating image loads.
                mImageLoader.displayImage(imageUrl, mSuspensionImageView, getDisplayBannerImageOptions(R.drawable.crm_bg_retail_home_carousel));
            }
        }else{
            // Without a "6a" item the floating button is hidden; onClick relies on this.
            mSuspensionImageView.setVisibility(View.GONE);
        }
    }

    private LinearLayout mEmptyLL;
    private TextView mErrorMsgTV;
    /**
     * 数据错误时进行提示与错误按钮
     * @param hasError
     */
    private void dataErrorHint(boolean hasError){
        if (hasError) {
            mEmptyLL.setVisibility(View.VISIBLE);
            // When the network is connected the panel reports a server data error; otherwise it
            // reports a network error.
            if (UtilsNetwork.isNetworkConnected(WinBase.getApplication())) {
                mErrorMsgTV.setText(R.string.crm_error_server_data);
            }else {
                mErrorMsgTV.setText(R.string.crm_error_network);
            }
        }else {
            mEmptyLL.setVisibility(View.GONE);
        }
    }

    protected ImageOptions getDisplayBannerImageOptions(int initView)
    {
        // Caches on disk and in memory, stretches to the exact view size, and decodes to RGB_565,
        // which has no alpha and uses 2 bytes per pixel. The view keeps its old image while
        // loading, with the given placeholder.
        ImageOptions displayImageOptions = new ImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false)
                .showImageOnLoading(initView).build();
        return displayImageOptions;
    }

    private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener(){

        @Override
        public void onRefresh() {

        }

        @Override
        public void onLoadMore() {
            // Each load-more gesture requests the next dealer page; mIsLoading stops overlapping
            // requests.
            getDealerProdList();
        }
    };

    /**
     * True between onResume, or being unhidden, and onStop.
     */
    protected boolean mOnTop;

    @Override
    public void onResume()
    {
        super.onResume();
        mOnTop = true;
        if (!isHidden() && mAdapter != null) {
            // Starts the carousel two seconds after resume, only when the fragment is visible and
            // the adapter exists; onPause stops it again.
            mDefaultHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.startCarousel();
                }
            }, 2000);

        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mOnTop = false;
    }

    /**
     * Adds the title bar fade and scroll distance tracking on top of the pause-on-scroll image
     * loading behaviour.
     */
    public class PauseOnScrollChangeListener extends PauseOnScrollListener
    {

        public PauseOnScrollChangeListener(ImageManager imageLoader, boolean pauseOnScroll, boolean pauseOnFling)
        {
            super(imageLoader, pauseOnScroll, pauseOnFling);
        }

        /** 各位置item的高度与top记录 */
        private SparseArray mRecordSp = new SparseArray(0);
        /** 当前第一item的位置 */
        private int mCurrentfirstVisibleItem = 0;

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
        {
            // The base call keeps pausing the image loader during scrolling and flinging.
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            // An empty list leaves the title bar and back-to-top button unchanged.
            if (totalItemCount == 0) {
                return;
            }
            int alpha = TITLE_BAR_ALPHA;
            // Only the first two positions fade the bar; further down, alpha stays at 230. For
            // example, a child with top -150 and height 600 gives t = 150, a ratio of 0.25 and
            // alpha 57.
            if (firstVisibleItem < 2)
            {
                View v = view.getChildAt(0);
                int t = Math.abs(v.getTop());

                // t is an absolute value, so it is only 0 when the child sits exactly at the top,
                // which makes the bar fully transparent.
                if (t <= 0)
                {
                    alpha = 0;
                }
                else if (t > 0 && t <= v.getHeight())
                {
                    float scrolledPercent = (float) t / v.getHeight();
                    alpha = (int) (TITLE_BAR_ALPHA * scrolledPercent);
                }
            }

            // The bitmap path takes priority and also passes the alpha to mWinResTitle. Before the
            // resource download has set either path, nothing is drawn.
            if (mTitleDrawable != null) {
                mTitleDrawable.setAlpha(alpha);
                mWinResTitle.setTitleBarDefaultAlpha(alpha);
            }else if(mTitleIsColor){
                int color = Color.argb(alpha, mTitleColorRed, mTitleColorGreen, mTitleColorBlue);
                mTitleBarView.getContainer().setBackgroundColor(color);
            }

            // Records the height and top of each first visible position so getScrollY can add them
            // up later.
            mCurrentfirstVisibleItem = firstVisibleItem;
            View firstView = view.getChildAt(0);
            if (null != firstView)
            {
                ItemRecod itemRecord = (ItemRecod) mRecordSp.get(firstVisibleItem);
                if (null == itemRecord)
                {
                    itemRecord = new ItemRecod();
                }
                itemRecord.height = firstView.getHeight();
                itemRecord.top = firstView.getTop();
                // SparseArray.append replaces any existing entry for the same key, so each
                // position keeps its latest height and top.
                mRecordSp.append(firstVisibleItem, itemRecord);
                int h = getScrollY();

                // Shows back-to-top once the scroll distance reaches the reduced mScreenHeight set
                // in initFragment.
                if (h >= mScreenHeight)
                {
                    mBackToTopImg.setVisibility(View.VISIBLE);
                }
                else
                {
                    mBackToTopImg.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 累加第一可见item之前已记录的item高度，再减去第一可见item的top，得到列表滚动距离
         */
        private int getScrollY()
        {
            // Example: recorded heights of 400 and 600 for positions 0 and 1, with position 2
            // first visible at top -100, give 1000 + 100 = 1100. Positions that were never
            // recorded count as 0.
            int height = 0;
            for (int i = 0; i < mCurrentfirstVisibleItem; i++)
            {
                ItemRecod itemRecod = (ItemRecod) mRecordSp.get(i);
                if (itemRecod != null)
                {
                    height += itemRecod.height;
                }
            }
            ItemRecod itemRecod = (ItemRecod) mRecordSp.get(mCurrentfirstVisibleItem);
            if (null == itemRecod)
            {
                itemRecod = new ItemRecod();
            }
            return height - itemRecod.top;
        }

        /**
         * Height and top in pixels of one list position, as last seen when it was first visible.
         */
        class ItemRecod
        {
            int height = 0;
            int top = 0;
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.suspension_button) {
            // mSupersionItem is non-null whenever the button is visible, because updateView hides
            // it otherwise.
            String type = mSupersionItem.type;
            String brandCode = mSupersionItem.brandCode;
            String param1 = mSupersionItem.param1;
            // The jump happens only when the type starts with "6a", which holds for the item
            // chosen in on399ResourceDownloadSuccess.
            if (type.startsWith("6a")) {
                jumpTreecode(mSupersionItem, brandCode, param1);
            }
        }else if (view.getId() == R.id.btn_back_to_top)
        {
            // Jumps straight to the first row without scroll animation.
            mListView.setSelection(0);
        }else if (view.getId() == R.id.ll_error_network) {
            // 点击错误按钮的监听事件，重新刷新网络请求
            send399Request();
        }
    }

    /**
     * Picks the target tree code and sends the analytics event. If brandCode and dealerCode are
     * both empty, or commonTreeCode is empty, it uses treecode. Otherwise it uses commonTreeCode
     * and adds a suffix to the event text, preferring dealerCode over brandCode. For example,
     * commonTreeCode X and dealer D9 give the formatted text plus "_D9".
     */
    private void jumpTreecode(Data399Item dataItem, String brandCode, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("type2", dataItem.type2);
        bundle.putString("brandCode", brandCode);
        bundle.putString("commonTreeCode", dataItem.commonTreeCode);
        bundle.putString("title", title);
        bundle.putString("key_dealer", dataItem.dealerCode);
        NaviTreecodeJump jump =new NaviTreecodeJump(mActivity);
        jump.setExtraBundle(bundle);

        String jumpTreeCode;
        String eventId = "RETAIL_HOMEPAGE_CLICK";
        String eventDesc =null;
        // Always null here; setCommonId replaces it with the stored value when a user is logged
        // in.
        String commonTreeCode = null;
        if((TextUtils.isEmpty(brandCode) && TextUtils.isEmpty(dataItem.dealerCode)) || TextUtils.isEmpty(dataItem.commonTreeCode))
        {
            jumpTreeCode = dataItem.treecode;
            eventDesc = String.format(getString(R.string.RETAIL_HOMEPAGE_CLICK), dataItem.type, jumpTreeCode);
        }
        else
        {
            jumpTreeCode = dataItem.commonTreeCode;
            eventDesc = String.format(getString(R.string.RETAIL_HOMEPAGE_CLICK), dataItem.type, jumpTreeCode);
            if(!TextUtils.isEmpty(dataItem.dealerCode))
            {
                eventDesc = eventDesc + "_" + dataItem.dealerCode;
            }
            else
            {
                eventDesc = eventDesc + "_" + brandCode;
            }
        }

        // Runs before doJump so the bundle already holds any commonId when the jump starts.
        setCommonId(jumpTreeCode, bundle, null, commonTreeCode);
        jump.doJump(jumpTreeCode);
        // The click event is logged after the jump call, with the description built above.
        addClickEvent(mActivity, eventId, eventDesc);
    }


    /**
     * The commonId and commonTreeCode arguments are overwritten from preferences keyed by user id
     * when a user is logged in. With no login and the nulls passed by jumpTreecode, nothing is
     * added.
     */
    private void setCommonId(String treeCode, Bundle bundle, String commonId, String commonTreeCode)
    {
        String userId = null;

        // 如果有登陆
        if (null != mUserInfo)
        {
            userId = mUserInfo.getId();
        }

        if (!TextUtils.isEmpty(userId))
        {
            commonId = UtilsSharedPreferencesCommonSetting.getStringValue("commonId" + userId);
            commonTreeCode = UtilsSharedPreferencesCommonSetting.getStringValue("commonTreeCode" + userId);

        }

        // commonId is put in the bundle only when the stored tree code equals the target tree
        // code.
        if (!TextUtils.isEmpty(commonId) && !TextUtils.isEmpty(commonTreeCode)
                && commonTreeCode.equals(treeCode))
        {
            bundle.putString("commonId", commonId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Stops the carousel whenever the fragment pauses; onResume starts it again after a
            // delay.
            mAdapter.stopCarousel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the carousel and showing restarts it at once. Showing also sets mOnTop,
        // which onStop clears.
        if (hidden) {
            if (mAdapter != null) {
                mAdapter.stopCarousel();
            }
        } else {
            mOnTop = true;
            if (mAdapter != null) {
                mAdapter.startCarousel();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        if (mAdapter != null) {
            // Stops the carousel before the adapter releases its views.
            mAdapter.stopCarousel();
            mAdapter.destoryView();
        }

        if (null != mBitmapTitle) {
            // Recycles only the copied title bitmap, never the original background.
            mBitmapTitle.recycle();
        }
        try {
            // Unregistering is wrapped in a try, so a failure is only logged and super.onDestroy
            // still runs.
            LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mReceiver);
        } catch (Exception e) {
            WinLog.e(e);
        }
        super.onDestroy();
    }

    @Override
    protected void on399ResourceDownloadSuccess() {
        List<Data399Item> homeDataList = mData399Entity.list;
        WinLog.t();
        if (!UtilsCollections.isEmpty(homeDataList)) {
            WinLog.t();
            // Walks the list backwards, collecting each distinct lowercased type except "1" and
            // "6a". "6A" passes the first test, so after lowercasing it both goes into mKeys and
            // matches the check below.
            for (int i =homeDataList.size()-1 ; i >= 0; i--) {
                String itemViewType = homeDataList.get(i).type;
                if (!TextUtils.isEmpty(itemViewType) && !itemViewType.equals("1") && !itemViewType.equals("6a")) {
                    itemViewType = itemViewType.toLowerCase();
                    if (!mKeys.contains(itemViewType)) {
                        mKeys.add(itemViewType);
                    }
                }

                if (!TextUtils.isEmpty(itemViewType) && itemViewType.equals("6a")) {
                    mSupersionItem = homeDataList.get(i);
                }
            }
            // Keys are handled in order of each type's last occurrence. For example, types a,b,a,c
            // give mKeys c,a,b, which are processed as b, a, c.
            for (int i =mKeys.size()-1 ; i >= 0; i--) {
                getDataForItem(mKeys.get(i), homeDataList);

            }
            updateView();
        }else {
            WinLog.t();
            dataErrorHint(true);
        }
        // Dealers are requested whether or not the 399 data was empty.
        getDealerProdList();
    }

    private void getDealerProdList() {
        // mIsLoading stops a second page request while one is pending. Only runs for
        // fenvitra and only when mDataSrc is exactly "WR_HOME", so a source carrying a
        // businessType suffix never loads dealers.
        if(mIsLoading || !Project.isFenvitra() || !"WR_HOME".equals(mDataSrc) || mUserInfo == null) {
            return;
        }
        mIsLoading = true;
        M801Request request = new M801Request();
        // The store id comes from the logged-in user, which the guard above requires.
        request.setStoreId(mUserInfo.getString("storeid"));
        request.setPageNo(mPageNo);
        request.setPageSize(mPageSize);
        MallManager.getDealerProdList(mActivity, request, mResultCallback);
    }

    private IOnResultCallback mResultCallback = new IOnResultCallback() {
        @Override
        public void onProtocolResult(int taskCode, final Response response, String errMsg) {

            new ForeTask() {
                @Override
                public void onFore() {
                    // The loading flag and the list indicators are reset before the result is
                    // checked, so a failed request can be retried.
                    mIsLoading = false;
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    if (response.mError == 0) {
                        M801Response m801Response = new M801Response(response.mContent);
                        if (!UtilsCollections.isEmpty(m801Response.getDealers())) {
                            for (int i = 0; i < m801Response.getDealers().size(); i++) {
                                M801Response.Dealer dealer = m801Response.getDealers().get(i);
                                // Only the first dealer of page 1 is marked to show the tip.
                                if (mPageNo == 1 && i == 0) {
                                    dealer.setShowTip(true);
                                }
                                HomeItem hi = new HomeItem();
                                hi.setDealer(dealer);
                                // Item type 12 marks dealer rows for the adapter.
                                hi.setItemType(12);
                                mHomeItems.add(hi);
                            }

                            // A short page ends loading. With page size 3, two dealers turn
                            // pull-to-load off and add the "no more" footer; exactly three keep it
                            // on for the next page.
                            if (m801Response.getDealers().size() < mPageSize) {
                                mListView.setPullLoadEnable(false);
                                addFootView();
                            } else {
                                mListView.setPullLoadEnable(true);
                            }
                        } else {
                            addFootView();
                            mListView.setPullLoadEnable(false);
                        }
                        // The page number only advances on success, so after an error the same
                        // page is requested again.
                        mPageNo++;
                        mAdapter.setArrayList(mHomeItems);
                    } else {
                        // An error shows a toast built from the error code and leaves the rows
                        // unchanged.
                        WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(response.mError));
                    }
                }
            }.start();
        }
    };

    /**
     * 将399数据进行分类, 并加入list进行显示
     * @param actualTypeParam
     * @param data399List
     */
    private void getDataForItem(String actualTypeParam, List<Data399Item> data399List) {
        List<Data399Item> tempList = new ArrayList<Data399Item>();

        // Skips as many leading items as have already been classified; for example, after four
        // items the scan starts at index 4.
        List<Data399Item> v7List = data399List.subList(mTempBoxList.size(),
                data399List.size());
        for (Data399Item dataItem : v7List) {
            String actualType = dataItem.type;
            // The key is lowercase, so the comparison ignores case against the item's original
            // type.
            if (!actualTypeParam.equalsIgnoreCase(actualType)) {
                continue;
            }
            if (mTempBoxList.contains(dataItem)) {
                // Meeting an item that is already classified ends the scan for this key.
                break;
            }
            mTempBoxList.add(dataItem);
            // Types starting with "5", and "v7", give each item its own row under its original
            // type. Items of other types are gathered into one row under the lowercase key.
            if (actualType.startsWith("5") || actualType.equals("v7")) {
                List<Data399Item> v7DataList = new ArrayList<Data399Item>();
                v7DataList.add(dataItem);
                setData(v7DataList, actualType);
            } else {
                tempList.add(dataItem);
            }
        }
        setData(tempList, actualTypeParam);
    }

    /** Update list data. */
    private void setData(List<Data399Item> dataItems, String type) {
        // Empty groups are skipped, as are calls made before the adapter exists. The adapter maps
        // the type string to a row type.
        if (dataItems != null && dataItems.size() > 0 && mAdapter != null) {
            int itemType = mAdapter.itemType(type);

            HomeItem homeItem = new HomeItem();
            homeItem.setItemType(itemType);
            homeItem.setTalentShowList(dataItems);
            mHomeItems.add(homeItem);
        }
    }

    @Override
    protected void initBeforeResourceDownloadSuccess() {
        // Adds "_" and businessType when both values are present; for example, "WR_HOME" with "B"
        // gives "WR_HOME_B", which getDealerProdList then rejects.
        mDataSrc = mResObj.getResData().getSapCode();
        if(mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getString("businessType")) && !TextUtils.isEmpty(mDataSrc)) {
            mDataSrc = mDataSrc + "_" + mUserInfo.getString("businessType");
        }
    }

    /**
     * Each call adds a new "no more" footer to the list.
     */
    private void addFootView() {
        TextView tv = new TextView(mActivity);
        tv.setText(R.string.no_more);
        tv.setTextColor(getResources().getColor(R.color.C12));
        tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // getDimension already returns pixels, so the size is applied in the PX unit; the vertical
        // padding of 15 is in raw pixels.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_m));
        tv.setPadding(0, 15, 0, 15);
        mListView.addFooterView(tv);
    }
}
