/*
 * Fills a five-image home layout from a list of Data399Item entries. creator must run first to
 * bind the five ImageViews from the inflated row. startViewCreator then walks the list and sends
 * each item, by its index, to one fixed slot. There it stores the item as the view's tag and hands
 * its url to the inherited viewParam with the banner option. The carousel, destroy and broadcast
 * hooks do nothing for this layout.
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

public class HomeTypeV3 extends HomeTypeBase {

    /** 左侧图片 */
    private ImageView mPictureLIV;

    /** 上部中间图片 */
    private ImageView mPictureCTopIV;

    /** 下部中间图片 */
    private ImageView mPictureCBottomIV;

    /** 上部右侧图片 */
    private ImageView mPictureRTopIV;

    /** 下部右侧图片 */
    private ImageView mPictureRBottomIV;


    public HomeTypeV3(WinStatBaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void creator(View convertView) {
        // Binds each slot by id from convertView; the fields stay null until this runs, so
        // startViewCreator must come after it.
        mPictureLIV = (ImageView) convertView.findViewById(R.id.pictureLIV);
        mPictureCTopIV = (ImageView) convertView.findViewById(R.id.pictureCTopIV);
        mPictureCBottomIV = (ImageView) convertView.findViewById(R.id.pictureCBottomIV);
        mPictureRTopIV = (ImageView) convertView.findViewById(R.id.pictureRTopIV);
        mPictureRBottomIV = (ImageView) convertView.findViewById(R.id.pictureRBottomIV);
    }

    @Override
    public void startViewCreator(List<Data399Item> talentShowList) {
        // Nothing is drawn when isEmpty reports the list empty, and slots already filled keep
        // their previous tag and image.
        if (!UtilsCollections.isEmpty(talentShowList)) {
            for (int i = 0; i < talentShowList.size(); i++) {
                Data399Item hotItem = talentShowList.get(i);
                String url = hotItem.url;
                // The index picks the slot, and index order differs from the grid order: 0 is
                // left, 1 centre top, 2 right top, 3 centre bottom and 4 right bottom. A list of
                // seven fills all five slots and skips items 5 and 6. A list of two leaves the
                // other three slots untouched.
                switch (i) {
                    case 0:// 左侧图片
                        mPictureLIV.setTag(hotItem);
                        // Only the left slot passes 3 and 1 to viewParam; every other slot passes
                        // 3 and 2.
                        viewParam(mPictureLIV, 3, 1, url, HomeDisplayImageOption.IMAGE_OPTION_BANNER, null);
                        break;

                    case 1:// 上部中间图片
                        mPictureCTopIV.setTag(hotItem);
                        viewParam(mPictureCTopIV, 3, 2, url, HomeDisplayImageOption.IMAGE_OPTION_BANNER, null);
                        break;

                    case 2:// 上部右侧图片
                        mPictureRTopIV.setTag(hotItem);
                        viewParam(mPictureRTopIV, 3, 2, url, HomeDisplayImageOption.IMAGE_OPTION_BANNER, null);
                        break;

                    case 3:// 下部中间图片
                        mPictureCBottomIV.setTag(hotItem);
                        viewParam(mPictureCBottomIV, 3, 2, url, HomeDisplayImageOption.IMAGE_OPTION_BANNER, null);
                        break;

                    case 4:// 下部右侧图片
                        mPictureRBottomIV.setTag(hotItem);
                        viewParam(mPictureRBottomIV, 3, 2, url, HomeDisplayImageOption.IMAGE_OPTION_BANNER, null);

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
