/*
 * Shows a retailer's paged order list for one order state and carries out the actions offered on
 * each row. onResourceDownloadSuccess picks a status key from the intent or the resource data.
 * getProducts turns that key into a numeric filter and asks OrderPresenter for a page, and the
 * presenter answers through getOrderSuccess or getOrderError. Row buttons reach
 * mOrderClickListener, where many actions wait for a location fix kept in string fields by
 * onLocationObtained. Cancel and confirm-receipt send a 762 request through MallManager, and
 * Callback762 then refreshes the list and navigates on the foreground thread.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.baidulocation.BaiduMapHelper;
import net.zenvotro.component.libadapter.hxhelper.HxUserInfo;
import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.nimhelper.entiy.OrderEntity;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.PayTypesInfo;
import net.zenvotro.component.protocol.p7xx.WinProtocol762;
import net.zenvotro.component.protocol.p7xx.model.M731Response;
import net.zenvotro.component.protocol.p7xx.model.M762Request;
import net.zenvotro.component.protocol.p7xx.model.Product731;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsLocation;
import net.zenvotro.winbase.utils.UtilsTask;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.frame.mall.manager.MallManager;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.wingui.winlistview.IPullRefreshListViewListener;
import net.zenvotro.wingui.winlistview.winrecycleview.SuperRefreshRecyclerView;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IOrderImpl;
import fenvitra.net.zenvotro.wincrm.frame.activity.order.RetailSalerOrderInfoFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.presenter.OrderPresenter;
import fenvitra.net.zenvotro.wincrm.frame.adapter.RecyclerOrderAdapter;
import fenvitra.net.zenvotro.wincrm.frame.fragment.impl.IOrderConstants;
import fenvitra.net.zenvotro.wincrm.frame.view.PayTypeSelectPopWindow;

public class RetailSalerOrderCheckFragment extends WinResBaseFragment implements View.OnClickListener, IOrderImpl, IOrderConstants {
    /**
     * Used both as the page size sent with each request and as the test for more pages: a page
     * shorter than this turns load-more off.
     */
    public static final int PAGE_SIZE = 20;
    private SuperRefreshRecyclerView mRecycleView;
    private List<M731Response> mOrders;
    private List<String> mPaidOrders;
    private Button mButton;
    /**
     * Filled on every onLocationObtained as "" plus the helper's value, so they hold text even
     * before a fix; they gate row actions through isLocationed and are sent with pay and 762
     * requests.
     */
    private String mLongitude;
    private String mLatitude;
    /**
     * Set only when BaiduMapHelper.isGetted() is true, so ACTION_REL_TIME_FINISH can tell a real
     * fix apart and start location when there is none.
     */
    private String mLat;
    private String mLon;
    //获取坐标系
    private String mCoordinateType;
    /**
     * Radius read from the location extras and turned into text; sent with the coordinate type in
     * the 762 request.
     */
    private String mLocationAccuracy;

    /**
     * Request code for the detail screen opened by lookupOrder; onActivityResult also compares it
     * against the result code.
     */
    private static final int REQ_CODE = 8215;
    /**
     * True while a page request is pending; getProducts drops calls while it is set, and both
     * getOrderSuccess and getOrderError clear it.
     */
    private boolean mLoading = false;
    private OrderPresenter mPresent;
    /**
     * Numeric filter derived from mOrderStatus in getProducts, 0 when the key is not recognized;
     * orderManager and Callback762 also branch on it.
     */
    private int mStatus;
    /**
     * Last page loaded with data; advanced from mTmpPageNo only when a response holds at least one
     * order.
     */
    private int mPageNo;
    /**
     * Page most recently requested; getOrderSuccess uses it to choose between replacing and
     * appending.
     */
    private int mTmpPageNo;
    private RecyclerOrderAdapter mRecyAdapter;
    /**
     * Total reported by the server for the title suffix; orderListRefresh lowers it by one when it
     * drops a row locally.
     */
    private int mOrderCount = 0;
    /**
     * Status key, taken from the "orderStatus" extra when opened with byMyInfo, otherwise from the
     * resource's SAP code.
     */
    private String mOrderStatus ;
    private boolean mIsByMyinfo = false;
    /**
     * Set before leaving for another screen; onResume clears it and reloads page 1 once.
     */
    private boolean mIsSubmitOrder;
    private LinearLayout mLinearLayout;
    /**
     * Read from the "resdesc" entry of the "bundledata" bundle and passed unchanged to every
     * getOrders call.
     */
    private String mHuiChatDealerId;
    /**
     * Stored when a chat starts so chatToDealer, called back later by the presenter, can decide
     * what order detail to send.
     */
    private String mOrderSource;


    /**
     * Holds the latest 762 callback; each request replaces it and onDestroy clears it.
     */
    private Callback762 mCallback762 ;

    /**
     * Refresh always loads page 1, load-more asks for the page after mPageNo; both do nothing
     * while a request is in flight.
     */
    private IPullRefreshListViewListener mPullRefreshListener = new IPullRefreshListViewListener() {

        @Override
        public void onRefresh() {
            addClickEvent(mActivity, "RETAIL_REFRESH_CLICK"
                    , mActivity.getString(R.string.RETAIL_REFRESH_CLICK));
            getProducts(1);

        }

        @Override
        public void onLoadMore() {
            getProducts(mPageNo + 1);
        }
    };

    private RecyclerOrderAdapter.IRetailOrderListener mOrderClickListener = new RecyclerOrderAdapter.IRetailOrderListener() {
        @Override
        public void orderCallback(int action, M731Response response) {
            // Location-gated actions do nothing when there is no fix, except
            // ACTION_REL_TIME_FINISH, which starts location instead.
            switch (action) {
                case ACTION_TO_CART:
                    if (UtilsLocation.isLocationed(mLatitude, mLongitude)) {
                        // Makes onResume reload page 1 when the user returns from the cart.
                        mIsSubmitOrder = true;
                        NaviTreecodeJump.jumpByTreecode(mActivity, "gouwuche");
                    }
                    break;

                case ACTION_PAY_NOW:
                    if (UtilsLocation.isLocationed(mLatitude, mLongitude)) {
                        // The pay types come back in getSelectPayTypeSuccess.
                        mPresent.getPayTypes(response, mLatitude, mLongitude);
                    }
                    break;

                case ACTION_TO_CALL:
                    NaviEngine.doJumpToCallPhone(mActivity, getString(R.string.scan_error_telephone));
                    break;

                case ACTION_CHAT_ONLINE:
                    // Kept before the presenter call because chatToDealer reads it when the chat
                    // user arrives.
                    mOrderSource = response.orderSource;
                    addClickEvent(mActivity, "COMMON_ORDERMANAGE_CHATBTN_CLICK", getString(R.string.common_ordermanage_chatbtn_click));
                    mPresent.chatToDealer(response);
                    break;

                case ACTION_ORDER_CLICK:
                    lookupOrder(response);
                    break;

                case ACTION_EVALUATION:
                    // Flags a reload on return from the screen opened by orderManager.
                    mIsSubmitOrder = true;
                    orderManager(response);
                    break;

                case ACTION_CANCEL_ORDER:
                    if (UtilsLocation.isLocationed(mLatitude, mLongitude)) {
                        //统计数据
                        String discStr = String.format(mActivity.getString(R.string.RETAIL_ORDER_CANCEL_CLICK), response.orderNo);
                        addClickEvent(mActivity, "RETAIL_ORDER_CANCEL_CLICK", discStr);
                        // The cancel request is sent only when the user confirms.
                        mActivity.createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                                .setMsgTxt(getString(R.string.retial_cancel_order_confrim))
                                .setOnOK(new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelOwnOrder(response);
                                    }
                                })).show();
                    }


                    break;
                case ACTION_GOODS_FINISH:
                    if (UtilsLocation.isLocationed(mLatitude, mLongitude)) {
                        goodFinish(response);
                    }
                    break;
                case ACTION_REL_TIME_FINISH:
                    // Checks mLat/mLon, which stay unset until a fix is reported.
                    if (!UtilsLocation.isLocationed(mLat,mLon)) {
                        startLocationObtain();
                    } else {
                        goodFinish(response);
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Takes one of three paths. With onlinePayStatus 0 and payInfo not "1", it fetches pay types.
     * Otherwise, with an empty arrivalDate and payInfo not "1", it shows a wait toast. In every
     * other case it refreshes location and asks for confirmation. Example: onlinePayStatus 1,
     * arrivalDate "", payInfo "0" gives the toast.
     */
    private void goodFinish(M731Response response) {
        //确认收货统计
        String despStr = String.format(getString(R.string.RETAIL_CONFIRM_RECEIPT_CLICK_DEALER), response.orderNo);
        addClickEvent(mActivity, "RETAIL_CONFIRM_RECEIPT_CLICK", despStr);
        if (response.onlinePayStatus == 0 && !"1".equals(response.payInfo)) {
            mPresent.getPayTypes(response, mLatitude, mLongitude);
        } else {
            if ("".equals(response.arrivalDate) && !"1".equals(response.payInfo)) {
                WinToast.show(getApplicationContext(), getResources().getString(R.string.please_waite_order_ok));
            } else {
                // Refreshes the coordinate fields so the confirm-receipt request carries current
                // values.
                onLocationObtained();
                mActivity.createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL).setMsgTxt(getString(R.string.retail_order_sure))
                        .setOnOK(new Runnable() {
                            @Override
                            public void run() {
                                makesurOrder(response);
                            }
                        })).show();
            }
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_retail_orders_layout);
        // Created before the adapter, which receives this same list.
        mPaidOrders = new ArrayList<>();
        // Must exist before startLocationObtain, which registers the receiver through the
        // presenter.
        mPresent = new OrderPresenter(this, mInflater);
        mUserInfo = WinUserManagerHelper.getUserManager(mActivity).getUserInfo();
        //订单列表为空布局
        mLinearLayout = (LinearLayout) findViewById(R.id.ll_no_oder);
        mButton = (Button) findViewById(R.id.btn_tiaozhuan);
        // Starts location early so location-gated actions can pass by the time the user taps a
        // row.
        startLocationObtain();
        List<String> mlist = new ArrayList<String>();
        String[] timeSelects = getResources().getStringArray(R.array.time_select);
        for (String time : timeSelects) {
            mlist.add(time);
        }
        mOrders = new ArrayList<>();
        mButton.setOnClickListener(this);
        mRecycleView = (SuperRefreshRecyclerView) findViewById(R.id.retail_orders_recycleview);
        // The adapter gets the same mOrders list that getOrderSuccess later changes in place.
        mRecyAdapter = new RecyclerOrderAdapter(mActivity, mOrders, mOrderClickListener, mPaidOrders);
        mRecycleView.setAdapter(mRecyAdapter);
        mRecycleView.setListener(mPullRefreshListener);
        Bundle bundleExtra = mActivity.getIntent().getBundleExtra("bundledata");
        if (bundleExtra != null) {
            mHuiChatDealerId = (String) bundleExtra.get("resdesc");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * 绑定数据
     *
     * @param responses
     * @param orderCount
     */
    @Override
    public void getOrderSuccess(List<M731Response> responses, int orderCount) {
        // Stops both refresh and load-more indicators before the result is applied.
        mRecycleView.setRefreshing(false);
        mRecycleView.setLoadingMore(false);
        mRecycleView.setRefreshTime(UtilsDate.getyyyyMMddHHmm(System.currentTimeMillis()));
        mOrderCount = orderCount;
        initTitle();
        // An empty page turns load-more off and leaves mPageNo where it was.
        if (responses == null || responses.isEmpty()) {
            mRecycleView.setLoadingMoreEnable(false);
        } else {
            mPageNo = mTmpPageNo;
            // Example: 20 orders keep load-more on, 13 turn it off.
            if (responses.size() < PAGE_SIZE) {
                mRecycleView.setLoadingMoreEnable(false);
            } else {
                mRecycleView.setLoadingMoreEnable(true);
            }
        }

        // Page 1 replaces the list and later pages append; an empty page 1 still clears it.
        if (mTmpPageNo == 1) {
            mOrders.clear();
        }
        if (responses != null) {
            mOrders.addAll(responses);
        }
        // With no orders the placeholder and its button replace the list.
        if (mOrders == null || mOrders.isEmpty()) {
            mRecycleView.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.VISIBLE);
            mButton.setVisibility(View.VISIBLE);
        } else {
            mRecycleView.setVisibility(View.VISIBLE);
            mLinearLayout.setVisibility(View.GONE);
            mRecyAdapter.setDatas(mOrders);
        }
        this.mLoading = false;

    }

    @Override
    public void getOrderError(int errorCode) {
        mRecycleView.setRefreshing(false);
        mRecycleView.setLoadingMore(false);
        mRecycleView.setRefreshTime(UtilsDate.getyyyyMMddHHmm(System.currentTimeMillis()));
        // Error 70103 turns load-more off; any other code leaves it on so the user can retry.
        // mPageNo does not move.
        if (errorCode == 70103) {
            mRecycleView.setLoadingMoreEnable(false);
        } else {
            mRecycleView.setLoadingMoreEnable(true);
        }
        mLoading = false;
    }

    @Override
    public void chatToDealer(M731Response response, HxUserInfo hxUserInfo) {
        // A null user does nothing; a user with no hx id gets a toast instead of a chat.
        if (hxUserInfo != null) {
            if (!TextUtils.isEmpty(hxUserInfo.getHxId())) {
                ChatProtocolEntity entity = new ChatProtocolEntity();
                 entity.setProject("winretaildealer");
                entity.setDealerPhoneNumber(hxUserInfo.getMobile());
                // Order details are attached only when the source is not "HDHTHD" and an order is
                // given; otherwise the entity holds just the project and dealer phone.
                if (!"HDHTHD".equals(mOrderSource) && response != null) {
                    entity.setSalerId(response.saler.id);
                    entity.setSalerPhoneNumber(response.saler.phone);
                    entity.setDealerId(response.dealer.id);
                    entity.setDealerPhoneNumber(hxUserInfo.getMobile());
                    entity.setLat(response.saler.latitude);
                    entity.setLot(response.saler.longitude);

                    if (mResObj != null) {
                        entity.setTreeCode(mResObj.getResData().getSpec());
                    }
                    OrderEntity orderEntity =new OrderEntity();
                    // count sums product quantities and typeCount counts product rows. Example:
                    // two products with counts 2 and 3 give amount 5 and type amount 2.
                    int count =0;
                    int typeCount=0;
                    List<String> arrList = new ArrayList<>();
                    if (response.products != null && !response.products.isEmpty()) {
                        for (Product731 p : response.products) {
                            arrList.add(p.imageUrl);
                            count+=p.count;
                            typeCount++;
                        }
                    }
                    orderEntity.setProductAvatarList(arrList);
                    orderEntity.setOrderId(response.orderNo);
                    orderEntity.setAmount(count);
                    orderEntity.setTypeAmount(typeCount);
                    orderEntity.setOrderPrice(response.getRealTotalPrice());
                    entity.setOrderEntity(orderEntity);
                }
                ImChatInfo info = new ImChatInfo();
                info.setEntity(entity);
                info.setActivity(mActivity);
                info.setUserName(hxUserInfo.getStoreName());
                info.setUserNick(hxUserInfo.getNickName());
                // The hx id is lower-cased before it is handed to the chat screen.
                info.setUserHxId(hxUserInfo.getHxId().toLowerCase());
                info.setUserCustomId(hxUserInfo.getCustomerId());
                WinChatParserHelper.getWinChatLibHelper().jumpChatActivity(info);

            } else {
                WinToast.show(getApplicationContext(), R.string.dealer_not_open_chat_funcation);
            }

        }
    }

    @Override
    public void paySuccess() {
        // Paying and a state update both reload the list from page 1.
        getProducts(1);
    }

    @Override
    public void updateOrderStateSuccess() {
        getProducts(1);
    }

    /**
     * 处理订单详情页返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // REQ_CODE is used by lookupOrder. RESULT_OK empties the list and resets to page 1 before
        // reloading, so stale rows are not shown.
        if (REQ_CODE == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                mPageNo = 1;
                mOrders.clear();
                mRecyAdapter.setDatas(mOrders);
                getProducts(mPageNo);
            } else if (REQ_CODE == resultCode) {
                getProducts(1);
            }
        }
    }

    /**
     * 取消订单
     *
     * @param res
     */
    private void cancelOwnOrder(M731Response res) {
        // The progress dialog is hidden again in Callback762.
        showProgressDialog();
        if (res != null) {
            // Refreshes location so the cancel request carries current coordinates.
            onLocationObtained();
            // Op type 1 is the cancel case handled by the first branch of Callback762.
            getProtocol762(res, 1);
        }
    }

    /**
     * 刷新界面
     *
     * @param res
     */
    private void orderListRefresh(M731Response res) {
        // Removes the row by equality and lowers the count so the title drops by one; with a null
        // order only the title and list are redrawn.
        if (res != null) {
            mOrders.remove(res);
            mOrderCount--;
        }
        initTitle();
        mRecyAdapter.setDatas(mOrders);
    }

    /**
     * 获取数据
     */
    @Override
    protected void onResourceDownloadSuccess() {
        // Chooses where the status key comes from; the "byMyInfo" extra defaults to false.
        mIsByMyinfo = getIntent().getBooleanExtra("byMyInfo", false);
        if (mIsByMyinfo) {
            mOrderStatus = getIntent().getStringExtra("orderStatus");
        } else {
            mOrderStatus = mResObj.getResData().getSapCode();
        }
        // The first load happens here, not in onCreateView, because the status key may come from
        // resource data.
        getProducts(1);
        showRefreshBtn();
    }

    /**
     * The right title button is shown only for "order_checked" and reloads page 1.
     */
    private void showRefreshBtn() {
        if ("order_checked".equals(mOrderStatus)) {
            if (mTitleBarView != null) {
                mTitleBarView.setRightBtnVisiable(View.VISIBLE);
                mTitleBarView.setRightBtnTitle(getString(R.string.flash));
                mTitleBarView.setRightBtnListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addClickEvent(mActivity, "RETAIL_REFRESH_CLICK"
                                , mActivity.getString(R.string.RETAIL_REFRESH_CLICK));
                        getProducts(1);
                    }
                });

            }
        }
    }

    /**
     * 加载订单列表
     *
     * @param pageNo
     */
    private void getProducts(int pageNo) {
        // Only one request at a time; calls made while loading are dropped, not queued.
        if (!this.mLoading) {
            this.mTmpPageNo = pageNo;
            this.mLoading = true;
            // The progress dialog shows only for page 1, not for load-more.
            if (pageNo == 1) {
                showProgressDialog();
            }
            // Maps "order_finish" to 7, "order_checked" to 6, "order_check" to 1, and any other
            // key to 0.
            mStatus = 0;
            if ("order_finish".equals(mOrderStatus)) {
                mStatus = 7;
            } else if ("order_checked".equals(mOrderStatus)) {
                mStatus = 6;
            } else if("order_check".equals(mOrderStatus)) {
                mStatus = 1;
            }
            this.mPresent.getOrders(mStatus, pageNo, PAGE_SIZE, null,mHuiChatDealerId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initTitle();
        showRefreshBtn();
        // Reloads once after a screen that changed an order, then clears the flag.
        if (mIsSubmitOrder) {
            mIsSubmitOrder = false;
            getProducts(1);
        }
    }

    private void initTitle() {
        // Title text and the back button are set only when opened with byMyInfo; otherwise mTitle
        // keeps its earlier value.
        if (mIsByMyinfo) {
            if ("order_finish".equals(mOrderStatus)) {
                mTitle = getString(R.string.winretail_order_status_finished);
            } else if ("order_checked".equals(mOrderStatus)) {
                mTitle = getString(R.string.winretail_my_info_receiving);
            } else if ("order_check".equals(mOrderStatus)) {
                mTitle = getString(R.string.winretail_order_status_unchecked);
            } else {
                mTitle = getString(R.string.winretail_my_info_all_order);
            }
            mTitleBarView.setBackBtnVisiable(View.VISIBLE);
            mTitleBarView.setBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NaviEngine.doJumpBack(mActivity);
                }
            });
        }
        // Appends the formatted count when positive. Example: count 12 adds the
        // title_message_order_count string formatted with 12; count 0 shows the plain title.
        if (mOrderCount > 0) {
            String formatStr = mActivity.getString(R.string.title_message_order_count);
            String destString = String.format(formatStr, mOrderCount);
            mTitleBarView.setTitle(mTitle + destString);
        } else {
            mTitleBarView.setTitle(mTitle);

        }
    }

    private void startLocationObtain() {
        // The receiver is registered before the service starts so handleReceiver gets the location
        // broadcast.
        mPresent.registerRecevier();
        BaiduMapHelper.startLocationService(mActivity);
    }

    @Override
    public void handleReceiver() {
        // The broadcast from the location service lands here and copies the new location into the
        // fields.
        onLocationObtained();
    }

    @Override
    public void getSelectPayTypeSuccess(final M731Response response, List<PayTypesInfo> payTypesInfos) {
        if (!UtilsCollections.isEmpty(payTypesInfos)) {
            PayTypesInfo info = payTypesInfos.get(0);
            // A single pay type of "10" updates the order at once without showing the picker.
            if (payTypesInfos.size() == 1  && "10".equals(info.getPayType())) {
                mPresent.updateOrderState(mActivity, response, "10");
            } else {
                PayTypeSelectPopWindow popPaySelect = new PayTypeSelectPopWindow(mActivity,mActivity. getWindow().getDecorView(), response, payTypesInfos);
                popPaySelect.setPayMethodCallBack(new PayTypeSelectPopWindow.IPayInfoCallback() {
                    @Override
                    public void transforMethod(String payType, String payDist) {
                        // The chosen type is applied only when a user id is present; a non-empty
                        // payDist is parsed as a double and stored as the order's discount first.
                        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getId())) {
                            if (!TextUtils.isEmpty(payDist)) {
                                response.payDiscount = Double.parseDouble(payDist);
                            }
                            mPresent.updateOrderState(mActivity, response, payType);
                        }
                    }
                });

            }
        } else {
            // A missing or empty pay type list shows a request error toast.
            WinToast.show(getApplicationContext(), R.string.mall_request_error);
        }

    }

    public void onLocationObtained() {
        Location sLoc = BaiduMapHelper.getLocation(mActivity);
        // String concatenation turns the helper's numbers into text for isLocationed and the
        // requests.
        this.mLongitude = "" + BaiduMapHelper.getLongitude();
        this.mLatitude = "" + BaiduMapHelper.getLatitude();
        if (BaiduMapHelper.isGetted()) {
            mLat = "" + BaiduMapHelper.getLatitude();
            mLon = "" + BaiduMapHelper.getLongitude();
        }
        // The adapter is null until onCreateView sets it up, so the coordinates reach it only
        // afterwards.
        if (mRecyAdapter != null) {
            mRecyAdapter.setLon(mLongitude);
            mRecyAdapter.setLat(mLatitude);
        }

        // Coordinate type and accuracy come from the "bd_coortype" and "bd_raduis" extras of the
        // location.
        if (sLoc != null) {
            Bundle bud = sLoc.getExtras();

            this.mCoordinateType = bud.getString("bd_coortype");
            this.mLocationAccuracy = String.valueOf(bud.getFloat("bd_raduis"));

        }
    }

    /**
     * 查看订单
     *
     * @param item
     */
    private void lookupOrder(M731Response item) {
        // The detail screen gets the order and the resource spec; its result comes back to
        // onActivityResult under REQ_CODE.
        Intent intent = new Intent(mActivity, RetailSalerOrderInfoFragment.class);
        intent.putExtra("extra_order_info", item);
        intent.putExtra("serial", mResObj.getResData().getSpec());
        NaviEngine.doJumpForwardWithResult(mActivity, intent, REQ_CODE);
    }

    /**
     * 订单管理
     *
     * @param response
     */
    private void orderManager(M731Response response) {
        String serial;
        // A status-1 order in the unfiltered list (mStatus 0) goes to the resource's product code,
        // any other to its spec; the order number travels under "resdesc".
        if (response.status == 1 && mStatus == 0) {
            serial = mResObj.getResData().getProductCode();
        } else {
            serial = mResObj.getResData().getSpec();
        }
        Bundle bundle = new Bundle();
        bundle.putString("resdesc", response.orderNo);
        NaviTreecodeJump.doJump(mActivity, bundle, serial);
    }

    /**
     * 确认收货
     *
     * @param res
     */
    private void makesurOrder(M731Response res) {
        // Confirm receipt uses the buyer-receive op type, which Callback762 answers by setting the
        // reload flag and navigating.
        getProtocol762(res, WinProtocol762.ORDER_STATUS_OPERATE_BUYER_RECEIVE);
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        // Releases the presenter and the listeners after hiding any progress dialog.
        hideProgressDialog();
        mPresent.onDestroy();
        mOrderClickListener = null;
        mCallback762 = null;
        super.onDestroy();
    }

    /**
     * 点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The empty-list button opens the main activity at index 0.
        switch (v.getId()) {
            case R.id.btn_tiaozhuan:
                WinLog.t();
                NaviTreecodeJump tjump=new NaviTreecodeJump(mActivity);
                tjump.toMainActivity(0);
                break;
            default:
                break;
        }
    }

    /**
     * 订单操作（取消订单/确认收货）
     *
     * @param res
     * @param opType
     */
    private void getProtocol762(M731Response res, int opType) {
        M762Request request = new M762Request();
        // Requires mUserInfo, which onCreateView loads from the user manager.
        request.setCustomerId(mUserInfo.getId());
        request.setOrderNo(res.orderNo);
        request.setOperType(opType);
        request.setLatitude(this.mLatitude);
        request.setLongitude(this.mLongitude);
        request.setLocationAccuracy(this.mLocationAccuracy);
        request.setCoordinateType(this.mCoordinateType);
        // Hidden again when the callback runs.
        showProgressDialog();
        // The callback keeps the order and op type so the result can update the right row.
        mCallback762 = new Callback762(res, opType);
        MallManager.getProtocol762(mActivity, request, mCallback762);
    }

    /**
     * 订单操作Callback
     */
    class Callback762 implements IOnResultCallback {

        /**
         * Order the request was built for; orderListRefresh and orderManager use it.
         */
        private M731Response mResponse;
        private int mOpType;

        public Callback762(M731Response order, int opType) {
            this.mResponse = order;
            this.mOpType = opType;
        }

        @Override
        public void onProtocolResult(int type, final Response response, String message) {
            // The result is applied on the foreground thread because it touches views and dialogs.
            UtilsTask.fore(new Runnable() {
                @Override
                public void run() {
                    hideProgressDialog();
                    // Any nonzero error shows the message for that code and changes nothing.
                    if (response.mError == 0) {
                        switch (mOpType) {
                            case 1:
                                // A cancel from the unfiltered list (mStatus 0) reloads the list,
                                // which shows the order cancelled. A filtered list drops the row at
                                // once instead. Both cases then navigate through orderManager.
                                if (mStatus == 0) {
                                    getProducts(1);
                                } else {
                                    orderListRefresh(mResponse);
                                }
                                orderManager(mResponse);
                                break;
                            // Op type 3 shows a success toast with the ok icon and drops the row
                            // at once.
                            case 3:
                                WinToast.show(getApplicationContext(), R.drawable.crm_ic_cmmn_ok, R.string.checked_order);
                                orderListRefresh(mResponse);
                                break;
                            // Confirm receipt flags a reload for onResume and opens the order
                            // screen through orderManager.
                            case WinProtocol762.ORDER_STATUS_OPERATE_BUYER_RECEIVE:
                                mIsSubmitOrder = true;
                                orderManager(mResponse);
                                break;
                            default:
                                // Any other op type shows the message that ErrorInfoConstants
                                // gives for the success code.
                                WinToast.show(getApplicationContext(), ErrorInfoConstants.getErrMsg(response.mError));
                                break;
                        }
                    } else {
                        WinToast.show(getApplicationContext(),  ErrorInfoConstants.getErrMsg(response.mError));
                    }
                }
            });
        }
    }

}
