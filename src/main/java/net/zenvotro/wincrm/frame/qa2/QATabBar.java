/*
 * Builds a row of equal-width tabs inside a given LinearLayout and tracks which tab is selected.
 * Each tab is inflated from a layout and wrapped in a TabHolder. It is keyed by the tree code of a
 * ResourceObject, which is stored as the tab view's tag. Clicks, select(int) and select(String)
 * all end in one private select that sets the selected state on every tab and then tells the
 * listener the tab's position and id. Icons are set by position as selected/unselected state
 * lists.
 */
package net.zenvotro.wincrm.frame.qa2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.utils.UtilsObject;
import net.zenvotro.wincrm.R;

public class QATabBar {

    /**
     * Tabs in the order they were added. The index used by select(int), setTabIcon and the
     * listener callback is the position in this list.
     */
    private List<TabHolder> mChildren = new ArrayList<TabHolder>();

    /**
     * Null until a tab is selected. It is reset to null by removeAll or by selecting an id that
     * matches no tab.
     */
    private TabHolder mSelected;

    private LinearLayout mTabBarView;

    private Context mContext;

    private QATabBarListener mListener;

    public QATabBar(Context context, LinearLayout layout) {
        mContext = context;
        mTabBarView = layout;
    }

    /**
     * Clears the selection, the holders and the views together, so positions in mChildren keep
     * matching the bar's child views.
     */
    public void removeAll() {
        mSelected = null;
        mChildren.clear();
        mTabBarView.removeAllViews();
    }

    public void addTab(ResourceObject resObj, String text) {
        if (resObj == null || TextUtils.isEmpty(resObj.getTreeCode())) {
            throw new IllegalArgumentException("tab id can not be empty.");
        }

        // Adding an id that already exists reuses its tab. Only the text and click listener are
        // set again, and the tab keeps its position.
        TabHolder holder = this.findTab(resObj.getTreeCode());
        if (holder == null) {
            FrameLayout tab = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.crm_wgt_qa2_tab, null);
            // Width 0 with weight 1 gives every tab an equal share of the bar's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            mTabBarView.addView(tab, mTabBarView.getChildCount(), lp);

            holder = new TabHolder();
            holder.mLayout = tab;
            holder.mTitleView = (TextView) tab.findViewById(R.id.wgt_qa_tab_textview);
            holder.mIconView = (ImageView) tab.findViewById(R.id.wgt_qa_tab_imageview);
            mChildren.add(holder);
        }

        // The tree code is stored on the view as its tag. findTab, getSelected and the click
        // listener all read it back from there.
        holder.setTag(resObj.getTreeCode());
        holder.setText(text);
        holder.setOnClickListener(mClickListener);
    }

    public String getSelected() {
        return mSelected != null ? (String) mSelected.getTag() : null;
    }

    private TabHolder findTab(String id) {
        TabHolder holder = null;
        for (TabHolder h : mChildren) {
            if (UtilsObject.equal(id, h.getTag())) {
                holder = h;
                break;
            }
        }
        return holder;
    }
    
    /**
     * Picks the drawable from the position among the tabs present at the time of the call. With
     * three tabs, index 0 gets left, 2 gets right and 1 gets center. A single tab (index 0, size
     * 1) fails both tests and gets center.
     */
    private void updateBackground(int index) {
        int size = mChildren.size();
        if (index == 0 && index < size - 1) {
            mChildren.get(index).setBackground(R.drawable.crm_selector_qa_tab_left);
        } else if (index == size - 1 && index > 0) {
            mChildren.get(index).setBackground(R.drawable.crm_selector_qa_tab_right);
        } else {
            mChildren.get(index).setBackground(R.drawable.crm_selector_qa_tab_center);
        }
    }
    
    public void select(int index) {
        if (index < 0 || index >= mChildren.size()) {
            return;
        }
        TabHolder holder = mChildren.get(index);
        // Selecting the tab that is already selected does nothing, so the listener is not told
        // again.
        if (!UtilsObject.equal(holder.getTag(), getSelected())) {
            select(holder);
        }
    }

    public void select(String id) {
        // For an id with no tab, findTab returns null. select then clears every tab's selected
        // state and does not call the listener.
        if (!TextUtils.equals(getSelected(), id)) {
            TabHolder tab = this.findTab(id);
            select(tab);
        }
    }

    private void select(TabHolder tabHolder) {
        mSelected = tabHolder;
        for (TabHolder tv : mChildren) {
            // Every tab is updated, not just the old and new ones, so at most one tab shows as
            // selected.
            tv.setSelected(mSelected == tv);
        }

        if (mListener != null && tabHolder != null) {
            // The position comes from indexOf, which matches the holder by identity because
            // TabHolder does not override equals.
            mListener.onSelect(mChildren.indexOf(tabHolder), (String)tabHolder.getTag());
        }
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the tree code set in addTab, so a click selects by id.
            select((String) v.getTag());
        }
    };

    /**
     * tab selection listener
     * 
     * @param listener - {@link} QATabBarListener
     */
    public void setTabBarListener(QATabBarListener listener) {
        mListener = listener;
    }
    
    /**
     * set tab's icon
     * 
     * @param resObj - {@link} ResourceObject
     * @param norDrawable - normal drawable
     * @param prsDrawable - selected drawable 
     * @param index - index of the tab
     */
    public void setTabIcon(ResourceObject resObj, Drawable norDrawable, Drawable prsDrawable, int index) {
        if (resObj == null || TextUtils.isEmpty(resObj.getTreeCode())) {
            return;
        }
        
        // A state list is built only when both drawables are given. Otherwise null is passed on
        // and the icon stays as it was, but the background is still set.
        StateListDrawable statelistDrawable = null;
        if (norDrawable != null && prsDrawable != null) {
            statelistDrawable = new StateListDrawable();
            // The negated attribute matches the unselected state, so the icon swaps when
            // setSelected toggles the image view.
            statelistDrawable.addState(new int[] {android.R.attr.state_selected}, prsDrawable);
            statelistDrawable.addState(new int[] {-android.R.attr.state_selected}, norDrawable);
        }
        
        // An index out of range is ignored.
        if (index < mChildren.size() && index >= 0) {
            mChildren.get(index).setIcon(statelistDrawable, index);
        }
    }
    
    class TabHolder {
        public FrameLayout mLayout;
        public TextView mTitleView;
        public ImageView mIconView;

        public void setTag(String tag) {
            mLayout.setTag(tag);
        }

        public Object getTag() {
            return mLayout.getTag();
        }

        public void setText(String txt) {
            mTitleView.setText(txt);
        }

        public void setOnClickListener(View.OnClickListener listener) {
            mLayout.setOnClickListener(listener);
        }
        
        public void setBackground(int resid) {
            mLayout.setBackgroundResource(resid);
        }

        /**
         * The frame, the text and the icon are all marked, so any state-list drawables on them
         * follow the selection.
         */
        public void setSelected(boolean selected) {
            mLayout.setSelected(selected);
            mTitleView.setSelected(selected);
            mIconView.setSelected(selected);
        }

        public void setIcon(StateListDrawable statelistDrawable, int index) {
            if (statelistDrawable != null) {
                mIconView.setImageDrawable(statelistDrawable);
            }
            updateBackground(index);
        }
    }
}
