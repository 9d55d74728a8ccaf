/*
 * Lays out the given items as a grid of square icons, four per row, inside the LinearLayout passed
 * to creator. Each call with a non-empty list rebuilds all rows. It then starts an image load for
 * every icon through the base class's image manager.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class HomeTypeV9 extends HomeTypeBase{

    private LinearLayout mLayout;
    private List<ImageView> mImageViewList;
    /**
     * Icons per row. Each icon is also sized to this fraction of the screen width.
     */
    private final static int TAB_COLUMN_NUM = 4;

    public HomeTypeV9(WinStatBaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void creator(View convertView) {
        // Only the first convertView is kept, and later calls leave the layout unchanged.
        if (mLayout == null) {
            mLayout = (LinearLayout) convertView;
        }
    }

    @Override
    public void startViewCreator(List<Data399Item> data399Items) {
        if (!UtilsCollections.isEmpty(data399Items)) {
            // An empty list leaves the existing grid in place. Otherwise all rows and the tracked
            // icons are dropped first.
            mLayout.removeAllViews();
            if (mImageViewList == null) {
                mImageViewList = new ArrayList<ImageView>();
            }else{
                mImageViewList.clear();
            }
            for (int i = 0; i < data399Items.size(); i++) {
                // start a new row every TAB_COLUMN_NUM icons
                if(i % TAB_COLUMN_NUM == 0) {
                    LinearLayout ll = new LinearLayout(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    ll.setOrientation(LinearLayout.HORIZONTAL);
                    ll.setLayoutParams(params);
                    ll.setWeightSum(TAB_COLUMN_NUM);
                    mLayout.addView(ll);
                }

                ImageView tabIcon = new ImageView(mContext);
                // The icon is square. For example, a 1080 px screen gives 270 × 270 px.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(mScreenWidth / TAB_COLUMN_NUM, mScreenWidth / TAB_COLUMN_NUM);
                tabIcon.setLayoutParams(param);
                mImageViewList.add(tabIcon);
                tabIcon.setTag(data399Items.get(i));
                tabIcon.setOnClickListener(this);
                // Row index for the icon. For example, i = 5 goes to row 1, which was created when
                // i was 4.
                int j = i/TAB_COLUMN_NUM;

                if (mLayout.getChildAt(j)  != null) {
                    ((ViewGroup)mLayout.getChildAt(j)).addView(tabIcon);
                }

            }

            // Loads begin only after every icon is in the layout. The icon list and the item list
            // share indices.
            for (int i = 0; i < data399Items.size(); i++) {
                Data399Item data399Item = data399Items.get(i);
                ImageView icon = mImageViewList.get(i);
                mImageManager.cancelDisplayTask(icon);
                mImageManager.displayImage(data399Item.url, icon);
            }
        }

    }

    @Override
    public void startCarousel() {
    }

    @Override
    public void stopCarousel() {
    }

    @Override
    public void destory() {
        if (!UtilsCollections.isEmpty(mImageViewList)) {
            mImageViewList.clear();
            mImageViewList = null;
        }
    }

    @Override
    public void broadcastReceiver(Intent intent) {
    }

}
