/*
 * Row holder that shows a title taken from the first entry of a Data399Item list. The base
 * constructor calls creator, which caches the row view and its title view; startViewCreator later
 * fills them. The carousel, destroy and broadcast hooks do nothing here.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class HomeCategoryTitle extends HomeTypeBase {

    private TextView mBrandName;
    private View mLayoutView;

    public HomeCategoryTitle(WinStatBaseActivity activity, View parentView) {
        super(activity, parentView);
    }

    @Override
    public void creator(View convertView) {
        mLayoutView = convertView;
        mBrandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
    }

    @Override
    public void startCarousel() {

    }

    @Override
    public void stopCarousel() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void startViewCreator(List<Data399Item> data399Items) {
        // An empty list leaves the title and tags from an earlier bind unchanged.
        if (!UtilsCollections.isEmpty(data399Items)) {
            showBrandCategoryItem(data399Items, mLayoutView);
        }
    }

    @Override
    public void broadcastReceiver(Intent intent) {

    }

    private void showBrandCategoryItem(List<Data399Item> data399Items, View vw) {
        for (int i = 0; i < data399Items.size(); i++) {
            Data399Item item = data399Items.get(i);
            // The row view's tag is overwritten on each pass, so it ends up holding the last
            // entry, while only entry 0 sets the title and its tag. For three entries, the row is
            // tagged with entry 2 and the title shows entry 0's remark.
            vw.setTag(item);
            switch (i) {
                case 0:
                    mBrandName.setTag(item);
                    mBrandName.setText(item.remark);
                    break;
                default:
                    break;
            }
        }
    }
}
