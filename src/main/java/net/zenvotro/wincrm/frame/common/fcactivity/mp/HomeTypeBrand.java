/*
 * Lays out brand categories as a four-column grid inside the root LinearLayout, one horizontal row
 * per four items, each cell an inflated item with a square icon and a grey title. The constructor
 * already uses the container, so creator must have assigned it while the superclass constructor
 * ran. startViewCreator rebuilds the grid from scratch on each non-empty list, first creating rows
 * and cells and then binding titles and images in a second pass. destory drops the icon and title
 * lists.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

/**
 * 品牌分类
 */
public class HomeTypeBrand extends HomeTypeBase {

    /**
     * Icons and titles are appended once per item in the building loop, so position i in each list
     * belongs to data item i, and the binding loop relies on that.
     */
    private List<ImageView> mImageViewList;
    private List<TextView> mTextViewList;
    /**
     * Outer vertical container that holds one row LinearLayout per four items; only creator
     * assigns it, and only the first time.
     */
    private LinearLayout mLayoutByBrand;
    /**
     * One zero-width, weight-1 params object shared by every item view, so each item takes an
     * equal quarter of its row's weight sum.
     */
    private ViewGroup.MarginLayoutParams mLp;
    private static final int TAB_COLUMN_NUM = 4;

    public HomeTypeBrand(WinStatBaseActivity act, View root) {
        super(act, root);
        mLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        // Vertical padding is a fiftieth of the screen width, e.g. 21 px top and bottom on a 1080
        // px screen.
        mLayoutByBrand.setPadding(0, mScreenWidth / 50, 0, mScreenWidth / 50);
    }

    @Override
    public void startViewCreator(List<Data399Item> talentShowList) {
        // A null or empty list leaves the grid drawn before in place.
        if (!UtilsCollections.isEmpty(talentShowList)) {
            showBrandCategoryItem(talentShowList);
        }
    }

    @Override
    public void broadcastReceiver(Intent intent) {

    }

    private void showBrandCategoryItem(List<Data399Item> data399Items) {
        // Old rows are removed first so that row k is again child k, which the getChildAt(i / 4)
        // lookup below depends on.
        mLayoutByBrand.removeAllViews();
        if (mImageViewList == null) {
            mImageViewList = new ArrayList<>();
        } else {
            mImageViewList.clear();
        }

        if (mTextViewList == null) {
            mTextViewList = new ArrayList<>();
        } else {
            mTextViewList.clear();
        }
        for (int i = 0; i < data399Items.size(); i++) {
            // A new row starts at items 0, 4, 8 and so on; with six items, items 0-3 fill row 0
            // and items 4-5 sit in row 1, leaving two empty quarters because the weight sum stays
            // 4.
            if (i % TAB_COLUMN_NUM == 0) {
                LinearLayout linearLayout = new LinearLayout(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setPadding(0, 10, 0, 5);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(params);
                linearLayout.setWeightSum(TAB_COLUMN_NUM);
                mLayoutByBrand.addView(linearLayout);
            }
            View itemView = View.inflate(mContext, R.layout.crm_item_brand_class, null);
            itemView.setLayoutParams(mLp);
            itemView.setTag(data399Items.get(i));
            itemView.setOnClickListener(this);
            ImageView brandTabIcon = (ImageView) itemView.findViewById(R.id.brand_tab_icon);
            ViewGroup.LayoutParams brandParam = brandTabIcon.getLayoutParams();
            // The icon is a square a tenth of the screen width, e.g. 108 px on a 1080 px screen.
            brandParam.width = (int) (mScreenWidth / 10.0);
            brandParam.height = (int) (mScreenWidth / 10.0);
            brandTabIcon.setLayoutParams(brandParam);
            mImageViewList.add(brandTabIcon);

            TextView brandTabName = (TextView) itemView.findViewById(R.id.brand_tab_name);
            mTextViewList.add(brandTabName);

            // Integer division maps item i to its row, so item 5 goes to row 1.
            int index = i / TAB_COLUMN_NUM;
            if (mLayoutByBrand.getChildAt(index) != null) {
                ((ViewGroup) mLayoutByBrand.getChildAt(index)).addView(itemView);
            }

        }

        for (int i = 0; i < data399Items.size(); i++) {
            Data399Item item = data399Items.get(i);
            ImageView imageView = mImageViewList.get(i);
            TextView textView = mTextViewList.get(i);
            textView.setText(item.title);
            textView.setTextColor(0xFF888888);
            // Any load still pending for this ImageView is cancelled before the new URL is
            // requested.
            mImageManager.cancelDisplayTask(imageView);
            mImageManager.displayImage(item.url, imageView);
        }
    }

    @Override
    public void creator(View root) {
        if (mLayoutByBrand == null) {
            mLayoutByBrand = (LinearLayout) root;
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
        // The lists are only cleared and nulled when they hold views; an empty list is kept and
        // reused by the next rebuild.
        if (!UtilsCollections.isEmpty(mImageViewList)) {
            mImageViewList.clear();
            mImageViewList = null;
        }
        if (!UtilsCollections.isEmpty(mTextViewList)) {
            mTextViewList.clear();
            mTextViewList = null;
        }
    }

}
