/*
 * Renders a comment, vote and share toolbar for a single article or UGC goods item and reports
 * those actions to the server. A caller first runs initComponentForArticle or initComponentForUgc,
 * which stores the target id and a target type ("0" for article, "1" for UGC). Every later click,
 * request and label update reads that id and type. A vote click sends protocol 426, and a
 * successful share sends protocol 425. Both results return through onProtocolResult and are
 * applied on the UI handler, while a local broadcast receiver raises the shown comment count.
 */
package net.zenvotro.wincrm.frame.article.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.libadapter.winshare.WinShareSDKHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.datamodle.Article;
import net.zenvotro.component.protocol.datamodle.CommModel;
import net.zenvotro.component.protocol.datamodle.UgcGoods;
import net.zenvotro.component.protocol.datamodle.Vote;
import net.zenvotro.component.protocol.p4xx.WinProtocol425;
import net.zenvotro.component.protocol.p4xx.WinProtocol426;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareParam;
import net.zenvotro.winbase.libadapter.winsharesdk.ShareResultListenerType;
import net.zenvotro.winbase.libadapter.winsharesdk.WinShareResultListener;
import net.zenvotro.winbase.libadapter.winstat.IWinStat;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsThread;
import net.zenvotro.wincrm.R;
import net.zenvotro.wincrm.frame.article.ui.ShowInfosListFragment;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;

public class ToolbarView extends GoddessBaseView implements View.OnClickListener,IOnResultCallback,WinShareResultListener{
	protected View mRootView;
	protected Context mCt;
	protected TextView mCommentTv,mVoteTv;
	private ImageView mVoteIcon;
	private View mComment,mCollection,mShare;
	private String mArticleOrUgcId, mTargettype;
	private WinProtocol425 mWp425;
	private WinProtocol426 mWp426;
	protected Article mArticle;
	private UgcGoods mUgcGoods;
	/**
	 * mIsOwVote holds the voted state given at init or through setVoteState, and mIsVote turns
	 * true after a successful 426 result in this view; onClick refuses a new vote while either is
	 * true.
	 */
	private boolean mIsVote=false,mIsOwVote=false;
	private ArticleCommentBroadcastReceiver mArticleCommentBroadcastReceiver;
	/**
	 * Parsed from the model in lsetCommentOrVote, then incremented by the broadcast receiver for
	 * each new comment.
	 */
	private int mCommentCount;
	protected String mVoteDesc;
	protected String mCommentDes;

	public ToolbarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ToolbarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ToolbarView(Context context) {
		super(context);
		init(context);
	}
	/**
	 * mCt is later cast to Activity and to IActivityProgressDialog, so the context passed in must
	 * be both or comment, share and vote results throw ClassCastException.
	 */
	protected void init(final Context context){
		mCt = context;
		// getRootView() is overridden to inflate a fresh toolbar layout while mRootView is unset, so
		// it is called once here and the result is kept in mRootView.
		mRootView = getRootView();
		addView(mRootView);
		mCommentTv = (TextView) mRootView.findViewById(R.id.article_comment_desc);
		mVoteTv = (TextView) mRootView.findViewById(R.id.article_collection_desc);
		mVoteIcon = (ImageView) mRootView.findViewById(R.id.article_vote_icon);
		mComment = mRootView.findViewById(R.id.article_comment);
		mCollection = mRootView.findViewById(R.id.article_collection);
		mShare = mRootView.findViewById(R.id.article_share);

		mComment.setOnClickListener(this);
		mCollection.setOnClickListener(this);
		mShare.setOnClickListener(this);
		mWp425 = new WinProtocol425(mCt);
		mWp425.setCallback(this);
		mWp426 = new WinProtocol426(mCt);
		mWp426.setCallback(this);
		mVoteDesc = mCt.getString(R.string.vote);
		mCommentDes = mCt.getString(R.string.comment);
	}
	@Override
	public View getRootView() {
		// After init has stored the inflated layout, this defers to View.getRootView, which
		// returns the top of the attached hierarchy rather than the toolbar layout.
		if (mRootView != null) {
			return super.getRootView();
		}
		// Inflated with attachToRoot false so init can attach it itself with addView.
		return LayoutInflater.from(mCt).inflate(
				R.layout.crm_wgt_article_toolbar, this, false);
	}


	/**
	 * Listens on LocalBroadcastManager for "action_article_comment". Pair it with
	 * unregisterReceiver, which drops the stored receiver and nulls the field, so a second
	 * unregister call does nothing.
	 */
	public void registerReceiver() {
		mArticleCommentBroadcastReceiver = new ArticleCommentBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_article_comment");
		LocalBroadcastManager.getInstance(mCt).registerReceiver(mArticleCommentBroadcastReceiver, intentFilter);
	}
	public void unregisterReceiver() {
		if(mArticleCommentBroadcastReceiver!=null){
			LocalBroadcastManager.getInstance(mCt).unregisterReceiver(mArticleCommentBroadcastReceiver);
			mArticleCommentBroadcastReceiver = null;
		}
	}

