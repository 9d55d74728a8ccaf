/*
 * A compound view that inflates one layout holding a title TextView and a HorizontalLayout. Its
 * setters change the title text and give the horizontal layout an adapter, with the user avatar
 * drawable passed along as its default image.
 */
package net.zenvotro.wincrm.frame.article.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.zenvotro.component.widget.HorizontalLayout;
import net.zenvotro.wincrm.R;

/** 点赞以及浏览量内嵌成组件*/
public class PraiseHorizontalView extends FrameLayout{
	private View mRootView;
	private HorizontalLayout mHlayt;
	private Context mCt;
	private TextView mTv;
	public PraiseHorizontalView(Context context) {
		super(context);
		init(context);
	}
	public PraiseHorizontalView(Context context, AttributeSet attrs) {
		// Delegates with defStyle 0, so init runs once for XML inflation.
		this(context, attrs, 0);
	}
	public PraiseHorizontalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		mCt = context;
		// Inflated with attachToRoot false and then added explicitly, so the layout root becomes
		// this view's child and the later findViewById calls can find its widgets.
		mRootView = LayoutInflater.from(context).inflate(R.layout.crm_wgt_mmbr_goddess_parise_horizontal, this, false);
		addView(mRootView);
		mHlayt = (HorizontalLayout)findViewById(R.id.parise_hly);
		mTv = (TextView)findViewById(R.id.pb_tv);
	}

	public void setTitleText(String title){
		mTv.setText(title);
	}

	public void setHlayAdapter(BaseAdapter adapter) {
		mHlayt.setAdapterForArticle(adapter, R.drawable.component_img_mmbr_avatar_user);
	}

}
