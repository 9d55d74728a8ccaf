/*
 * Shows the signed-in user's friends from the local contact database in pages of 30, lets the user
 * filter them by typing, and opens a chat with the tapped friend. initFragment first shows the
 * cached first page, then asks the server for changes since the stored update time, saves them and
 * reloads page 1. mUserInfoList holds the pages loaded so far and mFriendTotalCount the database
 * total; setPageInfo, appendDate and onLoadMore compare the two to decide whether pull-to-load
 * stays on. In one project, for users with matching fields, a button opens contact selection, and
 * its result creates an advanced team.
 */
package net.zenvotro.nimsdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.contactselector.activity.ContactSelectActivity;
import com.netease.nim.uikit.team.helper.TeamHelper;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.contactdb.DataContactDBOperation;
import net.zenvotro.component.libadapter.nimhelper.entiy.ChatProtocolEntity;
import net.zenvotro.component.libadapter.winim.ImChatInfo;
import net.zenvotro.component.libadapter.winim.WinChatParserHelper;
import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p11xx.manager.WinImUserInfoManager;
import net.zenvotro.component.protocol.p11xx.model.M1107Response;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.adapter.WinContactDataAdapter;
import net.zenvotro.nimsdk.team.TeamCreateHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.Project;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinContactListFragment extends WinResBaseFragment
        implements TextWatcher, AdapterView.OnItemClickListener, XListView.IXListViewListener, View.OnClickListener {
    // views
    private EditText mSearch;
    private XListView mContactListView;
    private TextView mNoContactData;
    private TextView mCloseBtn;
    private Button mCreateGroupBtn;

    // 客户数据
    private List<WinNimUserInfo> mList = new ArrayList<>();

    /**
     * 1-based page passed to getAllItems; setPageInfo loads this page alone, onLoadMore advances
     * it and appendDate adds that page to what is already loaded.
     */
    private int mCurrentPage = 1;
    /**
     * Last pull-to-load state; updateUI and toQuery overwrite it and it is pushed to the list view
     * each time it changes.
     */
    private boolean mPullLoadEnable = false;
    // 请求行数
    private int mLineSize = 30;

    //好友总数
    private int mFriendTotalCount;

    //用于本地查询好友缓存list
    private List<WinNimUserInfo> mCurrentLoadList = new ArrayList<>();

    // 当前顧客列表
    private List<WinNimUserInfo> mUserInfoList;

    // 通讯录数据缓存工具类
    private DataContactDBOperation mInstance;
    // 适配器
    private WinContactDataAdapter mAdapter;

    /**
     * Request code given to the contact picker; onActivityResult only acts on results that come
     * back with it.
     */
    private static final int REQUEST_CODE_ADVANCED =  2; // 高级群
    /**
     * Extra key under which the picker returns the chosen accounts as a string list.
     */
    public static final String RESULT_DATA = "RESULT_DATA";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and resizes the window when it opens, so the list
        // stays above it.
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.nim_frgt_contacts_list);
        // 显示空的提示信息
        mNoContactData = (TextView) findViewById(R.id.no_data);
        mCloseBtn = (TextView) findViewById(R.id.tv_close);
        // 客户列表显示
        mContactListView = (XListView) findViewById(R.id.contact_list_view);
        // 检索界面
        mSearch = (EditText) findViewById(R.id.search_input);
        // 创建群聊
        mCreateGroupBtn = (Button) findViewById(R.id.btn_create_group);
        //注册editText监听事件
        mSearch.addTextChangedListener(this);
        //设置Item点击事件
        mContactListView.setOnItemClickListener(this);
        // 注册关闭按钮点击事件
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack( mActivity );
            }
        });

        // Only loading more at the bottom is used; onRefresh is empty.
        mContactListView.setPullRefreshEnable(false);
        mContactListView.lsetXListViewListener(this);

        mAdapter = new WinContactDataAdapter(this);
        mContactListView.setAdapter(mAdapter);
        // The create-group button shows only in the winretailsr project for a user whose
        // businessType is "1" and brandcode matches the literal; if mUserInfo is null the button
        // keeps the visibility the layout gives it.
        if (Project.isWinretailsr()) {
            // 判断是否显示创建群聊按钮
            if (mUserInfo != null) {
                String businessType = mUserInfo.getString("businessType");
                String brandCode = mUserInfo.getString("brandcode");
                if (!TextUtils.isEmpty(businessType) && "1".equals(businessType) && "hxd".equals(brandCode)) {
                    // 显示创建群聊按钮
                    mCreateGroupBtn.setVisibility(View.VISIBLE);
                    // 注册创建群聊按钮点击事件
                    mCreateGroupBtn.setOnClickListener(this);
                } else {
                    mCreateGroupBtn.setVisibility(View.GONE);
                }
            }
        } else {
            mCreateGroupBtn.setVisibility(View.GONE);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        // The database total is read before setPageInfo because the pull-to-load decision compares
        // the loaded rows against it.
        mInstance = DataContactDBOperation.getInstance(mActivity);
        mFriendTotalCount = (int)mInstance.getAllFriendCount();
        setPageInfo();
        // Sync runs only when the user has an IM account; otherwise only the cached contacts are
        // shown.
        String imAccount = mUserInfo != null ? mUserInfo.getString("imuser") : null;
        if (!TextUtils.isEmpty(imAccount)) {
            String updateTime = mInstance.getUpdateTime();
            // Asks only for changes since the stored update time, so the response carries new,
            // updated and deleted friends rather than the whole list.
            WinImUserInfoManager.getFriendList(mActivity, imAccount, updateTime, new IMallCallback<M1107Response>() {
                @Override
                public void onFail(int errCode, String errMsg, String responseContent) {
                    // On failure the cached list already on screen stays as it is.
                    WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(errCode));
                }

                @Override
                public void onSucc(M1107Response datas, String responseContent) {
                    boolean isSave = mInstance.saveDataInfo(datas
                                    .getNewFriends(), datas.getUpdateFriends(),
                            datas.getDeleteFriends());
                    // The update time is stored only after the save succeeds, so a failed save
                    // makes the next request ask for the same changes again.
                    if (isSave) {
                        mInstance.saveUpdateTime(datas.getUpdateTime());
                        Intent intent = new Intent("fenvitra.net.zenvotro.action.ACTION_SYNC_CONTACT_COMPLETED");
                        // Announces to other components that the contact sync has finished.
                        WinRetailHelper.toSyncContactsDataCompletedReceiver(mActivity, intent);
                        mFriendTotalCount = (int)mInstance.getAllFriendCount();
                        // The list is rebuilt from page 1 because the saved changes can alter both
                        // the total and the rows of each page.
                        mCurrentPage = 1;
                        setPageInfo();
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored before the request code is even checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ADVANCED:
                if (data == null) {
                    return;
                }

                ArrayList<String> selected = data.getStringArrayListExtra(RESULT_DATA);
                // An empty or missing selection shows a hint instead of creating a team.
                if (selected != null && !selected.isEmpty()) {
                    TeamCreateHelper.createAdvancedTeam(mActivity, selected);
                } else {
                    WinToast.show(mActivity, getString(R.string.team_member_select_one));
                }
                break;
            default:
                break;
        }
    }

    // 设定页面信息
    private void setPageInfo() {
        // Replaces the loaded list with this single page. Example: with 75 friends, page 1 gives
        // 30 rows, 30 < 75, so pull-to-load turns on.
        mUserInfoList = mInstance.getAllItems(mCurrentPage, mLineSize);
        // 计算是否显示上拉刷新，如果客户总数超过在当前的客户缓存总数，上拉刷新有效
        if (mUserInfoList.size() < mFriendTotalCount) {
            mPullLoadEnable = true;
        } else {
            mPullLoadEnable = false;
        }
        mContactListView.setPullLoadEnable(mPullLoadEnable);
        // The empty text here is the no-contact message, unlike the no-match message used while
        // searching.
        updateUI(mUserInfoList, getString(R.string.nim_no_contact), mPullLoadEnable);
        mAdapter.setContactData(mUserInfoList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        //文字改变之前调用这个方法
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //用户输入时触发
        mList = toQuery(s.toString());
        updateUI(mList, getString(R.string.nim_no_related_contact), mPullLoadEnable);
        if (mList != null) {
            mAdapter.setContactData(mList);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        //当最后文字被修改之后会调用此方法
    }

    /**
     * 根据输入框的字来查找相关的联系人
     *
     * @param str EditText中的字符串
     */
    private List<WinNimUserInfo> toQuery(String str) {
        // Copies the loaded pages into mCurrentLoadList so that clearing the box shows what paging
        // had loaded.
        if (mCurrentLoadList != null) {
            mCurrentLoadList.clear();
            mCurrentLoadList.addAll(mUserInfoList);
        }
        if (mList != null) {
            mList.clear();
        }

        // A non-empty term searches the whole database, not only the loaded pages.
        if (!TextUtils.isEmpty(str)) {
            mPullLoadEnable = false;
            return mInstance.getSearchFriendList(str);
        } else {
            mPullLoadEnable = true;
            return mCurrentLoadList;
        }
    }

    /**
     * 检查客户列表数据长度
     *
     * @param list 用户列表
     */
    private void updateUI(List<WinNimUserInfo> list, String text, boolean isEnable) {
        // Records and applies the pull-to-load flag passed in, whatever the list holds.
        mPullLoadEnable = isEnable;
        mContactListView.setPullLoadEnable(isEnable);
        // A null or empty list hides the list view and shows the given text in its place.
        if (list != null && list.size() > 0) {
            mNoContactData.setVisibility(View.GONE);
            mContactListView.setVisibility(View.VISIBLE);
        } else {
            mContactListView.setVisibility(View.GONE);
            mNoContactData.setVisibility(View.VISIBLE);
            mNoContactData.setText(text);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // XListView counts its header views in position, so they are subtracted to get the adapter
        // index.
        WinNimUserInfo info = (WinNimUserInfo) mAdapter.getItem(position - mContactListView.getHeaderViewsCount());
        setProject(info);
    }

    // 根据ext中的role来判断是那个项目的人，跳转相应的聊天界面
    private void setProject(WinNimUserInfo info) {
        ImChatInfo imInfo = new ImChatInfo();
        imInfo.setUserHxId(info.getAccount());
        ChatProtocolEntity entity = new ChatProtocolEntity();
        // A friend with no ext opens no chat at all.
        if (!TextUtils.isEmpty(info.getExt()) && info.getExt() != null) {
            String ext = info.getExt();
            JSONObject jsonObj = null;

            String role = "";
            try {
                jsonObj = new JSONObject(ext);
                // getString throws JSONException when role is missing, which lands in the catch
                // below, so no chat opens.
                role = jsonObj.getString("role");
                // Each known role sets its project name and puts the mobile number in the matching
                // phone field; any other role leaves the entity without them and the chat still
                // opens.
                if ("saler".equals(role)) {

                    entity.setProject("fenvitra");
                    entity.setSalerPhoneNumber(info.getMobile());
                } else if ("dealer".equals(role)) {

                    entity.setProject("winretaildealer");
                    entity.setDealerPhoneNumber(info.getMobile());
                } else if ("sr".equals(role)) {
                    entity.setProject("winretailsr");
                    entity.setSrPhoneNumber(info.getMobile());
                }
                imInfo.setEntity(entity);
                WinChatParserHelper.getWinChatLibHelper().jumpChatActivity(imInfo);
            } catch (JSONException e) {
                // Malformed ext is only logged.
                WinLog.t(e);
            }
        }
    }

    // 追加客户数据
    private void appendDate() {
        // Loads the page that onLoadMore just advanced to and adds it to both the loaded list and
        // the adapter.
        List<WinNimUserInfo> list = mInstance.getAllItems(mCurrentPage, mLineSize);
        // 添加的当前数据
        mUserInfoList.addAll(list);
        mAdapter.addContactData(list);
        int currentCount = mFriendTotalCount;
        int totalCount = mAdapter.getCount();
        // Loading stops once the adapter holds exactly the database total. Example: 75 friends,
        // page 3 adds 15 rows to 60, giving 75, so pull-to-load turns off.
        if (currentCount == totalCount) {
            mPullLoadEnable = false;
        } else {
            mPullLoadEnable = true;
        }
        mContactListView.setPullLoadEnable(mPullLoadEnable);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // Advances only while fewer rows are loaded than the total; otherwise the footer's loading
        // state is ended.
        if (mUserInfoList.size() < mFriendTotalCount) {
            mCurrentPage++;
            appendDate();
        } else {
            mContactListView.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // 点击创建群聊
        if (viewId == R.id.btn_create_group) {
            // 设置创建高级群
            ContactSelectActivity.Option advancedOption = TeamHelper.getCreateContactSelectOption(null);
            // The picker's result comes back to onActivityResult under REQUEST_CODE_ADVANCED.
            NimUIKit.startContactSelect(mActivity, advancedOption, REQUEST_CODE_ADVANCED);
            addClickEvent(mActivity, "WC_NEW_GROUP_CLICK", getString(R.string.create_team_click));
        }
    }
}
