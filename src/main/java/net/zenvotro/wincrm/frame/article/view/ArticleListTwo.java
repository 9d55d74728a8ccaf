/*
 * A FrameLayout that shows one article type as a paged multi-column list, fetched through the
 * owning ArticleListActivity. The constructor inflates the layout, wires the adapter and
 * listeners, sets the title from the type, then asks for page 1. The owner hands server replies to
 * onProtocolResult, which merges them into mInfos on the UI thread and advances mNowNum. onScroll
 * requests the next page when the bottom is reached. Tapping a row opens a detail screen for a
 * result, and onActivityResult updates that article's vote and browse counts locally.
 */
package net.zenvotro.wincrm.frame.article.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.Article;
import net.zenvotro.component.protocol.datamodle.M187Result;
import net.zenvotro.component.protocol.datamodle.Vote;
import net.zenvotro.component.protocol.p1xx.WinProtocol187;
import net.zenvotro.component.widget.MultiColumnListView;
import net.zenvotro.component.widget.ScaleImageView;
import net.zenvotro.component.widget.TitleBarView;
import net.zenvotro.component.widget.plalistview.PLA_AbsListView;
import net.zenvotro.component.widget.plalistview.PLA_AdapterView;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.ImgHelper;
import net.zenvotro.wincrm.frame.article.ui.ArticleListActivity;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 主界面上gridview的数据展示和浏览页
 */
