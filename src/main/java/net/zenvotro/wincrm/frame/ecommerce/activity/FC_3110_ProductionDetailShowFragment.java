/*
 * Product detail page showing the name, spec, price and brief image, and two tabs, details and
 * usage. Each tab shows its text, or an image when the text is empty. After the resource download,
 * onResourceDownloadSuccess registers an image size for each image type and loads all images.
 * updateCurrentView fills the views from mResObj's data and hides a tab when it has neither text
 * nor a loaded image. The buy button logs a click event and opens the resource's tmall URL in a
 * web content activity, with the product name as its title.
 */
package net.zenvotro.wincrm.frame.ecommerce.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.EnumSet;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.resmgr.image.ResourceImageHelper.ResourceImageType;
import net.zenvotro.component.resmgr.object.ResourceObjData;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.wincrm.R;

/*
 * 产品详情
 */
public class FC_3110_ProductionDetailShowFragment extends WinResBaseFragment {

    private ImageView mProductBriefImage;
    private TextView mProductSerialName;
    private TextView mProductNameContains;
    private TextView mProductPrice;

    private TextView mContentDetailTv;
    private TextView mContentUsageTv;

    private TextView mTabProductDetailsTag;
    private TextView mTabProductUsagesTag;

    /**
     * Made visible in updateCurrentView only when the tmall URL is non-empty.
     */
    private Button mBuyNow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_prod_fc_3110_detail);

        mProductBriefImage = (ImageView) findViewById(R.id.product_brief_image);
        mProductSerialName = (TextView) findViewById(R.id.product_serial_name);
        mProductNameContains = (TextView) findViewById(R.id.product_name_contains);
        mProductPrice = (TextView) findViewById(R.id.product_price);

        mContentDetailTv = (TextView) findViewById(R.id.product_tab_content_detail_text);
        mContentUsageTv = (TextView) findViewById(R.id.product_tab_content_usage_text);

        mTabProductDetailsTag = (TextView) findViewById(R.id.product_tab_detail_tag);
        mTabProductUsagesTag = (TextView) findViewById(R.id.product_tab_usage_tag);

        mBuyNow = (Button) findViewById(R.id.product_buy_now);
        mBuyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded under the product name before the web page opens.
                addClickEvent(mActivity, "FC-3110-BuyNow", mResObj.getResData().getName());
                WinCordovaHelper.startWebContentActivity(mActivity, mResObj.getResData()
                        .getTmallUrl(), mResObj.getResData().getName());
            }
        });

        mTabProductDetailsTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen tab gets the focus colour and the other gets the lost-focus colour.
                // The hidden text is made INVISIBLE, not GONE, so it still takes up its layout
                // space; the hidden image is made GONE.
                mTabProductDetailsTag.setBackgroundColor(getResources().getColor(
                        R.color.product_tab_getfocus));
                mTabProductUsagesTag.setBackgroundColor(getResources().getColor(
                        R.color.product_tab_lostfocus));

                mContentDetailTv.setVisibility(View.VISIBLE);
                mContentUsageTv.setVisibility(View.INVISIBLE);
                ImageView detailImg = (ImageView) findViewById(R.id.product_tab_content_detail_img);
                // The detail image is shown again only if updateDetailInfo gave it a bitmap;
                // otherwise its visibility is left unchanged.
                if (detailImg.getDrawable() != null) {
                    detailImg.setVisibility(View.VISIBLE);
                }
                findViewById(R.id.product_tab_content_usage_img).setVisibility(View.GONE);
            }
        });

        mTabProductUsagesTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTabProductUsagesTag.setBackgroundColor(getResources().getColor(
                        R.color.product_tab_getfocus));
                mTabProductDetailsTag.setBackgroundColor(getResources().getColor(
                        R.color.product_tab_lostfocus));

                // Mirrors the details tab: the usage text is shown, and the usage image only if it
                // holds a drawable.
                mContentDetailTv.setVisibility(View.INVISIBLE);
                mContentUsageTv.setVisibility(View.VISIBLE);
                ImageView usageImg = (ImageView) findViewById(R.id.product_tab_content_usage_img);
                if (usageImg.getDrawable() != null) {
                    usageImg.setVisibility(View.VISIBLE);
                }
                findViewById(R.id.product_tab_content_detail_img).setVisibility(View.GONE);
            }
        });

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void updateCurrentView() {

        // Both null and empty URLs leave the button's visibility as it is.
        if (mResObj.getResData().getTmallUrl() != null
                && !mResObj.getResData().getTmallUrl().equals("")) {
            mBuyNow.setVisibility(View.VISIBLE);
        }

        ResourceObjData resObjData = mResObj.getResData();
        mProductSerialName.setText(resObjData.getName());
        mProductNameContains.setText(resObjData.getSpec());

        // The price is prefixed with a fullwidth currency sign; a price whose string form is 12.5
        // is shown as ￥12.5.
        String prices = "\uffe5" + String.valueOf(resObjData.getPrice());
        mProductPrice.setText(prices);

        // text content is preferred, the loaded image is used when there is no text
        String detail = resObjData.getLongDesc();
        if (detail != null && !detail.equals("")) {
            mContentDetailTv.setText(detail);
        } else {
            if (mWinResContent != null) {
                Bitmap bmp = mWinResContent.getLoadedBitmap(mResObj,
                        ResourceImageType.show);

                // With no text and no loaded image, both the text and the tab label are hidden. If
                // mWinResContent is null, nothing is hidden and the text stays empty.
                if (bmp != null) {
                    updateDetailInfo(bmp);
                } else {
                    mContentDetailTv.setVisibility(View.GONE);
                    mTabProductDetailsTag.setVisibility(View.GONE);
                }
            }
        }

        String usage = resObjData.getGuide();
        if (usage != null && !usage.equals("")) {
            mContentUsageTv.setText(usage);
        } else {
            // Same fallback as the details tab, using the show2 image type for the usage content.
            if (mWinResContent != null) {
                Bitmap bmp = mWinResContent.getLoadedBitmap(mResObj,
                        ResourceImageType.show2);

                if (bmp != null) {
                    updateUsageInfo(bmp);
                } else {
                    mContentUsageTv.setVisibility(View.GONE);
                    mTabProductUsagesTag.setVisibility(View.GONE);
                }
            }
        }

        // The brief image is set even when the loaded bitmap is null.
        if (mWinResContent != null) {
            mProductBriefImage.setImageBitmap(mWinResContent.getLoadedBitmap(
                    mResObj, ResourceImageType.res));
        }

    }

    @Override
    protected void onResourceDownloadSuccess() {

        if (mWinResContent != null) {
            // EnumSet.range includes every constant declared from res through all, with both ends
            // included.
            EnumSet<ResourceImageType> es = EnumSet
                    .range(ResourceImageType.res, ResourceImageType.all);
            for (ResourceImageType rit : es) {
                ImageSize size = null;

                // res image is loaded without a size, the others fit the screen width
                if (rit == ResourceImageType.res) {
                    size = null;
                } else {
                    size = new ImageSize(mScreenWidth, 0);
                }

                mWinResContent.addImageSizeValue(rit, size);
            }

            // Loading starts only after every size is registered, and the page description is then
            // set to the product name.
            mWinResContent.loadAllImageWithImageSize();
            setPageDesp(mResObj.getResData().getName());
        } 
    }

    /**
     * Used when the long description is empty: the text view is hidden and the image view shows
     * the bitmap in its place.
     */
    public void updateDetailInfo(Bitmap bitmap) {

        mContentDetailTv.setVisibility(View.GONE);
        ImageView imgview = (ImageView) findViewById(R.id.product_tab_content_detail_img);
        imgview.setVisibility(View.VISIBLE);
        imgview.setImageBitmap(bitmap);
    }

    /**
     * Usage counterpart of updateDetailInfo, used when the guide text is empty.
     */
    public void updateUsageInfo(Bitmap bitmap) {

        mContentUsageTv.setVisibility(View.GONE);
        ImageView imgview = (ImageView) findViewById(R.id.product_tab_content_usage_img);
        imgview.setVisibility(View.VISIBLE);
        imgview.setImageBitmap(bitmap);
    }

}