	/**
	 * Sets target type "0", then fills the comment and vote labels. It must run before any click,
	 * because onClick reads the id and type it stores.
	 */
	public void initComponentForArticle(Article article){
		mArticle = article;
		initComponent(article.getId(), "0", String.format(mCt.getString(R.string.loreal_goddess_people_praise_ad_browse), article.getVote_count(),article.getBrowse_count()), article.getVoter_header_list(),article.isVoted());
		lsetCommentOrVote(mArticle);
	}

	public void initComponentForUgc(UgcGoods ugcgoods){
		mUgcGoods = ugcgoods;
		initComponent(mUgcGoods.getId(), "1", String.format(mCt.getString(R.string.loreal_goddess_people_praise_ad_browse), mUgcGoods.getVote_count(),mUgcGoods.getBrowse_count()), mUgcGoods.getVote_list(), mUgcGoods.isVoted());
		lsetCommentOrVote(mUgcGoods);
	}


	/**
	 * Only the id, the target type and the voted flag are kept, and the heart icon is set to match
	 * that flag.
	 */
	private void initComponent(String id,String targettype,String desc,List<Vote> prauiseurls,boolean isowvote){
		mArticleOrUgcId = id;
		mTargettype = targettype;
		mIsOwVote = isowvote;
		setVoteState(mIsOwVote);
	}

	public void setVoteState(boolean state){
		mIsOwVote = state;
		if(!mIsOwVote){
			mVoteIcon.setImageResource(R.drawable.crm_ic_ams_vote_heart_nor);
		}else{
			mVoteIcon.setImageResource(R.drawable.crm_ic_ams_vote_heart_prs);
		}
	}


