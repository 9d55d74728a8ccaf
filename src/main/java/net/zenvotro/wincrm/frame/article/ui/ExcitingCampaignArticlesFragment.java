/*
 * Shows a paged list of type "1" articles from protocol 187, each row with a title, an image, vote
 * and browse counts and a strip of voter avatars backed by its own PraiseAdapter. Loading starts
 * in initFragment and continues from onScroll when the last row is visible and the server reports
 * more. Responses are merged into mDatas on the UI thread, and the next page number is worked out
 * from the list size at 20 per page. A tap opens a detail screen for a result whose vote and
 * browse flags update the stored article in place, while a login result clears everything and
 * reloads from page 1.
 */
package net.zenvotro.wincrm.frame.article.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.Article;
import net.zenvotro.component.protocol.datamodle.M187Result;
import net.zenvotro.component.protocol.datamodle.Vote;
import net.zenvotro.component.protocol.p1xx.WinProtocol187;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.component.widget.ScaleImageView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.utils.UtilsDate;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.ImgHelper;
import net.zenvotro.wincrm.frame.article.LoginHelper;
import net.zenvotro.wincrm.frame.article.adapter.PraiseAdapter;
import net.zenvotro.wincrm.frame.article.view.PraiseHorizontalView;

public class ExcitingCampaignArticlesFragment extends WinResBaseFragment implements AbsListView.OnScrollListener,
        IOnResultCallback, AdapterView.OnItemClickListener {

    private ListView mLv;
    private MyAdapter mAdapter;

    /**
     * Total article count from the last successful response; 0 means nothing has loaded yet, which
     * keeps onScroll from requesting pages.
     */
    private int mTotalNum = 0;/*总数*/
    /**
     * Next page to request, starting at 1.
     */
    private int mNowNum = 1;/*当前的页码*/
    /**
     * Page most recently sent; -1 means the next reqForSer call is allowed to send.
     */
    private int mCurrentResNum = -1;/*当前请求的页码*/

    private List<Article> mDatas;
    /**
     * One praise adapter per article, keyed by article id, filled only by addItem.
     */
    private HashMap<String, PraiseAdapter> mPraiseAdapters;

    private WinProtocol187 mWp187;
    /**
     * Marks the detail screen's result in onActivityResult.
     */
    private static final int REQUESTCODE = 8213;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.setContentView(R.layout.crm_frgt_mmbr_goddess_excitingcamp_list);
        mLv = (ListView) findViewById(R.id.excitcamp_lv);
        setPageId("FC_ARTICLE_LIST");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragment() {
        super.initFragment();
        mDatas = new ArrayList<>();
        mPraiseAdapters = new HashMap<>();
        // Created after mDatas exists, because every adapter method reads it directly.
        mAdapter = new MyAdapter();
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
        mLv.setOnScrollListener(this);

        mWp187 = new WinProtocol187(mActivity);
        mWp187.setCallback(this);
        mTitleBarView.setTitle(getString(R.string.loreal_goddess_excitcamp_title));
        mTitleBarView.setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });

        // The first page is requested once the list and protocol are ready.
        reqForSer(mNowNum);
    }

    /**
     * Sends only when mNowNum differs from the page last sent: after page 2 goes out, repeated
     * onScroll calls do nothing until a response moves mNowNum to 3. Every caller passes mNowNum
     * as page.
     */
    private synchronized void reqForSer(int page) {
        if (mCurrentResNum != mNowNum) {
            mWp187.setType("1");
            mWp187.setPage(String.valueOf(page));
            mWp187.sendRequest(true);
            showProgressDialog();
            // Recording the page here is what blocks repeats until a response or a reset changes
            // one of the two numbers.
            mCurrentResNum = mNowNum;
        }
    }

    /**
     * Articles already in mDatas, by Article equality, are skipped, so an overlapping page adds no
     * duplicates. Each new article gets a praise adapter whose successful praise runs
     * refreshViewAfterParise.
     */
    private synchronized void addItem(List<Article> datas) {
        for (int i = 0, length = datas.size(); i < length; i++) {
            Article ar = datas.get(i);
            if (!mDatas.contains(ar)) {
                PraiseAdapter pa = new PraiseAdapter(mActivity, ar.getVoter_header_list(), ar.getId(), "0");
                pa.setOperPraiseLister(new PraiseAdapter.ICallBack() {

                    @Override
                    public void onResult(String targetid, boolean reuslt) {
                        if (reuslt) {
                            // With both flags true, a praise adds the current user to the strip
                            // and raises both the vote and browse counts.
                            refreshViewAfterParise(targetid, true, true);
                        }
                    }
                });
                mPraiseAdapters.put(ar.getId(), pa);
                mDatas.add(ar);
            }

        }
    }

    // 经过某一操作之后，重新更新对应的界面
    private void refreshViewAfterParise(String articleId, boolean isvote, boolean isbrowse) {
        // Does nothing when both flags are false. Each article whose id matches case-insensitively
        // is updated in place, and the last match's index is kept for the set call.
        if (isvote || isbrowse) {
            Article operArticle = null;
            int location = 0;
            for (int i = 0, length = mDatas.size(); i < length; i++) {
                Article ar = mDatas.get(i);
                if (ar.getId().equalsIgnoreCase(articleId)) {
                    if (isvote) {
                        List<Vote> temporaryVote = new ArrayList<Vote>();
                        // Slot 0 is replaced with a Vote holding null fields and a true flag; set
                        // requires the voter list to have at least one entry.
                        ar.getVoter_header_list().set(0, new Vote(null, null, null, true));
                        temporaryVote.addAll(ar.getVoter_header_list());

                        // The current user is appended to the avatar strip only when logged in;
                        // otherwise the counts still change.
                        if (LoginHelper.loginState(mActivity)) {
                            temporaryVote.add(new Vote(WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getString("nickName"),
                                    UtilsDate.getNow(), WinUserManagerHelper.getUserManager(mActivity).getUserInfo().getHeadPic(), true));
                        }
                        ar.setVoter_header_list(temporaryVote);
                        // The article's praise adapter gets the same new list, so its strip
                        // redraws.
                        mPraiseAdapters.get(ar.getId()).updata(temporaryVote);
                        // Counts are stored as strings, e.g. "12" is parsed and saved as "13"; a
                        // non-numeric count throws NumberFormatException.
                        int temporaryVoteCount = Integer.parseInt(ar.getVote_count()) + 1;
                        ar.setVote_count(String.valueOf(temporaryVoteCount));
                    }

                    if (isbrowse) {
                        int temporaryBrowseCount = Integer.valueOf(ar.getBrowse_count()) + 1;
                        ar.setBrowse_count(String.valueOf(temporaryBrowseCount));
                    }
                    operArticle = ar;
                    location = i;
                }
            }
            if (operArticle != null) {
                mDatas.set(location, operArticle);
                // The article was changed in place, so a redraw is enough to show the new counts.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onProtocolResult(final int protocolID, final Response res, String resJson) {
        hideProgressDialog();
        if (res.mError == 0) {

            final M187Result sResult = new M187Result(res.mContent);
            // The count is parsed on the callback thread, while mDatas and the adapter are changed
            // only inside the posted runnable on the UI thread.
            mTotalNum = Integer.parseInt(sResult.getCount());
            UtilsThread.getUIHandler().post(new Runnable() {

                @Override
                public void run() {
                    // An empty or missing page changes nothing, so mNowNum still equals
                    // mCurrentResNum and later scrolls send no request.
                    if (sResult.getArticles() != null && sResult.getArticles().size() > 0) {
                        addItem(sResult.getArticles());
                        mAdapter.notifyDataSetChanged();
                        if (mTotalNum > mDatas.size()) {
                            // The next page comes from the list size at 20 per page: 40 articles
                            // give 40 / 20 + 1 = 3, and 45 also give 3. Once all articles are
                            // loaded mNowNum is left as it is.
                            mNowNum = mDatas.size() / 20 + 1;
                        }
                    }
                }
            });
        } else {
            UtilsThread.getUIHandler().post(new Runnable() {

                @Override
                public void run() {
                    // Resetting to -1 lets the next scroll resend the same page after a failure.
                    mCurrentResNum = -1;
                    WinToast.show(mActivity, R.string.mmbr_loreal_ba_oper_alert_fail);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible row, e.g. first 15 plus 5 visible gives 20.
        int lastItem = firstVisibleItem + visibleItemCount;
        // Loads only when the total is known, the bottom is on screen and the server holds more
        // than the list shows; this fires on every scroll, and the guard in reqForSer stops
        // duplicates.
        if (mTotalNum != 0 && lastItem == totalItemCount && mTotalNum > totalItemCount) {

            reqForSer(mNowNum);

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // When no detail activity class is available, the tap does nothing.
        Class<?> cls = WinCordovaHelper.getWebActionArticleDetailsActivity();

        if (cls != null) {
            Intent intent = new Intent(mActivity, cls);
            intent.putExtra("targettype", "0");
            intent.putExtra("article", mDatas.get(position));
            // The detail screen reports back under REQUESTCODE with the article id and the vote
            // and browse flags.
            NaviEngine.doJumpForwardWithResult(mActivity, intent, REQUESTCODE);
        }
    }

    /**
     * Reads mDatas directly, so every change to it needs notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Article getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused; the holder keeps the child views so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = ExcitingCampaignArticlesFragment.this.mInflater.inflate(R.layout.crm_item_mmbr_goddess_excitcamp, null);
                holder.title = (TextView) convertView.findViewById(R.id.excitcamp_title);
                holder.img = (ScaleImageView) convertView.findViewById(R.id.excitcamp_img);
                holder.phv = (PraiseHorizontalView) convertView.findViewById(R.id.PraiseBrowseView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Article data = mDatas.get(position);
            if (data != null) {
                holder.title.setText(data.getTitle());
                ImgHelper.displayImage(data.getSmall_icon(), holder.img);
                // The format string receives the vote count first, then the browse count.
                holder.phv.setTitleText(String.format(getString(R.string.loreal_goddess_people_praise_ad_browse),
                        data.getVote_count(), data.getBrowse_count()));
                // Any article added through addItem has a praise adapter under its id.
                holder.phv.setHlayAdapter(mPraiseAdapters.get(data.getId()));
            }

            return convertView;
        }

        class ViewHolder {
            TextView title;
            ScaleImageView img;
            PraiseHorizontalView phv;
        }

    }

    // 接收返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Missing flags default to false, and then refreshViewAfterParise changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE) {
            String id = data.getStringExtra("id");
            boolean isvote = data.getBooleanExtra("voteflag", false);
            boolean isbrowse = data.getBooleanExtra("browseflag", false);
            refreshViewAfterParise(id, isvote, isbrowse);
        } else if (resultCode == Activity.RESULT_OK && requestCode == LoginHelper.LOGINREQUESTCODE) {

            // 重新加载页面

            mDatas.clear();
            // Adapters are cleared with the articles so that reloaded articles get fresh ones in
            // addItem.
            mPraiseAdapters.clear();
            mAdapter.notifyDataSetChanged();

            mNowNum = 1;
            // Needed because mNowNum is now 1, and if page 1 was the last one sent, the guard
            // would block the reload.
            mCurrentResNum = -1;
            reqForSer(mNowNum);

        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        // Clears the shared image cache when the list goes away.
        ImgHelper.imgDownloaderClearCache();
        super.onDestroy();
    }

}
