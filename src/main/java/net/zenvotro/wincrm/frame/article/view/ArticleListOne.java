/*
 * Shows one article type as a paged list. The constructor wires the list and asks the owning
 * ArticleListActivity for page 1, and the activity passes the server answer back through
 * onProtocolResult. Answers are merged into mInfos on the UI thread, which moves mNowNum to the
 * next page. onScroll asks for that page once the last row shows, and mCurrentResNum keeps a page
 * from being asked for twice. Returning from an article's detail page updates its browse and vote
 * counts in place.
 */
package net.zenvotro.wincrm.frame.article.view;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.Article;
import net.zenvotro.component.protocol.datamodle.M187Result;
import net.zenvotro.component.widget.TitleBarView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.ImgHelper;
import net.zenvotro.wincrm.frame.article.ui.ArticleListActivity;

/**
 * 文章列表-头部样式1: the newest article heads the list with its picture at full width, the others
 * follow as rows of picture, title and date. Pages of 20 load as the list reaches its end; a tap
 * opens the article.
 */
public class ArticleListOne extends FrameLayout implements
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener,
        DataInteractive {

    /** the first article large, the rest as rows */
    protected static final int HEAD_STYLE_PICTURE = 1;
    /** every article as a row */
    protected static final int HEAD_STYLE_ROWS = 3;
    /** titles and dates only */
    protected static final int HEAD_STYLE_TEXT = 4;

    /**
     * Marks the detail-page request, so onActivityResult ignores other results.
     */
    private final static int REQUESTCODE = 0x2017;
    private static final int PAGE_SIZE = 20;

    private ArticleListActivity mFragment;
    private Activity mActivity;
    private ListView mLv;
    private TitleBarView mTitleBar;
    private Adapter mAdapter;
    private List<Article> mInfos = new ArrayList<Article>();
    private String mArticleType;
    private int mHeadStyle;

    /**
     * Page to ask for next, counted from 1.
     */
    private int mNowNum = 1;
    /**
     * Page of the last request; -1 before any request and after a failed one.
     */
    private int mCurrentResNum = -1;
    /**
     * Article count the server reports; while it is 0, scrolling asks for nothing.
     */
    private int mTotalNum = 0;

    public ArticleListOne(ArticleListActivity fragment, String articleTitle, String articleType) {
        this(fragment, articleTitle, articleType, HEAD_STYLE_PICTURE);
    }

    /**
     * fragment must already have an activity. That activity is the context of this view and is
     * also used for inflation and navigation.
     */
    protected ArticleListOne(ArticleListActivity fragment, String articleTitle, String articleType, int headStyle) {
        super(fragment.getActivity());
        mFragment = fragment;
        mActivity = fragment.getActivity();
        mArticleType = articleType;
        mHeadStyle = headStyle;
        LayoutInflater.from(mActivity).inflate(R.layout.crm_frgt_mmbr_goddess_excitingcamp_list, this);
        mLv = (ListView) findViewById(R.id.excitcamp_lv);
        mTitleBar = (TitleBarView) findViewById(R.id.title_bar);
        mTitleBar.setTitle(articleTitle);
        mTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
            }
        });
        mAdapter = new Adapter();
        mLv.setAdapter(mAdapter);
        mLv.setOnItemClickListener(this);
        mLv.setOnScrollListener(this);
        // The first page is asked for right away, before any scrolling.
        reqForSer();
    }

    /**
     * Asks only when the page differs from the last one asked for. After a successful answer
     * mNowNum has moved on, and after a failure mCurrentResNum is -1. Otherwise, repeated scroll
     * events at the end of the list send nothing.
     */
    private void reqForSer() {
        // one request per page until its answer arrives
        if (mCurrentResNum != mNowNum) {
            mFragment.reqForSer(mArticleType, mNowNum);
            mCurrentResNum = mNowNum;
        }
    }

    @Override
    public void onProtocolResult(int resid, Response resp, String text) {
        if (resp.mError == 0) {
            // Parsing and the total happen on the calling thread. The list itself changes only in
            // the posted runnable, on the same thread the adapter reads it from.
            final M187Result sResult = new M187Result(resp.mContent);
            mTotalNum = Integer.parseInt(sResult.getCount());
            UtilsThread.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Articles already present, as equals judges them, are skipped, so a page
                    // loaded twice adds no duplicate rows.
                    for (Article article : sResult.getArticles()) {
                        if (!mInfos.contains(article)) {
                            mInfos.add(article);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mTotalNum > mInfos.size()) {
                        // The next page follows from how many articles are held: 20 loaded of 45
                        // gives page 2, and 40 gives page 3. Once the total is reached mNowNum
                        // stays put, and since it then equals mCurrentResNum, nothing more is
                        // asked for.
                        mNowNum = mInfos.size() / PAGE_SIZE + 1;
                    }
                }
            });
        } else {
            UtilsThread.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    // lets the next scroll ask for the same page again
                    mCurrentResNum = -1;
                    WinToast.show(mActivity, R.string.mmbr_loreal_ba_oper_alert_empty);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The detail page answers with the article id and with flags saying whether the article
        // was browsed or voted.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE && data != null) {
            String id = data.getStringExtra("id");
            if (data.getBooleanExtra("browseflag", false)) {
                for (Article item : mInfos) {
                    // The id is matched ignoring case. Counts are held as strings, so each is
                    // parsed, raised by one and written back.
                    if (item.getId().equalsIgnoreCase(id)) {
                        item.setBrowse_count(String.valueOf(Integer.parseInt(item.getBrowse_count()) + 1));
                    }
                }
            }
            if (data.getBooleanExtra("voteflag", false)) {
                for (Article item : mInfos) {
                    if (item.getId().equalsIgnoreCase(id)) {
                        item.setVote_count(String.valueOf(Integer.parseInt(item.getVote_count()) + 1));
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing opens when the helper supplies no detail class. The tapped article itself
        // travels in the intent, and REQUESTCODE tags the result.
        Class<?> cls = WinJSBridgeHelper.getWebJsBridgeArticleDetailsFragment();
        if (null != cls) {
            Intent intent = new Intent(mActivity, cls);
            intent.putExtra("targettype", "0");
            // Positions map straight onto mInfos because the list has no header views.
            intent.putExtra("article", mInfos.get(position));
            NaviEngine.doJumpForwardWithResult(mActivity, intent, REQUESTCODE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Holds when the last row is on screen and the server has more articles than the list
        // shows, for example 20 rows of 45. Before the first answer mTotalNum is 0, so nothing is
        // requested.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && mTotalNum != 0 && mTotalNum > totalItemCount) {
            reqForSer();
        }
    }

    /**
     * Adapter over mInfos with two row layouts, a large head row and a compact row.
     */
    class Adapter extends BaseAdapter {

        private static final int TYPE_HEAD = 0;
        private static final int TYPE_ROW = 1;

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public Article getItem(int position) {
            return mInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Only position 0 in picture style uses the head layout. Two view types keep recycled
            // head views and row views apart.
            return position == 0 && mHeadStyle == HEAD_STYLE_PICTURE ? TYPE_HEAD : TYPE_ROW;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                if (getItemViewType(position) == TYPE_HEAD) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.crm_item_mmbr_goddess_excitcamp, null);
                    // The head layout has no time view, so mTime stays null here, and its praise
                    // and browse counts are hidden.
                    holder.mDesc = (TextView) convertView.findViewById(R.id.excitcamp_title);
                    holder.mImg = (ImageView) convertView.findViewById(R.id.excitcamp_img);
                    convertView.findViewById(R.id.PraiseBrowseView).setVisibility(View.GONE);
                } else {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.crm_item_mmbr_goddess_master_detail, null);
                    holder.mDesc = (TextView) convertView.findViewById(R.id.desc);
                    holder.mTime = (TextView) convertView.findViewById(R.id.time);
                    holder.mImg = (ImageView) convertView.findViewById(R.id.img);
                }
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Article article = mInfos.get(position);
            holder.mDesc.setText(article.getTitle());
            if (holder.mTime != null) {
                String time = article.getTime();
                // the date part of "yyyy-MM-dd HH:mm:ss"
                holder.mTime.setText(TextUtils.isEmpty(time) ? "---" : (time.length() > 10 ? time.substring(0, 10) : time));
            }
            if (mHeadStyle == HEAD_STYLE_TEXT) {
                // Text style hides every picture. The style never changes for this list, so
                // recycled rows need no reset.
                holder.mImg.setVisibility(View.GONE);
            } else {
                ImgHelper.displayImage(article.getSmall_icon(), holder.mImg);
            }
            return convertView;
        }

        class ViewHolder {
            TextView mDesc;
            TextView mTime;
            ImageView mImg;
        }
    }
}
