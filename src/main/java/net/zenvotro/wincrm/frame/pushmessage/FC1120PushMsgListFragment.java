/*
 * Shows the user's push messages in a pull-to-refresh list, loading pages from the server and
 * falling back to the local message database when offline or when the server returns no result.
 * Page 1 is loaded after resources download and on each pull-to-refresh, and pull-to-load asks for
 * the next page. queryDatas decides whether to stop the spinners, read the database or send a
 * request. Every answer ends in receiveMsgFromSer, queryFromLocal or onQueryFailed, and each of
 * these sets mIsResponse so refreshing works again. Server items are saved through
 * PushMsgDBOperation, and the list it returns becomes mDatas before the adapter is re-bound.
 * Tapping a row marks it read and routes on its pagetype.
 */
package net.zenvotro.wincrm.frame.pushmessage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.qcloud.WinQCloudHelper;
import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.manager.usermanager.impl.MsgManagerImpl;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.DataCache;
import net.zenvotro.component.protocol.datamodle.Item370PushMsg;
import net.zenvotro.component.protocol.datamodle.Result370PushMsg;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.p3xx.WinProtocol370;
import net.zenvotro.component.protocol.p3xx.model.MsgBoxRequest;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.component.pushmessagemanager.PushMsgClickTraceManager;
import net.zenvotro.component.pushmessagemanager.db.PushMsgDBOperation;
import net.zenvotro.component.resmgr.object.ResourceObjBase;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.shared.WinBaseShared;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsNetwork;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.wincrm.R;

