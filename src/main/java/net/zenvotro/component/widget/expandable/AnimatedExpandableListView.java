/*
 * Fades in the children of a group opened through expandGroupWithAnimation. The view marks that
 * group in its adapter, and the adapter starts an alpha animation on each child view it hands out
 * for that group. The mark is cleared after the last child or after the next layout pass, so later
 * rebinds of those rows are not faded again. Collapsing uses the plain collapseGroup.
 */
package net.zenvotro.component.widget.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 展开/收起分组时带动画的ExpandableListView：展开后子项淡入。
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 300;

    /**
     * Adapter whose children are given through getRealChildView / getRealChildrenCount; the
     * group being expanded animates its children in.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        /**
         * -1 means no group is animating.
         */
        private int mAnimatingGroup = -1;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Final, so subclasses supply children only through getRealChildView, and the fade is
         * applied around it.
         */
        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            View view = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            if (groupPosition == mAnimatingGroup) {
                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(ANIMATION_DURATION);
                view.startAnimation(animation);
                if (isLastChild) {
                    // The group counts as fully shown once its last child is bound, so later
                    // rebinds are not faded.
                    mAnimatingGroup = -1;
                }
            }
            return view;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }

    private AnimatedExpandableListAdapter mAdapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(android.widget.ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            mAdapter = (AnimatedExpandableListAdapter) adapter;
        }
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        if (mAdapter != null) {
            mAdapter.mAnimatingGroup = groupPos;
        }
        // The mark is set before expanding, so it is in place when the group's children are next
        // bound.
        return expandGroup(groupPos);
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        return collapseGroup(groupPos);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (mAdapter != null) {
            // Clearing after every layout limits the fade to the pass that first shows the
            // expanded children.
            mAdapter.mAnimatingGroup = -1;
        }
    }
}
