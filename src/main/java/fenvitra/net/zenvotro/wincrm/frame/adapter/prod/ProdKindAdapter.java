/*
 * Feeds a two-level expandable list of product kinds, in which each KindLevelOne group holds its
 * KindLevelTwo children, and highlights one checked entry. The checked entry is kept as a group
 * index plus a child index, and child -1 means the group itself is checked. setCheckPosition
 * changes both indexes and triggers a full redraw. The group and child view methods compare their
 * positions against the indexes to choose backgrounds and text colours. Group and child rows share
 * one item layout, and each kind of row recycles its views through a holder stored as the view's
 * tag.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.prod;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.p3xx.model.KindLevelOne;
import net.zenvotro.component.protocol.p3xx.model.KindLevelTwo;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsCollections;

import fenvitra.net.zenvotro.wincrm.R;

public class ProdKindAdapter extends CommExpandableAdapter<KindLevelOne> {

    private LayoutInflater mInflater;

    /**
     * Group 0 starts checked, so before any setCheckPosition call the first group is drawn as
     * selected.
     */
    private int mGroupChecked = 0;

    /**
     * -1 is the sentinel for no child; with it, the checked group itself gets the pressed
     * background rather than one of its children.
     */
    private int mChildChecked = -1;

    private Context mContext;


    public ProdKindAdapter(Activity activity, List<KindLevelOne> names) {
        super(names);
        mInflater= LayoutInflater.from(activity);
        mContext = WinBase.getApplicationContext();
    }

    /**
     * Returns null when there are no groups or the group has no children; otherwise childPosition
     * must be inside that group's list, or get throws IndexOutOfBoundsException.
     */
    @Override
    public Object getChild(
            int groupPosition,
            int childPosition) {

        if(!UtilsCollections.isEmpty(mObjects)){
            List<KindLevelTwo> objects = mObjects.get(groupPosition).getKindLevelTwos();
            if(!UtilsCollections.isEmpty(objects)){
                return objects.get(childPosition);
            }
        }


        return null;
    }

    /**
     * Pass childPosition -1 to mark a whole group. For example, setCheckPosition(2, -1) gives
     * group 2 the pressed background, while setCheckPosition(2, 1) gives group 2 the normal
     * background and highlights its second child; every row is rebound by notifyDataSetChanged.
     */
    public void setCheckPosition(int groupPosition, int childPosition){
        mGroupChecked = groupPosition;
        mChildChecked = childPosition;
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {

        GroupViewHolder vholder = null;
        if (view == null) {
            vholder = new GroupViewHolder();
            view = mInflater.inflate(R.layout.saler_item_prod_filter, null);
            view.setTag(vholder);
        } else {
            vholder = (GroupViewHolder) view.getTag();
        }
        // Views are looked up again on every call, including for reused views, so the holder is
        // refreshed before fillData uses it.
        vholder.name = (TextView) view.findViewById(R.id.tv_name);
        vholder.filterArrow = (ImageView) view.findViewById(R.id.filter_arrow);
        vholder.prodKindLayout = (RelativeLayout) view.findViewById(R.id.bg_prod_kind);
        vholder.fillData(groupPosition);

        if (isExpanded) {
            vholder.filterArrow.setImageResource(R.drawable.saler_ic_arrow_filter_open);

        } else {
            vholder.filterArrow.setImageResource(R.drawable.saler_ic_arrow_filter_close);
        }
        // There are three outcomes: the checked group with no checked child is pressed, the
        // checked group whose child is checked is normal, and every other group is empty.
        if (groupPosition == mGroupChecked) {
            if(mChildChecked == -1){
                vholder.prodKindLayout.setBackgroundResource(R.drawable.saler_bg_kind_prs);
            } else {
                vholder.prodKindLayout.setBackgroundResource(R.drawable.saler_bg_kind_nor);
            }
        } else {
            vholder.prodKindLayout.setBackgroundResource(R.drawable.saler_bg_kind_empty);
        }
        return view;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        ChildViewHolder vholder = null;
        if (view == null) {
            vholder = new ChildViewHolder();
            view = mInflater.inflate(R.layout.saler_item_prod_filter, null);
            view.setTag(vholder);
        } else {
            vholder = (ChildViewHolder) view.getTag();
        }
        vholder.name = (TextView) view.findViewById(R.id.tv_name);
        vholder.fillData(groupPosition, childPosition);
        // Both branches set the colour and the background because a recycled child view may still
        // carry the checked styling from another row. The colours come from the application
        // context taken in the constructor.
        if (groupPosition == mGroupChecked && childPosition == mChildChecked) {
            vholder.name.setTextColor(ContextCompat.getColor(mContext,R.color.C0));
            view.setBackgroundResource(R.drawable.saler_bg_kind_child_check);
        } else {
            vholder.name.setTextColor(ContextCompat.getColor(mContext,R.color.C11));
            view.setBackgroundResource(R.drawable.saler_bg_kind_empty);
        }
        return view;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A null group, or a null or empty child list, counts as zero children.
        KindLevelOne kindLevelOne = this.getGroup(groupPosition);
        if(kindLevelOne != null && !UtilsCollections.isEmpty(kindLevelOne.getKindLevelTwos())) {
            return kindLevelOne.getKindLevelTwos().size();
        }
        return 0;
    }

    class GroupViewHolder {


        TextView name;
        ImageView filterArrow;
        RelativeLayout prodKindLayout;

        private void fillData(int groupPosition){
            KindLevelOne kindLevelOne =  mObjects.get(groupPosition);
            name.setText(kindLevelOne.getItemName());
        }
    }

    class ChildViewHolder {

        TextView name;
        private void fillData(int groupPosition, int childPosition){
            KindLevelOne kindLevelOne =  mObjects.get(groupPosition);
            if(kindLevelOne != null) {
                List<KindLevelTwo> kindLevelTwos = kindLevelOne.getKindLevelTwos();
                if (!UtilsCollections.isEmpty(kindLevelTwos)) {
                    KindLevelTwo kindLevelTwo = kindLevelTwos.get(childPosition);
                    name.setText(kindLevelTwo.getItemName());
                }
            }
        }
    }

}