	/**
	 * Casts the model according to mTargettype, so it must follow initComponent with a matching
	 * model. For example, a comment count of "12" shows mCommentDes+"(12)", and a non-numeric
	 * count makes Integer.parseInt throw.
	 */
	public void lsetCommentOrVote(CommModel cmodle) {
    	if("0".equalsIgnoreCase(mTargettype)){
    		mCommentTv.setText(mCommentDes+"("+((Article)cmodle).getComment_count()+")");
    		mCommentCount = Integer.parseInt(((Article)cmodle).getComment_count());
    		mVoteTv.setText(mVoteDesc+"("+((Article)cmodle).getVote_count()+")");
    	}else if("1".equalsIgnoreCase(mTargettype)){
    		mCommentTv.setText(mCommentDes+"("+((UgcGoods)cmodle).getComment_count()+")");
    		mCommentCount = Integer.parseInt(((UgcGoods)cmodle).getComment_count());
    		mVoteTv.setText(mVoteDesc+"("+((UgcGoods)cmodle).getVote_count()+")");
    	}
    }
	public boolean isVote(){
		return mIsVote;
	}
	@Override
	public void onClick(View v) {

		// Built on every click but only sent when the comment button is tapped.
		Intent intent = new Intent(mCt, ShowInfosListFragment.class);
		Bundle bundle = new Bundle();
		bundle.putString("id", mArticleOrUgcId);
		bundle.putString("targettype", mTargettype);
		int id = v.getId();
		if (id == R.id.article_comment) {
			IWinStat mWStatHelper = WinStatHelper.getInstance();
			mWStatHelper.addClickEvent(mCt, "FC_COMMENT_EVENT", mArticleOrUgcId);
			bundle.putString("votetype", "0");
			intent.putExtras(bundle);
			onCommentClick(intent);
		} else if (id == R.id.article_collection) {
			IWinStat mWStatHelper2 = WinStatHelper.getInstance();
			mWStatHelper2.addClickEvent(mCt, "FC_VOTE_EVENT", mArticleOrUgcId);
			// A vote request goes out only if the item was not voted at init and no earlier 426
			// call in this view succeeded; otherwise the "voted" toast is shown.
			if(mIsVote == false && mIsOwVote == false){
				// Votetype "1" is used for the vote request, unlike the "0" put in the comment
				// bundle.
				mWp426.setUserid(WinUserManagerHelper.getUserManager(mCt).getUserInfo().getId());
				mWp426.setTargetid(mArticleOrUgcId);
				mWp426.setTargettype(mTargettype);
				mWp426.setVotetype("1");
				mWp426.sendRequest(true);
			}else{
				WinToast.show(mCt, mCt.getString(R.string.voted));
			}
		} else if (id == R.id.article_share) {
			IWinStat mWStatHelper3 = WinStatHelper.getInstance();
			mWStatHelper3.addClickEvent(mCt, "FC_SHARE_EVENT", mArticleOrUgcId);
			ShareParam param = new ShareParam();
			String content = null;
			// Shares nothing if the model for the current target type was never set. The share
			// text is the title joined directly to the share link.
			if("0".equalsIgnoreCase(mTargettype)&&mArticle!=null){
				content = mArticle.getTitle() + mArticle.getShare_link();
				if (!TextUtils.isEmpty(content)) {
					param.setShareText(content);
					param.setWechatMomentsText(content);
				}
				if (!TextUtils.isEmpty(mArticle.getShare_link())) {
					param.setUrl(mArticle.getShare_link());
					param.setmTitleUrl(mArticle.getShare_link());
				}
				param.setImageUrl(mArticle.getSmall_icon());
				param.setTitle(mArticle.getTitle());

				WinShareSDKHelper.startShare(mCt, param,this);
			}else if ("1".equalsIgnoreCase(mTargettype)&&mUgcGoods!=null){
				content = mUgcGoods.getTitle() + mUgcGoods.getShare_link();
				if (!TextUtils.isEmpty(content)) {
					param.setShareText(content);
					param.setWechatMomentsText(content);
				}
				if (!TextUtils.isEmpty(mUgcGoods.getShare_link())) {
					param.setUrl(mUgcGoods.getShare_link());
					param.setmTitleUrl(mUgcGoods.getShare_link());
				}
				param.setTitle(mUgcGoods.getTitle());
				param.setImageUrl(mUgcGoods.getSmall_icon());
				WinShareSDKHelper.startShare(mCt, param,this);
			}
		}

	}
	/**
	 * Protected so subclasses can change the navigation; the default casts mCt to Activity.
	 */
	protected void onCommentClick(Intent intent) {
		NaviEngine.doJumpForward((Activity) mCt, intent);
	}
	@Override
	public void onProtocolResult(int protocolType, final Response response, String extStr) {
		((IActivityProgressDialog)mCt).hideProgressDialog();
		// The progress dialog is hidden for every protocol type before this switch. The label and
		// icon changes below are posted to the UI handler rather than run on the callback's
		// thread.
		switch (protocolType) {
		case 426:
			UtilsThread.getUIHandler().post(new Runnable() {
				@Override
				public void run() {
					if(response.mError==0){
						// Only bump the displayed count on the first successful vote
						if(!mIsVote){
							if ("0".equalsIgnoreCase(mTargettype)) {
								// The displayed count is the model's count plus one, so a count of
								// "7" shows mVoteDesc+"(8)". The model value itself is left
								// unchanged.
								mVoteTv.setText(mVoteDesc+"("+(Integer.parseInt(mArticle.getVote_count())+1)+")");
							}else if ("1".equalsIgnoreCase(mTargettype)) {
								mVoteTv.setText(mVoteDesc+"("+(Integer.parseInt(mUgcGoods.getVote_count())+1)+")");
							}
							mVoteIcon.setImageResource(R.drawable.crm_ic_ams_vote_heart_prs);
						}
						mIsVote = true;
					}else{
						// A failed request clears mIsVote, so the user can vote again if the item
						// was not already voted at init.
						mIsVote = false;
					}
				}
			});
			break;
		// Result of the share report sent from onResults, shown to the user as a success toast or
		// the error text for the response code.
		case 425:

			UtilsThread.getUIHandler().post(new Runnable() {
				@Override
				public void run() {
					if(response.mError==0){
						WinToast.show(mCt, R.string.mmbr_loreal_ba_oper_alert_sucess);
					}else{
						WinToast.show(mCt, ErrorInfoConstants.getErrMsg(response.mError));
					}
				}
			});
			break;
		default:
			break;
		}

	}

	/**
	 * Counts from the value last parsed in lsetCommentOrVote and rebuilds the label from the same
	 * comment string resource.
	 */
	private class ArticleCommentBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("action_article_comment".equals(action)) {
				mCommentCount++;
				mCommentTv.setText(mCt.getString(R.string.comment)+"("+mCommentCount+")");
			}
		}
	}
	@Override
	public void onResults(String platform, ShareResultListenerType resultListenerType) {
		if(ShareResultListenerType.SHARE_SUCCESS==resultListenerType){
			mWp425.setUserid(WinUserManagerHelper.getUserManager(mCt).getUserInfo().getId());
			mWp425.setTargetid(mArticleOrUgcId);
			mWp425.setTargettype(mTargettype);
			mWp425.setShare_src(platform==null?"error":platform);
			mWp425.sendRequest(true);
			((IActivityProgressDialog)mCt).showProgressDialog();
		}
	}

}