public class ArticleListTwo extends FrameLayout implements
		PLA_AdapterView.IOnItemClickListener,
		PLA_AbsListView.IOnScrollListener,
		DataInteractive {
	private MultiColumnListView mLv;
	private Adapter mAdapter;
	private List<Article> mInfos;
	private TitleBarView mTitleBar;
	/**
	 * Next page number to request, starting at 1.
	 */
	private int mNowNum = 1;
	/**
	 * Page most recently requested; -1 means none, so any page may be requested again.
	 */
	private int mCurrentResNum = -1;
	/**
	 * Total article count reported by the server; it stays 0 until the first successful reply, and
	 * onScroll does no paging while it is 0.
	 */
	private int mTotalNum = 0;
	private WinProtocol187 mWp187;
	private ArticleListActivity mFragment;
	private WinStatBaseActivity mActivity;
	private String mArticleTitle;
	private String mArticleType;
	/**
	 * Request code for the detail screen; onActivityResult acts only on results carrying it.
	 */
	private final static int  REQUESTCODE = 0x2016;

	public ArticleListTwo(ArticleListActivity fragment, String articleTitle, String articleType){
		super(fragment.getActivity());
		mFragment = fragment;

		// The fragment's activity must be a WinStatBaseActivity, or this cast throws.
		mActivity = (WinStatBaseActivity) mFragment.getActivity();

        LayoutInflater.from(mActivity).inflate(R.layout.crm_frgt_mmbr_goddess_master_list, this);
		mArticleTitle = articleTitle;
		mArticleType = articleType;
		// init must run first so the adapter, list and title bar exist before any reply arrives.
		init();
		reqForSer();
	}

	private void init(){
		mLv = (MultiColumnListView) findViewById(R.id.master_details_lv);
		mTitleBar = (TitleBarView) findViewById(R.id.title_bar);
		mInfos =  new ArrayList<Article>();
		mAdapter = new Adapter();
		mLv.setAdapter(mAdapter);
		mLv.lsetOnItemClickListener(this);
		mLv.lsetOnScrollListener(this);
		initTitleBar();
	}

	/**
	 * Skips articles already held, judged by Article.equals, so overlapping pages do not add
	 * duplicate rows.
	 */
	private void addItem(List<Article> datas){
		int length = datas.size();
		for(int i=0; i < length; i++){
			if(!mInfos.contains(datas.get(i))){
				mInfos.add(datas.get(i));
			}
		}
	}

	private void initTitleBar() {

		// mArticleType must parse as an int or construction throws; values other than 2 to 5 leave
		// the title and page id unset.
		switch(Integer.parseInt(mArticleType)){
			case 3:
                mTitleBar.setTitle(mActivity.getString(R.string.loreal_goddess_masterring_menu_item_theme_beauty));
                mActivity.setPageId("FC_Adol_Guide");
				break;
			case 4:
                mTitleBar.setTitle(mActivity.getString(R.string.loreal_goddess_masterring_menu_item_theme_fashion));
                mActivity.setPageId("FC_Share_Fasion");
				break;
			case 5:
                mTitleBar.setTitle(mActivity.getString(R.string.loreal_goddess_masterring_menu_item_theme_spicy));
                mActivity.setPageId("FC_Trend_Log");
				break;
			case 2:
                mTitleBar.setTitle(mActivity.getString(R.string.loreal_goddess_masterring_menu_item_theme_charm));
                mActivity.setPageId("FC_Beauty_Class");
				break;
			default:

		}

		mTitleBar.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                NaviEngine.doJumpBack(mActivity);
			}

		});
	}

	/**
	 * Sends only when the page differs from the last one asked for, so repeated bottom-of-list
	 * scroll events produce a single request per page.
	 */
	private void reqForSer(){
		if(mCurrentResNum != mNowNum) {
			mFragment.reqForSer(mArticleType, mNowNum);
			mCurrentResNum = mNowNum;
		}
	}

	@Override
	public void onProtocolResult(int resid, Response resp, String text) {
		if(resp.mError == 0){
			final M187Result sResult =  new M187Result(resp.mContent);
			// Runs off the UI thread; count must be numeric or parseInt throws.
			mTotalNum = Integer.parseInt(sResult.getCount());
			UtilsThread.getUIHandler().post(new Runnable(){
				@Override
				public void run() {
					addItem(sResult.getArticles());
					mAdapter.notifyDataSetChanged();
					// Assumes 20 articles per page: with 40 held and a total of 55, mNowNum
					// becomes 40/20+1 = 3. When everything is held, mNowNum stays unchanged and no
					// further request fires.
					if(mTotalNum > mInfos.size()){
						mNowNum = mInfos.size()/20 + 1 ;
					}
				}

			});

		}else{
			UtilsThread.getUIHandler().post(new Runnable(){
				@Override
				public void run() {
					// Clearing the marker lets the next scroll to the bottom retry the same page.
					mCurrentResNum = -1;
					WinToast.show(mActivity, R.string.mmbr_loreal_ba_oper_alert_empty);
				}

			});
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUESTCODE:
					// The detail screen reports the article id and whether it was voted on or
					// browsed.
					refreshDataAfterParise(data.getStringExtra("id"),data.getBooleanExtra("voteflag", false),data.getBooleanExtra("browseflag",false));
					break;
				default:
			}
		}
	}

	/**
	 * Finds every article whose id matches case-insensitively and bumps its counters in place,
	 * e.g. vote_count "12" becomes "13". With a vote, the voter header list must have at least one
	 * entry or set(0) throws. The list is then copied into a new ArrayList. The final set writes
	 * the last match back at its own index.
	 */
	private void refreshDataAfterParise(String id,boolean isvote,boolean isbrowse){
		if(isvote || isbrowse){
			Article operArticle = null;
			int location = 0;
			int length = mInfos.size();
			for(int i = 0; i < length; i++){
				Article item = mInfos.get(i);
				if(item.getId().equalsIgnoreCase(id)){
					if(isvote){
						List<Vote> temporaryVote = new ArrayList<Vote>();
						item.getVoter_header_list().set(0,new Vote(null, null, null, true));
						temporaryVote.addAll(item.getVoter_header_list());
						item.setVoter_header_list(temporaryVote);
						int temporaryVoteCount = Integer.parseInt(item.getVote_count()) + 1;
						item.setVote_count(String.valueOf(temporaryVoteCount));
					}
					if(isbrowse){
						int temporaryBrowseCount = Integer.valueOf(item.getBrowse_count()) + 1;
						item.setBrowse_count(String.valueOf(temporaryBrowseCount));
					}
					operArticle = item;
					location = i;
				}
			}
			if(operArticle != null)
				mInfos.set(location, operArticle);
		}
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View content, int index,
							long rowid) {
		// When no detail class is available, a tap does nothing.
		Class<?> cls = WinJSBridgeHelper.getWebJsBridgeArticleDetailsFragment();
		if (null != cls) {
			Intent intent = new Intent(mActivity, cls);
			intent.putExtra("targettype", "0");
			// The row index is used directly as a position in mInfos.
			intent.putExtra("article", mInfos.get(index));
			NaviEngine.doJumpForwardWithResult(mActivity, intent, REQUESTCODE);
		}
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The bottom is reached when the last visible row is the last item. Example: 55 total with
		// 40 loaded requests the next page; nothing is requested before the first reply (total 0)
		// or once all rows are present.
		if (firstVisibleItem + visibleItemCount == totalItemCount
				&& mTotalNum != 0 && mTotalNum > totalItemCount) {
			reqForSer();
		}
	}

	class Adapter extends BaseAdapter{
		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public Article getItem(int index) {
			return mInfos.get(index);
		}

		@Override
		public long getItemId(int index) {
			// The row position serves as the id.
			return index;
		}

		@Override
		public View getView(int index, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled rows through the ViewHolder stored as the tag, so each row layout is
			// inflated only once.
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.crm_item_mmbr_goddess_master_detail,null);
				holder.mImg = (ScaleImageView) convertView.findViewById(R.id.img);
				holder.mDesc = (TextView) convertView.findViewById(R.id.desc);
				holder.mTime = (TextView) convertView.findViewById(R.id.time);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			Article article = mInfos.get(index);
			if( article != null ){
				holder.mDesc.setText(article.getTitle());
				if(!TextUtils.isEmpty(article.getTime())){
					try {
						// Shows the first 10 characters; a shorter string throws and falls back to
						// the full text.
						holder.mTime.setText(article.getTime().substring(0, 10));
					} catch (Exception ex) {
						WinLog.e(ex);
						holder.mTime.setText(article.getTime());
					}
				}else{
					// Placeholder text when the article has no time.
					holder.mTime.setText("---");
				}

				ImgHelper.displayImage(article.getSmall_icon(),
						holder.mImg);
			}
			return convertView;
		}

		class ViewHolder{
			TextView mDesc;
			TextView mTime;
			ScaleImageView mImg;
		}

	}

	@SuppressLint("NewApi")
	public void clearMemory(){
		Bitmap mResImgLoading = ((BitmapDrawable)getResources().getDrawable(ImgHelper.IMG_DRAWABLE_LOADING_RESID)).getBitmap();
		Bitmap mResImgFail = ((BitmapDrawable)getResources().getDrawable(ImgHelper.IMG_DRAWABLE_FAIL_DEFAULT_RESID)).getBitmap();

		int count = mLv.getChildCount();
		for(int i=0;i<count;i++){
			// Rows without an R.id.img view are skipped.
			ImageView imgView = (ImageView) mLv.getChildAt(i).findViewById(R.id.img);
			if(imgView!=null){
				Drawable drawable = imgView.getDrawable();
				if(drawable != null&&(drawable instanceof BitmapDrawable)){

					BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
					Bitmap bitmap = bitmapDrawable.getBitmap();
					if(bitmap!=null&&!bitmap.isRecycled()){
						if(!bitmap.sameAs(mResImgLoading)&&!bitmap.sameAs(mResImgFail)){
							bitmap.recycle();
						}
					}
				}
			}
		}
	}
}
