/*
 * Supplies the group side of an animated expandable list adapter from a list held in mObjects;
 * subclasses still provide the child counts and views. Group and child ids are just their
 * positions, and hasStableIds returns false, so ids are not meant to follow items when the data
 * changes.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter.prod;

import java.util.List;

import net.zenvotro.component.widget.expandable.AnimatedExpandableListView;

/**
 * 可展开列表的通用适配器：组数据放在 mObjects 里，子项由子类给出
 */
public abstract class CommExpandableAdapter<T> extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

    /**
     * Shared with subclasses and may be null; every group accessor here treats null as an empty
     * list.
     */
    protected List<T> mObjects;

    public CommExpandableAdapter(List<T> objects) {
        mObjects = objects;
    }

    @Override
    public int getGroupCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    /**
     * 越界或没有数据时返回 null
     */
    @Override
    public T getGroup(int groupPosition) {
        if (mObjects == null || groupPosition < 0 || groupPosition >= mObjects.size()) {
            return null;
        }
        return mObjects.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
