package net.zenvotro.wincrm.frame.common.fcactivity.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter whose rows are made by generateView and bound by fillValues. A row with a swipe
 * layout (getSwipeLayoutResourceId not 0) is shown closed again when it is reused.
 */
public abstract class SwipeAdapter extends BaseAdapter {

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        } else {
            int swipeId = getSwipeLayoutResourceId(position);
            View swipeView = swipeId == 0 ? null : v.findViewById(swipeId);
            if (swipeView != null) {
                swipeView.scrollTo(0, 0);
            }
        }
        fillValues(position, v);
        return v;
    }
}