public class FC1120PushMsgListFragment extends WinResBaseFragment implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Holds the alert time of the row most recently bound in getView. It serves only as a
     * temporary there.
     */
    private String mMsgTime;
    private LinearLayout mNoMsg;
    protected PushMsgDBOperation mMsgDB;

    private XListView mListView;
    private MessageAdapter mAdapter;
    protected List<Item370PushMsg> mDatas;
    /**
     * Page number last reported by the server, or 1 after a local load. onLoadMore asks for this
     * plus one.
     */
    private int mCurPage = 0;
    /**
     * Non-null while a 370 request is in flight. The callback clears it after every outcome, and
     * queryDatas refuses to send another request until then.
     */
    private WinProtocol370 mProtocol;

    /**
     * Starts false, so pull-to-refresh does nothing until the first query has answered or failed.
     */
    private boolean mIsResponse;

    /**
     * Both totals come from a server page-1 result and are persisted. A mTotalPage of 0 means
     * unknown, which switches off the page-bound check in queryDatas.
     */
    private int mTotalCount = 0;
    private int mTotalPage = 0;

    private static final String KEY_TOTAL_COUNT = "pushmsg_371_total_count";
    private static final String KEY_TOTAL_PAGE = "pushmsg_371_total_page";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_pm_fc1130);
        mListView = (XListView) findViewById(R.id.acvt_fc1130_msgs_listview);
        mNoMsg = (LinearLayout) findViewById(R.id.noMsgLL);
        mListView.lsetXListViewListener(this);
        // Load-more stays off until a server result reports more pages than the current one.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(this);
        mMsgDB = PushMsgDBOperation.getInstance();
        mDatas = new ArrayList<Item370PushMsg>();
        mAdapter = new MessageAdapter(mDatas);
        mListView.setAdapter(mAdapter);
        // Stores the current time as the message-box access time, in the numeric yyyyMMddHHmmss
        // form that UtilsDate produces.
        DataCache.getInstance().setAccessMsgBoxTime(UtilsDate.getLongFromyyyyMMddHHmmss(UtilsDate.getNow()));
        PushMsgClickTraceManager.msgListActivityOpened();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-binds the current list so rows redraw with any changed read flags.
        mAdapter.update(mDatas);
    }

    @Override
    public void onLoadMore() {
        queryDatas(mCurPage + 1);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh only acts once the last query has answered or failed, so repeated
        // pulls send one request, not several.
        if (mIsResponse) {
            mIsResponse = false;
            mListView.setRefreshTime(UtilsDate.getNow());
            queryDatas(1);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Row positions are offset by one because position 0 is not a message. A negative id,
        // which a header or footer row reports, is ignored as well.
        if (position - 1 >= mDatas.size() || id < 0) {
            return;
        }

        Item370PushMsg sMsg = mDatas.get(position - 1);

        if (sMsg != null) {

            // Only unread messages are written back to the database. Re-binding then switches the
            // row's status icon to read.
            if (sMsg.isReaded() == 0) {
                sMsg.setReaded(1);
                mMsgDB.updateMsgUnread(sMsg);
                mAdapter.update(mDatas);
            }
        }

        if (sMsg != null) {

            String treecode = sMsg.getTreedCode();
            String pagetype = sMsg.getPagetype();
            // Pagetype "0" opens the tree code as a remote web content directory. Nothing happens
            // if the tree code is empty or no web content class is available.
            if (!TextUtils.isEmpty(pagetype) && "0".equals(pagetype)) {

                if (!TextUtils.isEmpty(treecode)) {

                    Class<?>   cls   = WinCordovaHelper.getWebContentFragment();

                    if (cls != null) {

                        Intent     sIntent = new Intent(mActivity, cls);
                        Bundle     bundle  = new Bundle();

                        bundle.putBoolean("islocal", false);
                        bundle.putString("contenttitle", getString(R.string.lookup_msg));
                        bundle.putString("contentdir", treecode);
                        bundle.putInt("back_finish", 1);
                        bundle.putBoolean("force_close_closedBt", true);

                        sIntent.putExtras(bundle);

                        NaviEngine.doJumpForward(mActivity, sIntent);
                    }
                }

            } else if (TextUtils.equals(pagetype, "3") || TextUtils.equals(pagetype, "8")) {// 跳转到单据详情
                // Pagetypes "3" and "8" open order details keyed by the tree code. Only one of
                // four product variants is handled, and other builds do nothing.
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                bundle.putString("key_orderno", treecode);

                if (Project.isWinretaildealer()) {
                    WinRetailHelper.toRetailDealerOrderInfo(mActivity, intent,
                            bundle);
                } else if (Project.isFenvitra()) {
                    WinRetailHelper.toRetailSalerOrderInfo(mActivity, intent,
                            bundle);
                } else if (Project.isWinretailsr()) {
                    WinRetailHelper.toRetailLsrOrderInfo(mActivity, intent,
                            bundle);
                } else if (Project.isWinretailexpress()) {
                    WinRetailHelper.toRetailExpressOrderInfo(mActivity, intent,
                            bundle);
                }

            } else if (!TextUtils.isEmpty(pagetype)
                    && pagetype.equals("7")) {// 跳转到企业详情
                // Only dealer builds act on pagetype "7". Here the tree code must hold a decimal
                // integer, since Integer.parseInt throws on anything else.
                if (Project.isWinretaildealer()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    int storeId = Integer.parseInt(treecode);
                    bundle.putInt("DealerID", storeId);
                    WinRetailHelper.toDealerListRetail(mActivity, intent,
                            bundle);
                }
            } else if (!TextUtils.isEmpty(pagetype)
                    && pagetype.equals("6")) {// pagetype为6 跳转到视频播放
                if (!TextUtils.isEmpty(treecode)) {
                    // Pagetype "6" plays the tree code as a video through the cloud player.
                    WinQCloudHelper.toPlayerActivity(treecode, mActivity, false);
                }
            } else if (!TextUtils.isEmpty(pagetype) && pagetype.equals("10")) {// 快递入库单据详情
                // Pagetype "10" opens the express in-storage order whose number is the tree code.
                Bundle bundle = new Bundle();
                Intent intent = new Intent();
                bundle.putString("key_orderno", treecode);
                WinRetailHelper.toRetailExpressInStorageOrderInfo(mActivity,
                        intent, bundle);
            } else if (!TextUtils.isEmpty(treecode) &&
                       !treecode.equals(mTreeCode)) {
                // For any other pagetype, a non-empty tree code triggers a generic tree-code jump.
                // It is skipped when the code equals this fragment's own mTreeCode.
                new NaviTreecodeJump(mActivity).doJump(treecode);
            }
        }
    }

    @Override
    protected void onResourceDownloadSuccess() {
        mActivity.hideProgressDialog();
        // Restores the saved totals so the page bound in queryDatas applies before the first
        // server answer arrives.
        mTotalCount = UtilsSharedPreferencesCommonSetting.getIntValue(KEY_TOTAL_COUNT);
        mTotalPage = UtilsSharedPreferencesCommonSetting.getIntValue(KEY_TOTAL_PAGE);
        queryDatas(1);
    }

    private void queryFromLocal() {
        // A local load counts as page 1 and switches load-more off, because the whole stored list
        // is shown at once.
        mCurPage = 1;
        mDatas.clear();
        mDatas.addAll(mMsgDB.getPushMsgs());
        checkIfHavinMessage();
        mAdapter.update(mDatas);
        listViewStop();
        mListView.setPullLoadEnable(false);
        // Re-arms pull-to-refresh.
        mIsResponse = true;
    }

    private void checkIfHavinMessage() {

        if (mDatas != null && mDatas.size() > 0) {
            mNoMsg.setVisibility(View.GONE);
        } else {
            mNoMsg.setVisibility(View.VISIBLE);
        }
    }

    private void listViewStop() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    /**
     * May be called from the request callback. The flag is set at once, and the spinners are
     * stopped on the UI thread.
     */
    private void onQueryFailed() {
        mIsResponse = true;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listViewStop();
            }
        });
    }

    private void queryDatas(final int curpage) {
        // Asking past the known last page only stops the spinners. For example, with mTotalPage 3,
        // loading page 4 sends nothing.
        if (mTotalPage > 0 && mTotalPage < curpage) {
            listViewStop();
        } else if (!UtilsNetwork.isNetworkConnected(mActivity) && curpage == 1 && mDatas.isEmpty()) {
            queryFromLocal();
        } else {
            // A request is already pending, so this call only stops the spinners.
            if (mProtocol != null) {
                listViewStop();
            } else {
                IWinUserInfo usr = null;
                if (mUserMgr != null) {
                    usr = mUserMgr.getUserInfo();
                }

                String usrName = null;
                String mobilenum = "";
                if (usr != null) {
                    // The user name and the mobile number sent both come from the user info's
                    // "mobile" value. With no user, the name stays null and the number empty.
                    usrName = usr.getString("mobile");
                    mobilenum = usr.getString("mobile");
                }

                if (!Project.isWinretailexpress()) {
                    // Asks the 370 protocol for the requested page and passes along the last known
                    // total count.
                    mProtocol = new WinProtocol370(mActivity, usrName, null, curpage, mTotalCount, mobilenum);
                    mProtocol.setFilter(WinBaseShared.getShared(WinBase.getApplicationContext(), "key_org_code"));
                    mProtocol.setCallback(new IOnResultCallback() {

                        @Override
                        public void onProtocolResult(int type, Response response, String callbackData) {

                            // Error -1 shows the no-network toast and 0 delivers the parsed
                            // result. Any other code shows its mapped message, if there is one,
                            // before failing.
                            switch (response.mError) {
                                case -1:
                                    WinToast.show(mActivity, R.string.load_acvt_no_nw);
                                    onQueryFailed();
                                    break;
                                case 0:
                                    Result370PushMsg result = mProtocol.getResult();
                                    receiveMsgFromSer(result, curpage);
                                    break;
                                default:
                                    String msg = ErrorInfoConstants.getErrMsg(response.mError);
                                    if (!TextUtils.isEmpty(msg)) {
                                        WinToast.show(mActivity, msg);
                                    }
                                    onQueryFailed();
                                    break;
                            }

                            mProtocol = null;
                        }
                    });

                    mProtocol.sendRequest(false);
                } else {
                    // The express path always asks for page 1 with up to 1000 items, so one
                    // response holds the whole box. The caller's curpage is still passed on so a
                    // null result can fall back.
                    int totalCount = UtilsSharedPreferencesCommonSetting.getIntValue(KEY_TOTAL_COUNT);
                    MsgBoxRequest request = new MsgBoxRequest();
                    request.setUsername(usrName);
                    request.setCurPage(1);
                    request.setTotalCount(totalCount);
                    request.setMobileNum(mobilenum);
                    request.setPageNo(1);
                    request.setPageSize(1000);
                    request.setFilter(WinBaseShared.getShared(WinBase.getApplicationContext(), "key_org_code"));
                    MsgManagerImpl.getInstance().getMsgBox(request, new IProtocolCallback<WinPojoPager<Item370PushMsg>>() {
                        @Override
                        public void onSuccessful(ResponseData<WinPojoPager<Item370PushMsg>> data) {
                            Result370PushMsg result = parseToLocalResult(data.getData());
                            receiveMsgFromSer(result, curpage);
                        }

                        @Override
                        public void onFailure(ResponseData data) {
                            String errMsgmsg = data.getSubMessage();
                            if (!TextUtils.isEmpty(errMsgmsg))
                                WinToast.show(mActivity, errMsgmsg);
                            onQueryFailed();
                        }
                    });
                }
            }
        }
    }

    /**
     * Copies the pager's page number, items, total count and total pages into the result type that
     * receiveMsgFromSer expects.
     */
    private Result370PushMsg parseToLocalResult(WinPojoPager<Item370PushMsg> wpp) {
        Result370PushMsg result = new Result370PushMsg("");
        result.setCurPage(wpp.getCurPage());
        result.setItems(wpp.getData());
        result.setTotalCount(wpp.getTotalCount());
        result.setTotalPage(wpp.getTotalPages());
        return result;
    }

    private void receiveMsgFromSer(final Result370PushMsg result, final int curpage) {
        // Set before any branch, so refreshing is allowed again whether or not the result holds
        // data.
        mIsResponse = true;
        if (result != null) {
            mCurPage = result.getCurPage();
            // Only a first-page result updates the totals. They are saved so the next session
            // starts with the same page bound.
            if (mCurPage == 1) {
                mTotalCount = result.getTotalCount();
                mTotalPage = result.getTotalPage();
                UtilsSharedPreferencesCommonSetting.setIntValue(KEY_TOTAL_COUNT, mTotalCount);
                UtilsSharedPreferencesCommonSetting.setIntValue(KEY_TOTAL_PAGE, mTotalPage);
            }
            // Replaces mDatas with the list that savePushMsgs returns for the received items. The
            // adapter picks up this new list in the runnable below.
            mDatas = mMsgDB.savePushMsgs(result.getItems());

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.update(mDatas);
                    checkIfHavinMessage();
                    listViewStop();

                    // Load-more is enabled only while pages remain. With 3 total pages and current
                    // page 1 it is on, and at page 3 it is off.
                    if (mTotalPage > mCurPage) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                }
            });
        } else {
            // A null result on page 1 falls back to the local database, while on later pages the
            // spinners just stop.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (curpage == 1) {
                        queryFromLocal();
                    } else {
                        listViewStop();
                    }
                }
            });
        }
    }

    /**
     * Keeps its own list reference, and update swaps it for a new one. The fragment's list and the
     * adapter's stay in step only through update calls.
     */
    class MessageAdapter extends BaseAdapter {

        List<Item370PushMsg> mDatas;

        public MessageAdapter(List<Item370PushMsg> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void update(List<Item370PushMsg> datas) {
            mDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.crm_item_pm_fc1130, null);
                holder = new ViewHolder();
                holder.mMsgTv = (TextView) convertView.findViewById(R.id.item_fc_1130_msg_content);
                holder.mTimeTv = (TextView) convertView.findViewById(R.id.item_fc_1130_msg_time);
                holder.mMoreIv = (ImageView) convertView.findViewById(R.id.moreIV);
                holder.msgStatusIV = (ImageView) convertView.findViewById(R.id.msgStatusIV);
                holder.mSubTypeTv = (TextView) convertView.findViewById(R.id.item_fc_1130_msg_subtype);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Item370PushMsg msg = mDatas.get(position);
            mMsgTime = msg.getAlertTime();

            // A read flag of 0 shows the unread icon, and any other value shows the read icon.
            if (msg.isReaded() == 0) {
                holder.msgStatusIV.setBackgroundResource(R.drawable.crm_img_msg_unread);
            } else {
                holder.msgStatusIV.setBackgroundResource(R.drawable.crm_img_msg_read);
            }
            holder.mTimeTv.setText(mMsgTime);
            holder.mMsgTv.setText(msg.getMessage());
            // The more arrow appears only when the tree code is non-empty and differs from the
            // resource root tree code.
            if (!TextUtils.isEmpty(msg.getTreedCode()) &&
                    !msg.getTreedCode().equals(ResourceObjBase.getRootTreeCode())) {
                holder.mMoreIv.setVisibility(View.VISIBLE);
            } else {
                holder.mMoreIv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Caches a row's child views so recycled rows skip the findViewById lookups.
     */
    static class ViewHolder {
        public TextView mMsgTv;
        public TextView mSubTypeTv;
        public TextView mTimeTv;
        public ImageView mMoreIv;
        public ImageView msgStatusIV;
    }


}
