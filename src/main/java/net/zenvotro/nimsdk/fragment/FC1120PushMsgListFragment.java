/*
 * Shows a pull-to-refresh list of push messages, fetched from the server page by page and stored
 * through PushMsgDBOperation, with the local store as fallback when offline or when the first page
 * fails. onCreateView wires the list and adapter, then onResourceDownloadSuccess restores the
 * cached totals and asks for page 1. queryDatas picks one of two request paths by project flavour;
 * both end in receiveMsgFromSer, which updates paging state, swaps in the list the database
 * returns and refreshes the adapter on the UI thread. Tapping a row marks it read and routes by
 * its pagetype. Each adapter update reports the unread count to the listener.
 */
package net.zenvotro.nimsdk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.constant.ImTabId;
import net.zenvotro.nimsdk.intface.IOnUnreadNumChanged;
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

public class FC1120PushMsgListFragment extends WinResBaseFragment implements
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Preference keys for the total count and page count from the last page-1 reply; they outlive
     * this instance, so queryDatas can bound paging before any new reply arrives.
     */
    private static final String KEY_TOTAL_COUNT = "pushmsg_371_total_count";
    private static final String KEY_TOTAL_PAGE = "pushmsg_371_total_page";

    /**
     * Non-null while a WinProtocol370 request is pending; queryDatas will not start another one,
     * and the callback clears it.
     */
    private WinProtocol370 mProtocol;
    protected List<Item370PushMsg> mDatas;
    protected PushMsgDBOperation mMsgDB;
    private LinearLayout mNoMsg;
    private TextView mNoMessage;
    /**
     * Page last loaded, as the server reported it or 1 after the local fallback; onLoadMore asks
     * for the page after it.
     */
    private int mCurPage = 0;
    private XListView mListView;
    private MessageAdapter mAdapter;
    private String mMsgTime;
    private int mTotalCount = 0;
    private int mTotalPage = 0;
    /**
     * Stays false until a response or the local fallback arrives. onRefresh ignores pulls while it is false, so pulls
     * cannot overlap.
     */
    private boolean mIsResponse;

    private IOnUnreadNumChanged mUnreadNumChanged;

    public void setOnUnreadNumChanged(IOnUnreadNumChanged unreadNumChanged) {
        mUnreadNumChanged = unreadNumChanged;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setContentView(R.layout.nim_frgt_push_msg_list, container, false);

        mListView = (XListView) findViewById(R.id.acvt_fc1130_msgs_listview);

        mNoMsg = (LinearLayout) findViewById(R.id.noMsgLL);
        mNoMessage = (TextView) findViewById(R.id.no_message);
        // Load-more stays off until a reply shows more pages than the current one; pull-to-refresh
        // is on from the start.
        mListView.lsetXListViewListener(this);
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setOnItemClickListener(FC1120PushMsgListFragment.this);

        mMsgDB = PushMsgDBOperation.getInstance();
        mDatas = new ArrayList<Item370PushMsg>();
        mAdapter = new MessageAdapter(mDatas);
        mListView.setAdapter(mAdapter);

        DataCache.getInstance().setAccessMsgBoxTime(
                UtilsDate.getLongFromyyyyMMddHHmmss(UtilsDate.getNow()));

        PushMsgClickTraceManager.msgListActivityOpened();

        // Starts the first load at once: cached totals are read and page 1 is queried.
        onResourceDownloadSuccess();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds the same list on return, so read marks and the unread count sent to the listener
        // are current.
        mAdapter.update(mDatas);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after mCurPage; queryDatas stops early if that is past the cached page
        // count.
        queryDatas(mCurPage + 1);
    }

    @Override
    public void onRefresh() {

        if (mIsResponse) {
            mIsResponse = false;
            mListView.setRefreshTime(UtilsDate.getNow());
            // A refresh always restarts at page 1, so a successful reply also replaces the cached
            // totals.
            queryDatas(1);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Positions are shifted by one for the list's header row, and header or footer rows report
        // a negative id, which this check skips.
        if (position - 1 < mDatas.size() && id >= 0) {
            Item370PushMsg sMsg = mDatas.get(position - 1);

            // Only unread items (isReaded 0) are written back, so tapping an already read row does
            // no database write.
            if (sMsg != null && sMsg.isReaded() == 0) {
                sMsg.setReaded(1);
                mMsgDB.updateMsgUnread(sMsg);
                mAdapter.update(mDatas);
            }

            if (sMsg != null) {
                final String treecode = sMsg.getTreedCode();
                final String pagetype = sMsg.getPagetype();
                // 此处带后续的pagetype添加到以下的判断条件中
                boolean orderinfo = ("3".equals(pagetype) || "8".equals(pagetype)
                        || "12".equals(pagetype));
                // Pagetype 0 with a treecode opens web content using treecode as its content
                // directory; if no content fragment class is available, nothing opens.
                if (!TextUtils.isEmpty(pagetype) && "0".equals(pagetype)
                        && !TextUtils.isEmpty(treecode)) {

                    Class<?> cls = WinCordovaHelper.getWebContentFragment();

                    if (cls != null) {
                        Intent sIntent = new Intent(mActivity, cls);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("islocal", false);
                        bundle.putString("contenttitle", getString(R.string.lookup_msg));
                        bundle.putString("contentdir", treecode);
                        bundle.putInt("back_finish", 1);
                        bundle.putBoolean("force_close_closedBt", true);
                        sIntent.putExtras(bundle);
                        NaviEngine.doJumpForward(mActivity, sIntent);
                    }
                } else if (!TextUtils.isEmpty(pagetype) && orderinfo) {
                    // Pagetypes 3, 8 and 12 open an order detail screen with treecode as the order
                    // number; the screen depends on the project flavour, and none opens when no
                    // flavour matches.
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();

                    bundle.putString("key_orderno", treecode);

                    if (Project.isWinretaildealer()) {
                        WinRetailHelper.toRetailDealerOrderInfo(mActivity, intent, bundle);
                    } else if (Project.isFenvitra()) {
                        WinRetailHelper.toRetailSalerOrderInfo(mActivity, intent, bundle);
                    } else if (Project.isWinretailsr()) {
                        WinRetailHelper.toRetailLsrOrderInfo(mActivity, intent, bundle);
                    } else if (Project.isWinretailexpress()) {
                        WinRetailHelper.toRetailExpressOrderInfo(mActivity, intent, bundle);
                    }

                } else if (!TextUtils.isEmpty(pagetype) && pagetype.equals("7")) {
                    if (Project.isWinretaildealer()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // Here treecode is the dealer id and must parse as an int.
                        int storeId = Integer.parseInt(treecode);
                        bundle.putInt("DealerID", storeId);
                        WinRetailHelper.toDealerListRetail(mActivity, intent, bundle);
                    }
                } else if (!TextUtils.isEmpty(pagetype) && pagetype.equals("6")) {
                    if (!TextUtils.isEmpty(treecode)) {
                        // Pagetype 6 hands a non-empty treecode to the player screen.
                        WinQCloudHelper.toPlayerActivity(treecode, mActivity, false);
                    }

                } else if (!TextUtils.isEmpty(pagetype) && pagetype.equals("10")) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();

                    bundle.putString("key_orderno", treecode);

                    // Pagetype 10 always opens the express order screen, whatever the project
                    // flavour.
                    WinRetailHelper.toRetailExpressOrderInfo(mActivity, intent, bundle);

                } else if (!TextUtils.isEmpty(pagetype) && pagetype.equals("11")) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();

                    // Pagetype 11 passes treecode on as a user code.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putString("user_code", treecode);

                    WinRetailHelper.toHuiTvMineOther(mActivity, intent, bundle);
                } else if (!TextUtils.isEmpty(treecode)) {
                    // Any other pagetype, including an empty one, falls back to a treecode jump
                    // when a treecode exists; pagetype 0 with no treecode also lands here and does
                    // nothing.
                    NaviTreecodeJump jump = new NaviTreecodeJump(mActivity);
                    jump.doJump(treecode);

                }

            }

        }
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // The cached totals bound paging in queryDatas and go out with the page-1 request before
        // any reply arrives.
        mTotalCount = UtilsSharedPreferencesCommonSetting.getIntValue(KEY_TOTAL_COUNT);
        mTotalPage = UtilsSharedPreferencesCommonSetting.getIntValue(KEY_TOTAL_PAGE);

        queryDatas(1);

    }

    /**
     * Loads every stored message at once as page 1 and turns load-more off, since the store is
     * read unpaged here. It also sets mIsResponse, so refresh works again. It touches views, so
     * each caller runs it on the UI thread.
     */
    private void queryFromLocal() {
        mIsResponse = true;
        mCurPage = 1;

        mDatas.clear();
        mDatas.addAll(mMsgDB.getPushMsgs());
        checkIfHavinMessage();
        mAdapter.update(mDatas);
        listViewStop();
        mListView.setPullLoadEnable(false);
    }

    /**
     * Shows the empty-state block for a null or empty list and hides it otherwise.
     */
    private void checkIfHavinMessage() {
        if (mDatas == null || mDatas.size() <= 0) {
            mNoMsg.setVisibility(View.VISIBLE);
        } else {
            mNoMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Ends both the refresh and the load-more spinners; each finished query path, early return or
     * reply, ends up here.
     */
    private void listViewStop() {
        mListView.stopLoadMore();
        mListView.stopRefresh();
    }

    private void queryDatas(final int curpage) {

        // Stops when the requested page is past the known page count; a count of 0 means unknown
        // and lets the request through. Example: with 3 pages cached, a load-more for page 4 only
        // stops the spinners.
        if (mTotalPage > 0 && mTotalPage < curpage) {
            listViewStop();
            return;
        }

        // 若网络不可用 ，取本地
        if (!UtilsNetwork.isNetworkConnected(mActivity) &&
                curpage == 1 && mDatas.isEmpty()) {
            // The offline fallback applies only to a first load with nothing shown; a refresh over
            // existing rows goes to the request path, whose page-1 failure branch also falls back
            // to local.
            queryFromLocal();
            return;
        }

        // A WinProtocol370 request is still pending, so this call only ends the spinners; the
        // guard covers only that request path.
        if (mProtocol != null) {
            listViewStop();
            return;
        }

        // The mobile number is used both as the user name and as the mobile number in both request
        // paths.
        String usrName = mUserInfo.getString("mobile");
        String mobilenum = mUserInfo.getString("mobile");
        // Every flavour except the express one pages with WinProtocol370 using curpage; the
        // express flavour always requests page 1 with a page size of 1000 through MsgManagerImpl.
        if (!Project.isWinretailexpress()) {
            mProtocol = new WinProtocol370(mActivity, usrName,
                    null, curpage, mTotalCount, mobilenum);
            mProtocol.setFilter(WinBaseShared.getShared(WinBase.
                    getApplicationContext(), "key_org_code"));
            passParameterForSubClass(mProtocol);

            mProtocol.setCallback(new IOnResultCallback() {

                @Override
                public void onProtocolResult(int type, Response response, String message) {
                    // An mError of -1 shows the no-network toast, 0 is success, and any other code
                    // shows its mapped message when one exists. Each branch passes through
                    // receiveMsgFromSer, so spinners stop and a failed page 1 falls back to the
                    // local store.
                    switch (response.mError) {
                        case -1:
                            WinToast.show(mActivity, R.string.load_acvt_no_nw);
                            receiveMsgFromSer(null, curpage);
                            break;
                        case 0: {
                            Result370PushMsg result = mProtocol.getResult();
                            receiveMsgFromSer(result, curpage);
                            break;
                        }
                        default: {
                            String msg = ErrorInfoConstants.getErrMsg(response.mError);
                            if (!TextUtils.isEmpty(msg)) {
                                WinToast.show(mActivity, msg);
                            }
                            receiveMsgFromSer(null, curpage);
                            break;
                        }
                    }
                    // Clearing the pending protocol lets the next queryDatas send again; this has
                    // to come after getResult, which still reads from it.
                    mProtocol = null;
                }
            });
            mProtocol.sendRequest(false);
        } else {
            // Takes the total count from preferences, not from mTotalCount.
            int totalCount = UtilsSharedPreferencesCommonSetting.getIntValue(KEY_TOTAL_COUNT);
            MsgBoxRequest request = new MsgBoxRequest();
            request.setUsername(usrName);
            request.setCurPage(1);
            request.setTotalCount(totalCount);
            request.setMobileNum(mobilenum);
            request.setPageNo(1);
            request.setPageSize(1000);
            request.setFilter(
                    WinBaseShared.getShared(WinBase.getApplicationContext(), "key_org_code"));
            MsgManagerImpl.getInstance().getMsgBox(request, new IProtocolCallback<WinPojoPager<Item370PushMsg>>() {
                @Override
                public void onSuccessful(ResponseData<WinPojoPager<Item370PushMsg>> data) {
                    // Converts the pager reply to Result370PushMsg so both paths share
                    // receiveMsgFromSer.
                    Result370PushMsg result = parseToLocalResult(data.getData());
                    receiveMsgFromSer(result, curpage);
                }

                @Override
                public void onFailure(ResponseData data) {
                    String errMsgmsg = data.getSubMessage();
                    if (!TextUtils.isEmpty(errMsgmsg)) {
                        WinToast.show(mActivity, errMsgmsg);
                    }
                    receiveMsgFromSer(null, curpage);
                }
            });
        }
    }

    /**
     * Copies the page number, items, total count and total pages; the "" argument is the only
     * constructor value passed.
     */
    private Result370PushMsg parseToLocalResult(WinPojoPager<Item370PushMsg> wpp) {
        Result370PushMsg result = new Result370PushMsg("");
        result.setCurPage(wpp.getCurPage());
        result.setItems(wpp.getData());
        result.setTotalCount(wpp.getTotalCount());
        result.setTotalPage(wpp.getTotalPages());
        return result;
    }

    /**
     * Runs on each new WinProtocol370 before its callback is set and it is sent, so subclasses can
     * add request parameters; the base version does nothing.
     */
    public void passParameterForSubClass(WinProtocol370 protocolForSubClass) {

    }

    /**
     * Runs from request callbacks, so all view work is posted to the UI thread. It sets
     * mIsResponse first, which lets refresh work again. Totals are updated and cached only when
     * the reply is page 1. mDatas becomes the list savePushMsgs returns, not the reply's items.
     */
    private void receiveMsgFromSer(Result370PushMsg result, final int curpage) {
        mIsResponse = true;
        if (result != null) {
            mCurPage = result.getCurPage();
            if (mCurPage == 1) {
                mTotalCount = result.getTotalCount();
                mTotalPage = result.getTotalPage();

                UtilsSharedPreferencesCommonSetting.setIntValue(KEY_TOTAL_COUNT, mTotalCount);
                UtilsSharedPreferencesCommonSetting.setIntValue(KEY_TOTAL_PAGE, mTotalPage);
            }

            mDatas = mMsgDB.savePushMsgs(result.getItems());

            // 更新当前ui
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mAdapter.update(mDatas);
                    checkIfHavinMessage();
                    listViewStop();

                    // Example: totalPage 3 with curPage 1 turns load-more on; at page 3 it turns
                    // off.
                    if (mTotalPage > mCurPage) {
                        mListView.setPullLoadEnable(true);
                    } else {
                        mListView.setPullLoadEnable(false);
                    }
                }
            });
        } else {
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // A failed first page falls back to the local store; a failed later page only
                    // stops the spinners and keeps the rows already shown.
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
     * Counts unread messages in the database rather than in the list and reports them under
     * ImTabId.SYSTEM_MSG; skipped when no listener is set.
     */
    private void onUnreadNumChanged() {
        if (mUnreadNumChanged != null) {
            int unreadMsgCount = mMsgDB.getUnreadMsgCount();
            mUnreadNumChanged.onUnreadNumChanged(unreadMsgCount, ImTabId.SYSTEM_MSG);
        }
    }

    /**
     * Keeps its own reference to the list, separate from the fragment's field, so update must be
     * called after mDatas is reassigned; each update also reports the unread count.
     */
    class MessageAdapter extends BaseAdapter {

        List<Item370PushMsg> mDatas;

        public MessageAdapter(List<Item370PushMsg> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            // Returns 0 for a null list instead of throwing.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, so data rows always have a non-negative id,
            // which onItemClick checks.
            return position;
        }

        public void update(List<Item370PushMsg> datas) {
            mDatas = datas;
            onUnreadNumChanged();
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // New rows are inflated and their child views cached in a ViewHolder kept in the tag;
            // recycled rows reuse that holder.
            if (convertView == null) {

                convertView = LayoutInflater.from(mActivity)
                        .inflate(R.layout.nim_item_push_msg, null);

                holder = new ViewHolder();

                holder.mMsgTv = (TextView) convertView
                        .findViewById(R.id.item_fc_1130_msg_content);

                holder.mTimeTv = (TextView) convertView
                        .findViewById(R.id.item_fc_1130_msg_time);

                holder.mMoreIv = (ImageView) convertView.findViewById(R.id.moreIV);

                holder.msgStatusIV = (ImageView) convertView.findViewById(R.id.msgStatusIV);

                holder.mSubTypeTv = (TextView) convertView
                        .findViewById(R.id.item_fc_1130_msg_subtype);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Item370PushMsg msg = mDatas.get(position);

            mMsgTime = msg.getAlertTime();

            // isReaded 0 picks the unread marker; any other value shows as read.
            if (msg.isReaded() == 0) {
                holder.msgStatusIV.setBackgroundResource(R.drawable.nim_img_msg_unread);
            } else {
                holder.msgStatusIV.setBackgroundResource(R.drawable.nim_img_msg_read);
            }

            holder.mTimeTv.setText(mMsgTime);
            holder.mMsgTv.setText(msg.getMessage());

            // The more arrow is hidden when there is no treecode or when it equals the root
            // treecode.
            if (TextUtils.isEmpty(msg.getTreedCode())
                    || msg.getTreedCode().equals(ResourceObjBase.getRootTreeCode())) {

                holder.mMoreIv.setVisibility(View.GONE);
            } else {
                holder.mMoreIv.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
    }

    /**
     * Caches a row's child views, so getView skips the lookups on recycled rows.
     */
    static class ViewHolder {
        public TextView mMsgTv;
        public TextView mSubTypeTv;
        public TextView mTimeTv;
        public ImageView mMoreIv;
        public ImageView msgStatusIV;
    }
}
