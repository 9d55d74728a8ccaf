package net.zenvotro.component.resmgr;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over mObjects; subclasses build the rows in getView.
 */
public abstract class CommAdapter<T> extends BaseAdapter {

    protected List<T> mObjects;

    public CommAdapter() {
    }

    public CommAdapter(List<T> objects) {
        mObjects = objects;
    }

    /**
     * Shows the given list instead of the current one.
     */
    public void setDataSource(List<T> objects) {
        mObjects = objects;
        notifyDataSetChanged();
    }

    /**
     * Empties the shown list.
     */
    public void clear() {
        if (mObjects != null) {
            mObjects.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects == null ? null : mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
