/*
 * Lists the comments or votes for one target, given by id, target type and vote type extras, in a
 * pull-to-refresh XListView loaded through protocol 191. In comment mode it also posts new
 * comments through protocol 426. Both protocols report to onProtocolResult, which switches on the
 * protocol id. req191ForSer records in mRefreshFlag whether the pending load is a refresh or a
 * load-more, and the handler uses that flag to replace or append rows. Load-more is turned on only
 * once the total exceeds the page size, and a posted comment appears at the top at once and is
 * announced by a local broadcast.
 */
package net.zenvotro.wincrm.frame.article.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.LinkedList;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.Comment;
import net.zenvotro.component.protocol.datamodle.M191Result;
import net.zenvotro.component.protocol.p1xx.WinProtocol191;
import net.zenvotro.component.protocol.p4xx.WinProtocol426;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.xlistview.XListView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.adapter.CommentAdapter;

/**
 * 文章评论/帖子点赞
 */
public class ShowInfosListFragment extends WinResBaseFragment implements XListView.IXListViewListener,
        View.OnClickListener, IOnResultCallback {

    private XListView mLv;/*下拉加载的控件*/
    private CommentAdapter mAdapter;/*评论的适配器*/
    private LinkedList<Comment> mDatas;/*评论的data*/
    private String mId;
    private String mTargetType;
    /**
     * Vote type "0" shows the input bar and the comment title; any other value, null included,
     * hides the bar and uses the vote title.
     */
    private String mVoteType;
    private String mTitleContent;// 标题


    /**
     * Total from the last successful 191 response, compared with the row count in onLoadMore.
     */
    private int mTotalNum = 0;/*总数*/
    /**
     * Next page to request: reset to 1 on refresh and raised by one after each successful load.
     */
    private int mNowPageNum = 1;/*当前的页码*/
    /**
     * Sent only with refresh requests; load-more requests carry no page size.
     */
    private int mPageSize = 20;/*每页的数*/

    /**
     * Read when the 191 response arrives to decide between replacing and appending rows.
     */
    private boolean mRefreshFlag = false;/*下拉的状态，REFRESH/LOADMORE*/
    private static final boolean REFRESH = true;
    private static final boolean LOADMORE = false;
    /**
     * Mirrors the list's load-more state so the list is changed only when the state flips.
     */
    private boolean mPullLoadEnable = false;/*下拉加载的开关*/

    private WinProtocol191 mWp191;/*获取评论的请求*/
    private WinProtocol426 mWp426;/*评论*/
    private EditText mEt;// 输入框
    private View mBottomV; // 底部布局
    private View mReportV;// 发表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setContentView(R.layout.crm_frgt_mmbr_goddess_comment_vote_list);
        // The extras bundle must be present; every value is read from it.
        Bundle b = this.getIntent().getExtras();
        mId = b.getString("id");
        mTargetType = b.getString("targettype");
        mVoteType = b.getString("votetype");

        mLv = (XListView) findViewById(R.id.lv);
        mEt = (EditText) findViewById(R.id.edt);
        mBottomV = findViewById(R.id.bottom);
        mReportV = findViewById(R.id.report);

        // The constant is on the left, so a null vote type takes the else branch.
        if ("0".equalsIgnoreCase(mVoteType)) {
            mBottomV.setVisibility(View.VISIBLE);
            mTitleContent = getString(R.string.comment);
        } else {
            mBottomV.setVisibility(View.GONE);
            mTitleContent = getString(R.string.vote);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        mTitleBarView.setTitle(mTitleContent);
        mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });

        mDatas = new LinkedList<>();
        mWp426 = new WinProtocol426(mActivity);
        mWp426.setCallback(this);

        mWp191 = new WinProtocol191(mActivity);
        mWp191.setCallback(this);

        // Load-more starts off and is switched on by the first response whose total exceeds one
        // page.
        mLv.setPullLoadEnable(mPullLoadEnable);
        mLv.setPullRefreshEnable(true);
        mLv.lsetXListViewListener(this);
        mReportV.setOnClickListener(this);
        mAdapter = new CommentAdapter(mActivity, mDatas);
        mLv.setAdapter(mAdapter);

        // The first load runs in load-more mode, so page 1 is appended to the empty list without a
        // page size.
        req191ForSer(LOADMORE);

        // Target types other than "0" and "1" leave the page id unset.
        if ("0".equalsIgnoreCase(mTargetType)) {
            setPageId("FC_ARTICLE_COMMENT");
        } else if ("1".equalsIgnoreCase(mTargetType)) {
            setPageId("FC_UGC_COMMENT");
        }
    }


    @Override
    public void onDestroy() {
        // Both callbacks are detached so late responses do not reach this fragment.
        mDatas.clear();
        mWp426.removeCallback();
        mWp191.removeCallback();
        super.onDestroy();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh starts over from page 1.
        mNowPageNum = 1;
        req191ForSer(REFRESH);

    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // 当前显示的条数少于总数，继续加载
        if (mTotalNum > mDatas.size()) {
            // Loads while the server total exceeds the rows held, e.g. 35 against 20; otherwise
            // only the loading footer is closed.
            req191ForSer(LOADMORE);
        } else {
            // 关闭加载
            mLv.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.report) {
            // Trimmed input that is empty shows a prompt instead of sending.
            if (!TextUtils.isEmpty(mEt.getText().toString().trim())) {
                // The poster's id is read from the user manager at the moment of sending.
                mWp426.setUserid(WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getId());
                mWp426.setTargetid(mId);
                mWp426.setTargettype(mTargetType);
                mWp426.setVotetype(mVoteType);
                mWp426.setComment(mEt.getText().toString().trim());
                mWp426.sendRequest(true);
                showProgressDialog();
            } else {
                WinToast.show(mActivity, R.string.article_input_report);
            }
        }

    }

    @Override
    public void onProtocolResult(int protocolID, final Response res, String resJson) {
        hideProgressDialog();
        switch (protocolID) {
            // 评论/点赞列表
            case 191:
                if (res.mError == 0) {
                    // The count is parsed on the callback thread, and every list change happens in
                    // the runnable posted to the UI thread.
                    final M191Result sResult = new M191Result(res.mContent);
                    // 保存总数
                    mTotalNum = Integer.parseInt(sResult.getCount());

                    UtilsThread.getUIHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            // 下拉刷新
                            if (mRefreshFlag) {
                                // For a refresh the list is cleared and the comments are added
                                // back in reverse through addItemToFirst, so server order is kept:
                                // a, b, c are added as c, b, a, each at the front, giving a, b, c.
                                mLv.stopRefresh();
                                mDatas.clear();
                                for (int i = 0, length = sResult.getComments().size(); i < length; i++) {

                                    addItemToFirst(sResult.getComments().get(length - 1 - i));
                                }
                                // 递增页码
                                mNowPageNum++;
                            } else {
                                // 加载更多
                                mLv.stopLoadMore();
                                // Load-more appends only comments not already held, so overlap
                                // from a shifted page is not shown twice.
                                for (int i = 0, length = sResult.getComments().size(); i < length; i++) {
                                    if (!mDatas.contains(sResult.getComments().get(i))) {
                                        mDatas.addLast(sResult.getComments().get(i));
                                    }
                                }
                                // 递增页码
                                mNowPageNum++;
                            }
                            // With a page size of 20, a total of 35 turns load-more on and a total
                            // of 12 turns it off; nothing is done when the state already matches.
                            if (mTotalNum > mPageSize && !mPullLoadEnable) {
                                mPullLoadEnable = true;
                                mLv.setPullLoadEnable(mPullLoadEnable);
                            } else if (mTotalNum <= mPageSize && mPullLoadEnable) {
                                mPullLoadEnable = false;
                                mLv.setPullLoadEnable(mPullLoadEnable);
                            }

                            mAdapter.notifyDataSetChanged();
                        }
                    });


                } else {


                    UtilsThread.getUIHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            String msg = ErrorInfoConstants.getErrMsg(res.mError);
                            if (!TextUtils.isEmpty(msg)) {
                                WinToast.show(mActivity, msg);
                            } else {
                                WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(res.mError));
                            }
                            // Both indicators are stopped because the failed request could have
                            // been either kind.
                            mLv.stopRefresh();
                            mLv.stopLoadMore();
                        }
                    });

                }
                break;

            // 发表评论
            case 426:
                if (res.mError == 0) {

                    UtilsThread.getUIHandler().post(new Runnable() {

                        @Override
                        public void run() {
                            // The new comment is built from the current user and the input text
                            // and put at the front without a reload.
                            WinToast.show(mActivity, R.string.mmbr_loreal_ba_oper_alert_sucess);
                            // 立即刷新界面
                            addItemToFirst(new Comment(mUserInfo.getString("nickName"), mUserInfo.getHeadPic(),
                                    UtilsDate.getNow(), mEt.getText().toString().trim()));
                            mAdapter.notifyDataSetChanged();
                            // Cleared only after the comment above has read the text.
                            mEt.setText("");
                        }
                    });

                    // The broadcast goes out on the callback thread right away, without waiting
                    // for the posted UI update.
                    Intent intent = new Intent();
                    intent.setAction("action_article_comment");// 设置动作
                    LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);

                } else {

                    UtilsThread.getUIHandler().post(new Runnable() {

                        @Override
                        public void run() {

                            WinToast.show(mActivity, ErrorInfoConstants.getErrMsg(res.mError));

                        }
                    });

                }
                break;

            default:
                break;
        }

    }


    /**
     * 获取评论/点赞数据
     *
     * @param isrefresh 是否为下拉刷新
     */
    private void req191ForSer(boolean isrefresh) {
        // 刷新标记
        mRefreshFlag = isrefresh;
        // 设置请求条件
        mWp191.setPage(String.valueOf(mNowPageNum));
        // Only a refresh sends the page size; load-more sets it to null.
        if (mRefreshFlag) {
            // 每页20条
            mWp191.setPagesize(String.valueOf(mPageSize));
        } else {
            mWp191.setPagesize(null);
        }
        mWp191.setTargetId(mId);
        mWp191.setTargetType(mTargetType);
        mWp191.setVoteType(mVoteType);

        // The dialog is closed at the start of onProtocolResult, whichever protocol answers.
        mWp191.sendRequest(true);
        showProgressDialog();
    }


    // 往头部添加评论
    private void addItemToFirst(Comment c) {
        // Duplicates, by Comment equality, are not inserted again.
        if (!mDatas.contains(c)) {
            mDatas.addFirst(c);
        }
    }

}
