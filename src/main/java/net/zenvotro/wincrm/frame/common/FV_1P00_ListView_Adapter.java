/*
 * Shows a list of resource items, each row with text, a price, an icon and an optional background
 * image, and a buy button that appears only when the item has a shop URL. Callers hand the data
 * over with setDatas. Bitmaps come from two caller-supplied loader interfaces, so the adapter only
 * reads images that are already available. Tapping buy finds the row's item through the button's
 * tag, opens a web content screen for that URL when one is available, and records a click
 * statistic.
 */
package net.zenvotro.wincrm.frame.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.libadapter.wincordova.WinCordovaHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.libadapter.winstat.WinStatHelper;
import net.zenvotro.wincrm.R;

public class FV_1P00_ListView_Adapter extends BaseAdapter
{
    private LayoutInflater mInflater;
    /**
     * The adapter owns this list: setDatas copies the elements in, so later changes to the
     * caller's list are not shown until setDatas is called again.
     */
    private List<ResourceObject> mDatas;
    private Activity mActivity;
    private IBitmapLoader mBitmapLoader;
    /**
     * Optional; when null, every row's container background is cleared.
     */
    private IBgImageLoader mBgImageLoader = null;

    /**
     * One listener is shared by every buy button, so the row is identified only by the Integer tag
     * that getView sets on the button.
     */
    private View.OnClickListener mBuyClickListener = new View.OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            int position = (Integer)v.getTag();
            ResourceObject res = getItem(position);

            Class<?> cls = WinCordovaHelper.getWebContentFragment();

            // When no web content class is available nothing opens, but the click statistic below
            // is still recorded.
            if (cls != null) {
                Bundle bundle = new Bundle();
                bundle.putString("contentdir", res.getResData().getTmallUrl());
                bundle.putString("contenttitle", res.getTitle().getCenterTitle());
                bundle.putBoolean("islocal", false);


                Intent intent = new Intent(mActivity, cls);
                intent.putExtras(bundle);
                NaviEngine.doJumpForward(mActivity, intent);
            }
            
            WinStatHelper.getInstance().addClickEvent(mActivity, "FV-1P00-GO-BUY", res.getTitle().getCenterTitle());

        }
        
    };

    public FV_1P00_ListView_Adapter(Activity activity, IBitmapLoader bitmapLoader, IBgImageLoader bgImageLoader)
    {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);

        mBitmapLoader = bitmapLoader;
        mBgImageLoader = bgImageLoader;

        mDatas = new ArrayList<ResourceObject>();
    }

    @Override
    public int getCount()
    {

        return mDatas.size();
    }

    @Override
    public ResourceObject getItem(int position)
    {

        return mDatas.get(position);
    }

    /**
     * Each call replaces the whole contents and refreshes the list; a null or empty argument
     * leaves the adapter empty.
     */
    public void setDatas(List<ResourceObject> datas)
    {
        mDatas.clear();
        if (datas != null)
        for (ResourceObject o : datas)
        {
            mDatas.add(o);
        }
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position)
    {

        // The id is just the position, so ids shift whenever setDatas replaces the data.
        return position;
    }

    /**
     * NewApi is suppressed for setBackground, which needs API 16; the SDK check below sends older
     * devices to setBackgroundDrawable instead.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ViewHolder holder = null;

        // New rows are inflated and their child views cached in a ViewHolder stored as the tag;
        // recycled rows reuse that holder, so every field below is reset on each bind or the
        // previous item's values would remain.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.crm_item_cmmn_fv1p00, null);

            holder = new ViewHolder();

            holder.mIconView = (ImageView)convertView.findViewById(R.id.item_fv1p00_icon);
            holder.mT1View = (TextView)convertView.findViewById(R.id.item_fv1p00_t1);
            holder.mT2View = (TextView)convertView.findViewById(R.id.item_fv1p00_t2);
            holder.mT3View = (TextView)convertView.findViewById(R.id.item_fv1p00_t3);
            holder.mPriceView = (TextView)convertView.findViewById(R.id.item_fv1p00_price);
            holder.mBuyView = convertView.findViewById(R.id.item_fv1p00_buy);
            holder.mContainer = (LinearLayout)convertView.findViewById(R.id.item_fv1p00_container);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        ResourceObject res = getItem(position);

        // The explicit GONE matters for recycled rows whose button was visible for an earlier
        // item; when visible, the tag is refreshed so the shared listener sees the current
        // position.
        if (TextUtils.isEmpty(res.getResData().getTmallUrl()))
        {
            holder.mBuyView.setVisibility(View.GONE);
        }
        else
        {
            holder.mBuyView.setVisibility(View.VISIBLE);
            holder.mBuyView.setTag(Integer.valueOf(position));
            holder.mBuyView.setOnClickListener(mBuyClickListener);
        }

        String t1 = res.getResData().getDesc();
        // Null text is shown as an empty string, so a recycled row never keeps the old item's
        // text.
        holder.mT1View.setText(t1 == null ? "" : t1);

        String t2 = res.getTitle().getCenterTitle();
        holder.mT2View.setText(t2 == null ? "" : t2);

        String t3 = res.getResData().getLongDesc();
        holder.mT3View.setText(t3 == null ? "" : t3);

        final float price = res.getResData().getPrice();
        // The float is concatenated directly, so a price of 12.5 shows "￥12.5" and a price of 10
        // shows "￥10.0".
        holder.mPriceView.setText("￥" + price);
        holder.mIconView.setImageBitmap(mBitmapLoader.getLoadedBitmap(res));

        // getBgImage is called up to three times per bind. When it returns null, the container's
        // background is cleared.
        if (mBgImageLoader != null && mBgImageLoader.getBgImage(res) != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.mContainer.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), mBgImageLoader.getBgImage(res)));
            } else {
                holder.mContainer.setBackground(new BitmapDrawable(mActivity.getResources(), mBgImageLoader.getBgImage(res)));
            }
        } else {
            // This branch also runs when no background loader was supplied.
            holder.mContainer.setBackgroundDrawable(null);
        }

        return convertView;
    }

    public static interface IBitmapLoader
    {
        public Bitmap getLoadedBitmap(ResourceObject res);
    }


    public static interface IBgImageLoader
    {
        public Bitmap getBgImage(ResourceObject res);
    }

    static class ViewHolder
    {
        public ImageView mIconView;
        public View mBuyView;
        public TextView mT1View;
        public TextView mT2View;
        public TextView mT3View;
        public TextView mPriceView;
        public LinearLayout mContainer;
    }

}
