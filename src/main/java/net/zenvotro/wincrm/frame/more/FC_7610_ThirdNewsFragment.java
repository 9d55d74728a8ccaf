/*
 * Shows a news list whose header is a tappable resource image and whose footer opens a download
 * page in a browser. onCreateView builds the list, header, footer and adapter.
 * onResourceDownloadSuccess then reads keys and addresses from the downloaded resource, starts
 * loading the child images into the header, and creates the icon loader that NewsAdapter.getView
 * reads from. Tapping the header runs the navigation action of the resource's first child. Tapping
 * a news row opens a web content screen at mDetailUrl plus the item id.
 */
package net.zenvotro.wincrm.frame.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.common.ViewCreator;
import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.image.IImageLoaderCallback;
import net.zenvotro.component.resmgr.image.ResourceImageLoader;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.widget.ResizeableImageView;
import net.zenvotro.winbase.db.NotExistInDBException;
import net.zenvotro.winbase.libadapter.winimageloader.ImageSize;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wincrm.R;

import org.json.JSONException;

public class FC_7610_ThirdNewsFragment extends WinResBaseFragment {
    /**
     * Joined with the resource's tree code in onResourceDownloadSuccess to form mSaveKey.
     */
    private static final String SAVE_KEY = "FC_7610_ThirdNews_";
    private String mSaveKey;
    private ResizeableImageView mTopImgView;
    private ListView mListView;
    private NewsAdapter mAdapter;
    private String mUrl;
    /**
     * Prefix taken from the resource's SAP code; a row's address is this prefix with the item id
     * appended directly.
     */
    private String mDetailUrl;
    /**
     * Square icon size of 100 dp per side in pixels, set once the resource has downloaded.
     */
    private ImageSize mImageSize;
    private ResourceImageLoader mIconsImageLoader;
    /**
     * Builds a NaviEngine from the resource and its first child and runs its action; a missing
     * database entry or bad JSON is only logged.
     */
    private View.OnClickListener mTopImgeClicked = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                NaviEngine navieng = new NaviEngine(mResObj,
                        ResourceObject.get(mResObj.getChild(0)), mActivity);
                navieng.doAction();

            } catch (NotExistInDBException e) {
                WinLog.e(e);

            } catch (JSONException e) {
                WinLog.e(e);
            }

        }
    };

    /**
     * Opens a news row in the web content screen; the first news row sits at list position 1 and
     * so reads adapter item 0.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the header view
            NewsItem item = mAdapter.getItem(position - 1);
            Class<?> cls = WinCordovaHelper.getWebContentFragment();
            // When no web content fragment class is available, the tap does nothing.
            if (cls != null) {
                Bundle bundle = new Bundle();
                // The address is plain concatenation, so a prefix ending in "id=" and item id "42"
                // give "...id=42".
                bundle.putString("contentdir", mDetailUrl + item.id);
                bundle.putString("contenttitle", item.title);
                bundle.putBoolean("islocal", false);
                Intent intent = new Intent(mActivity, cls);
                intent.putExtras(bundle);
                NaviEngine.doJumpForward(mActivity, intent);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must be set before findViewById can find the list.
        setContentView(R.layout.crm_frgt_cont_third_news);
        mListView = (ListView) findViewById(R.id.acvt_cont_fc7610_listview);
        mListView.setOnItemClickListener(mItemClickListener);

        // The header reuses an item layout with its name and video icon hidden and its padding and
        // background cleared, so only the image shows.
        View headView = mInflater.inflate(R.layout.crm_item_cmmn_2000, null);
        headView.setOnClickListener(mTopImgeClicked);
        headView.setPadding(0, 0, 0, 0);
        headView.setBackgroundColor(0);
        mTopImgView = (ResizeableImageView) headView.findViewById(R.id.product_image);
        headView.findViewById(R.id.product_name).setVisibility(View.GONE);

        headView.findViewById(R.id.vedio_icon).setVisibility(View.GONE);

        // Header and footer are added before setAdapter, which older Android releases require.
        mListView.addHeaderView(headView);

        TextView footView = (TextView) mInflater.inflate(R.layout.crm_wgt_cont_fc7610_foot, null);
        footView.setText(R.string.ejoy365_down_tips);
        mListView.addFooterView(footView);
        // Records a click event for this function code, then opens the download address as
        // text/html in a new task.
        footView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addClickEvent(mActivity, mFcCode, getString(R.string.ejoy365_down_url));
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.parse(getString(R.string.ejoy365_down_url)),
                        "text/html");
                startActivity(intent);
            }
        });

        mAdapter = new NewsAdapter();
        mListView.setAdapter(mAdapter);

        // The base class returns the view built from the content set above.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // The callback is cleared before release so late icon results cannot refresh an adapter
        // whose fragment is gone.
        if (mIconsImageLoader != null) {
            mIconsImageLoader.setImageLoaderCallback(null);
            mIconsImageLoader.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onResourceDownloadSuccess() {
        // Runs after the resource has downloaded; mTopImgView must already exist, so onCreateView
        // has to come first.
        mSaveKey = SAVE_KEY + mResObj.getTreeCode();
        mUrl = mResObj.getAction().getDownloadUrl();
        mDetailUrl = mResObj.getResData().getSapCode();

        // Header images and the header tap target both depend on the first child, so both are set
        // up only when a child exists.
        if(mResObj.getChildCount() > 0) {
            // ViewCreator is used only to work out the image load type for the screen width, then
            // is destroyed at once.
            ViewCreator viewCreator = new ViewCreator(mResObj, mScreenWidth);
            if (mWinResContent != null) {
                mWinResContent.setImageWidth(mScreenWidth);
                mWinResContent.setLoadImageType(viewCreator.getLoadImageType());
            }
            viewCreator.onDestroyViewCreator();

            if (mWinResContent != null) {
                mWinResContent.loadAllChildsImage();
            }

            // The image view gets its own listener with the same action as the header, so a tap on
            // the image itself also navigates.
            mTopImgView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        NaviEngine navieng = new NaviEngine(mResObj,
                                ResourceObject.get(mResObj.getChild(0)), mActivity);
                        navieng.doAction();

                    } catch (NotExistInDBException e) {
                        WinLog.e(e);

                    } catch (JSONException e) {
                        WinLog.e(e);
                    }

                }
            });
        }

        // Until this loader exists, getView cannot read icons, so rows with an icon must not be
        // drawn before the download succeeds.
        mIconsImageLoader = new ResourceImageLoader(mActivity);
        mIconsImageLoader.setImageLoaderCallback(mIconLoadCallback);

        // On a screen with density 2.0, 100 dp comes to about 200 px, giving a 200 by 200 icon
        // size.
        int widht = UtilsScreen.dip2px(mActivity, 100.0F);
        mImageSize = new ImageSize(widht, widht);
    }

    /**
     * Refreshes the list only when an icon result comes with code 150, so getView checks the
     * loader again and can show the new icon.
     */
    private IImageLoaderCallback mIconLoadCallback = new IImageLoaderCallback() {

        @Override
        public void onLoadJobComplete(int resultcode) {

        }

        @Override
        public void onLoadImageComplete(int resultcode, String imageUri, Bitmap loadedImage) {
            if (resultcode == 150 && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    };

    /**
     * 图片加载完成后.
     */
    @Override
    protected void onLoadImageComplete(int resultcode, String imgUrl, Bitmap bitmap) {
        // A null bitmap is ignored; otherwise the header shows it and gets its pixel width and
        // height, and the list redraws.
        if (bitmap != null) {
            mTopImgView.setImageBitmap(bitmap);
            mTopImgView.setSize(bitmap.getWidth(), bitmap.getHeight());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The position is ignored; this returns the resource's own bitmap for the current load type,
     * or null when there is no content holder.
     */
    public Bitmap loadImage(int pos) {

        return mWinResContent != null ? mWinResContent.getLoadedBitmap(mResObj,
                mWinResContent.getLoadImageType()) : null;
    }

    /**
     * Holds its own list of news items; headers and footers are not counted in its positions.
     */
    class NewsAdapter extends BaseAdapter {

        private List<NewsItem> mItems = new ArrayList<NewsItem>();

        public NewsAdapter() {

        }

        /**
         * Replaces the current contents instead of keeping the caller's list, then redraws.
         */
        public void setItems(List<NewsItem> items) {
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public NewsItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids are not stable when setItems changes the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // New rows cache their child views in a ViewHolder tag; recycled rows read it back
            // instead of searching again.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.crm_item_cont_fc7610, null);

                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.item_cont_fc7610_icon);
                holder.titleView = (TextView) convertView.findViewById(R.id.item_cont_fc7610_title);
                holder.descView = (TextView) convertView.findViewById(R.id.item_cont_fc7610_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            NewsItem item = getItem(position);

            holder.titleView.setText(item.title);
            // An empty or null description hides the field, so rows without one collapse to the
            // title.
            if (TextUtils.isEmpty(item.desc)) {
                holder.descView.setVisibility(View.GONE);
            } else {
                holder.descView.setText(item.desc);
                holder.descView.setVisibility(View.VISIBLE);
            }

            // The icon shows only when the loader returns a bitmap for its address; otherwise it
            // stays hidden until the load callback redraws the list.
            if (!TextUtils.isEmpty(item.icon)) {
                Bitmap iconBitmap = mIconsImageLoader.getLoadedImage(item.icon);
                holder.iconView.setImageBitmap(iconBitmap);
                if (iconBitmap != null) {
                    holder.iconView.setVisibility(View.VISIBLE);
                } else {
                    holder.iconView.setVisibility(View.GONE);
                }
            } else {
                holder.iconView.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Caches a row's views so getView does not look them up on each recycle.
     */
    static class ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
    }

    /**
     * One news row: id for the detail address, icon address, title and an optional description.
     */
    static class NewsItem {
        public String id;
        public String icon;
        public String title;
        public String desc;
    }
}
