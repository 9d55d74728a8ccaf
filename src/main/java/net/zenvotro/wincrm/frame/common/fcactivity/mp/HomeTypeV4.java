/*
 * Fills a four-image home layout with one left image and, to its right, one upper image above two
 * lower ones. creator binds the views and must come before startViewCreator. startViewCreator
 * sends list items 0 to 3 to those slots by index, tags each view with its item and loads its url
 * through the inherited viewParam. Unlike the sibling layouts, each slot here uses its own display
 * option constant. The carousel, destroy and broadcast hooks are empty.
 */
package net.zenvotro.wincrm.frame.common.fcactivity.mp;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.WinStatBaseActivity;

public class HomeTypeV4 extends HomeTypeBase {

    private ImageView mPictureLIV;

    private ImageView mPictureCTopIV;// 右侧靠上

    private ImageView mPictureRLBottomIV;// 右侧靠下_左侧

    private ImageView mPictureRRBottomIV;// 右侧靠下_右侧


    public HomeTypeV4(WinStatBaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void creator(View convertView) {
        mPictureLIV = (ImageView) convertView.findViewById(R.id.pictureLIV);
        // The field named CTop is bound to the right-top view id, and startViewCreator uses it for
        // the right upper slot.
        mPictureCTopIV = (ImageView) convertView.findViewById(R.id.pictureRTopIV);
        mPictureRLBottomIV = (ImageView) convertView.findViewById(R.id.pictureRLBottomIV);
        mPictureRRBottomIV = (ImageView) convertView.findViewById(R.id.pictureRRBottomIV);
    }

    @Override
    public void startViewCreator(List<Data399Item> talentShowList) {
        if (!UtilsCollections.isEmpty(talentShowList)) {
            for (int i = 0; i < talentShowList.size(); i++) {
                Data399Item hotItem = talentShowList.get(i);
                String url = hotItem.url;
                // Index 0 goes left, 1 right top, 2 lower left of the right block and 3 lower
                // right. Items after index 3 are skipped, and a shorter list leaves the remaining
                // slots as they were.
                switch (i) {
                    case 0:// 左侧
                        mPictureLIV.setTag(hotItem);
                        viewParam(mPictureLIV, 2, 1, url, HomeDisplayImageOption.IMAGE_OPTION_VERTCAL, null);
                        break;

                    case 1:// 右侧靠上
                        mPictureCTopIV.setTag(hotItem);
                        viewParam(mPictureCTopIV, 1, 2, url, HomeDisplayImageOption.IMAGE_OPTION_TOP_RIGHT, null);
                        break;

                    case 2:// 右侧靠下_左侧
                        mPictureRLBottomIV.setTag(hotItem);
                        viewParam(mPictureRLBottomIV, 2, 2, url, HomeDisplayImageOption.IMAGE_OPTION_BOTTOM_LEFT, null);
                        break;

                    case 3:// 右侧靠下_右侧
                        mPictureRRBottomIV.setTag(hotItem);
                        viewParam(mPictureRRBottomIV, 2, 2, url, HomeDisplayImageOption.IMAGE_OPTION_BOTTOM_RIGHT, null);
                        break;
                }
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

    }

    @Override
    public void broadcastReceiver(Intent intent) {

    }

}
