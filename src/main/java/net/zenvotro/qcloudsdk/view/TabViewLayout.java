/*
 * A tab bar built from a string array: a horizontal row of equally weighted TextViews, one per
 * title, with a 6 pixel underline below. The underline's width is the screen width divided by the
 * tab count. Each tab's view id is its index, so a click passes that index to flingAnimation,
 * which recolors the tabs and slides the underline, and then to the listener. Padding and
 * underline geometry come from screen size, not from this view's measured size.
 */
package net.zenvotro.qcloudsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenvotro.qcloudsdk.R;
import net.zenvotro.winbase.utils.UtilsScreen;

public class TabViewLayout extends LinearLayout implements View.OnClickListener {

    private List<TextView> mTabTextViewList;
    private List<String> mTabList;
    private ITabItemListener mListener;
    //切换动画所需内容
    private Context mContext;
    /**
     * The index of the tab the underline sits under; it starts at 0 and is the start point of the
     * next slide.
     */
    private int mCurrentPage;
    private int mTotalTabChannel;
    //tab item 的上下内边距
    private int mTopPadding = 0;
    private int mBottomPadding = 0;
    private static final float PADDING_WEIGHT = 0.01171875f;

    private int mScreenHeight;
    private int mScreenWidth;

    public TabViewLayout(Context context, int tabTitleRes){
        super(context);
        mContext = context;
        mScreenHeight = UtilsScreen.getScreenHeight(mContext);
        mScreenWidth = UtilsScreen.getScreenWidth(mContext);
        // For example, a 1920 pixel tall screen gives 1920 × 0.01171875 = 22.5, rounded to 23
        // pixels of padding.
        mTopPadding = Math.round(mScreenHeight * PADDING_WEIGHT);
        mBottomPadding = Math.round(mScreenHeight * PADDING_WEIGHT);
        init(tabTitleRes);
    }

    //带图片
    public TabViewLayout(Context context, int tabTitleRes, int tabTextDrawable){
        super(context);
        mContext = context;
        mScreenHeight = UtilsScreen.getScreenHeight(mContext);
        mScreenWidth = UtilsScreen.getScreenWidth(mContext);
        mTopPadding = Math.round(mScreenHeight * PADDING_WEIGHT);
        mBottomPadding = Math.round(mScreenHeight * PADDING_WEIGHT);
        init(tabTitleRes, tabTextDrawable);
    }

