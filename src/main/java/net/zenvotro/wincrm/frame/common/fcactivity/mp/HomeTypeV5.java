/*
 * Fills a four-image home layout whose right side holds two images above one more. creator binds
 * the views first. startViewCreator then routes list items 0 to 3 by index to left,
 * right-upper-left, right-upper-right and right-bottom. It tags each view with its item and loads
 * the url through the inherited viewParam with the banner option. The lifecycle hooks have nothing
 * to do here.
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

public class HomeTypeV5 extends HomeTypeBase {

    /** 左侧图片 */
    private ImageView mPictureLIV;

    /** 右侧图片_左_上 */
    private ImageView mPictureRLTopIV;

    /** 右侧图片_右_上 */
    private ImageView mPictureRRTopIV;

    /** 右侧图片_下 */
    private ImageView mPictureRBottomIV;


    public HomeTypeV5(WinStatBaseActivity activity, View view) {
        super(activity, view);
    }

    @Override
    public void creator(View convertView) {
        mPictureLIV = (ImageView) convertView.findViewById(R.id.pictureLIV);
        mPictureRLTopIV = (ImageView) convertView.findViewById(R.id.pictureRLTopIV);
        mPictureRRTopIV = (ImageView) convertView.findViewById(R.id.pictureRRTopIV);
        mPictureRBottomIV = (ImageView) convertView.findViewById(R.id.pictureRBottomIV);
    }

    @Override
    public void startViewCreator(List<Data399Item> talentShowList) {
        // An empty list changes nothing. A list shorter than four leaves the later slots as they
        // were, and entries past index 3 match no case in the switch.
        if (!UtilsCollections.isEmpty(talentShowList)) {
            for (int i = 0; i < talentShowList.size(); i++) {
                Data399Item hotItem = talentShowList.get(i);
                String url = hotItem.url;
                switch (i) {
                    case 0:// 左侧
                        mPictureLIV.setTag(hotItem);
                        // The number pairs differ per slot: (2,1) here, (2,2) for both upper right
                        // images and (1,2) for the bottom one.
                        viewParam(mPictureLIV, 2, 1, url, HomeDisplayImageOption.IMAGE_OPTION_BANNER, null);
                        break;

                    case 1:// 右侧图片_左_上
                        mPictureRLTopIV.setTag(hotItem);
                        viewParam(mPictureRLTopIV, 2, 2, url, HomeDisplayImageOption.IMAGE_OPTION_BANNER, null);
                        break;

                    case 2:// 右侧图片_右_上
                        mPictureRRTopIV.setTag(hotItem);
                        viewParam(mPictureRRTopIV, 2, 2, url, HomeDisplayImageOption.IMAGE_OPTION_BANNER, null);
                        break;

                    case 3:// 右侧图片_下
                        mPictureRBottomIV.setTag(hotItem);
                        viewParam(mPictureRBottomIV, 1, 2, url, HomeDisplayImageOption.IMAGE_OPTION_BANNER, null);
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