    //带图片的初始化
    private void init(int tabTitleRes, int tabTextDrawable) {

        this.setOrientation(LinearLayout.VERTICAL);
        mTabList = new ArrayList<String>();
        String[] tabTitle = this.getResources().getStringArray(tabTitleRes);
        Collections.addAll(mTabList, tabTitle);
        // The drawable array is read with the same index as the titles, so it should list one
        // drawable per title in the same order.
        TypedArray qcloudImgId = getResources().obtainTypedArray(tabTextDrawable);
        mTabTextViewList = new ArrayList<TextView>();
        mTotalTabChannel = mTabList.size();
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mTabList.size(); i++) {
            TextView tvItem = drawTextView(mTabList.get(i), i);
            // The icon goes above the title, and the text size 14 set below replaces the 18 set by
            // drawTextView.
            tvItem.setCompoundDrawablesWithIntrinsicBounds(
                    null, getResources().getDrawable(qcloudImgId.getResourceId(i,0)), null, null);
            tvItem.setCompoundDrawablePadding(7);//设置图片和text之间的间距
            tvItem.setTextSize(14);
            mTabTextViewList.add(tvItem);
            ll.addView(tvItem, ll.getChildCount());
        }
        // The array is recycled only after the loop, because every tab reads its resource id from
        // it.
        qcloudImgId.recycle();
        ll.setBackgroundColor(getResources().getColor(R.color.C16));
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(params);
        // Adding the row first and the underline second fixes them as children 0 and 1;
        // flingAnimation fetches the underline as child 1.
        this.addView(ll, this.getChildCount());
        this.addView(drawBlueLine(mTabList.size()), this.getChildCount());
    }

    //自带初始化
    private void init(int tabTitleRes) {
        this.setOrientation(LinearLayout.VERTICAL);
        mTabList = new ArrayList<String>();
        String[] tabTitle = this.getResources().getStringArray(tabTitleRes);
        Collections.addAll(mTabList, tabTitle);
        mTabTextViewList = new ArrayList<TextView>();
        mTotalTabChannel = mTabList.size();
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < mTabList.size(); i++) {
            TextView tvItem = drawTextView(mTabList.get(i), i);
            mTabTextViewList.add(tvItem);
            ll.addView(tvItem, ll.getChildCount());
        }
        ll.setBackgroundColor(getResources().getColor(R.color.C16));
        LinearLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(params);
        this.addView(ll, this.getChildCount());
        this.addView(drawBlueLine(mTabList.size()), this.getChildCount());
    }

    /**
     * Width 0 with weight 1 gives every tab an equal share of the row. The position doubles as the
     * view id, which is read back as the tab index. Tab 0 starts in C0 and the others in C11.
     */
    private TextView drawTextView(String title, int postion) {
        TextView tvItem = new TextView(mContext);
        LinearLayout.LayoutParams parmas = new LayoutParams(
                0, LayoutParams.WRAP_CONTENT);
        parmas.weight = 1;
        tvItem.setText(title);
        tvItem.setTextSize(18);
        if (postion == 0) {
            tvItem.setTextColor(getResources().getColor(R.color.C0));
        } else {
            tvItem.setTextColor(getResources().getColor(R.color.C11));
        }
        tvItem.setGravity(Gravity.CENTER);
        tvItem.setSingleLine(true);
        tvItem.setPadding(0, mTopPadding, 0, mBottomPadding);
        tvItem.setId(postion);
        tvItem.setLayoutParams(parmas);
        tvItem.setOnClickListener(this);
        return tvItem;
    }

    private TextView drawBlueLine(int size){
        // For example, 1080 pixels across 3 tabs gives a 360 pixel line, drawn as a plain colored
        // TextView.
        int width = Math.round((float)mScreenWidth/size);
        int height = 6;
        TextView blueLineTv = new TextView(mContext);
        LinearLayout.LayoutParams parmas = new LayoutParams(width, height);
        blueLineTv.setBackgroundColor(getResources().getColor(R.color.C0));
        blueLineTv.setLayoutParams(parmas);
        return blueLineTv;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        flingAnimation(id);
        if (mListener != null) {
            mListener.clickTab(id);
        }
    }

    /**
     * Callers can use this to switch tabs from code; doing so does not notify the listener.
     */
    public void flingAnimation(int id) {
        for (TextView tabtextView : mTabTextViewList) {
            if (id == tabtextView.getId()) {
                tabtextView.setTextColor(getResources().getColor(R.color.C0));
                tabtextView.setSelected(true);
            } else {
                tabtextView.setTextColor(getResources().getColor(R.color.C11));
                tabtextView.setSelected(false);
            }
        }
        View unerLineView = this.getChildAt(1);
        // The slide runs between tab left edges measured as fractions of the screen width: with
        // 1080 pixels and 3 tabs, going from tab 0 to tab 2 moves from 0 to 720. fillAfter keeps
        // the line drawn at the end point, but its layout position never moves. That is why each
        // slide starts from mCurrentPage and not from 0.
        Animation translateAnimation = new TranslateAnimation(((float) mCurrentPage * mScreenWidth) / mTotalTabChannel, ((float) mScreenWidth * id) / mTotalTabChannel, 0, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(300);
        unerLineView.startAnimation(translateAnimation);
        mCurrentPage = id;
    }

    public void lsetTabItemListener(ITabItemListener listener) {
        this.mListener = listener;
    }

    public interface ITabItemListener {
        public void clickTab(int position);
    }
}
