/*
 * List adapter that renders product rows for the order detail dialogs and reuses row views through
 * a ProdListHolder kept in each view's tag. Although the class is generic, getView casts every
 * item to M798ProInfoResponse, so the list must hold that type. Each row loads its small image
 * through the shared ImageManager with IMAGE_OPTION_ORDER and shows the sell price. It shows a
 * struck-through standard price only when that price exceeds the sell price. Items with hidden
 * prices show neither price.
 */
package net.zenvotro.component.manager.ordermanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.R;
import net.zenvotro.component.protocol.p7xx.model.M798ProInfoResponse;
import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.libadapter.winimageloader.ImageManager;
import net.zenvotro.winbase.libadapter.winimageloader.ImageOptions;
import net.zenvotro.winbase.libadapter.winimageloader.ImageScaleType;

public class DetailInfoListAdapter<T> extends CommAdapter<T> {

    private List<T> mInfoList;
    private LayoutInflater mInflate;
    private Context mContext;
    private ImageManager mImageManager;
    /**
     * Shared options: cache on disk and in memory, stretch to the view, RGB_565 bitmaps, and the
     * default placeholder both while loading and for an empty URI.
     */
    private static ImageOptions IMAGE_OPTION_ORDER = new ImageOptions.Builder()
    .cacheOnDisk(true)
    .cacheInMemory(true)
    .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
    .bitmapConfig(Bitmap.Config.RGB_565)
    .resetViewBeforeLoading(true)
    .showImageOnLoading(R.drawable.component_img_init_defult)
    .showImageForEmptyUri(R.drawable.component_img_init_defult)
    .build();
    
    public DetailInfoListAdapter(LayoutInflater inflater,List<T> objects) {      
    	super(objects);
        mInfoList = objects;
        mInflate = inflater;
        // Price strings are read from the application context, not the inflater's context.
        mContext = WinBase.getApplication();
        mImageManager = ImageManager.getInstance();

    }
    
    

    @Override
    public int getCount() {
        // A null list reports zero rows.
        return mInfoList == null?0:mInfoList.size();
    }

    @Override
    public T getItem(int position) {
        return mInfoList == null?null:mInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProdListHolder holder;
        
        if (null == convertView) {
            convertView = mInflate.inflate(R.layout.component_dlg_item_detail, null);
            holder = new ProdListHolder();
            holder.mImage = (ImageView)convertView.findViewById(R.id.ware_imageview);
            holder.mNameTextView = (TextView)convertView.findViewById(R.id.name_textview);
            holder.mPriceOneTextView = (TextView)convertView.findViewById(R.id.price_one_textview);
            holder.mNumberOneTextView = (TextView)convertView.findViewById(R.id.number_one_textview);
            holder.mPriceStandTV = (TextView)convertView.findViewById(R.id.price_standTV);
            // The strike-through flag is set once, when the row is created; reused rows keep it.
            holder.mPriceStandTV.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); 
            holder.mPriceStandTV.getPaint().setAntiAlias(true);//抗锯齿 
            convertView.setTag(holder);
        } else {
            holder = (ProdListHolder) convertView.getTag();
        }
        
        M798ProInfoResponse info = (M798ProInfoResponse)getItem(position);
        
        if(!TextUtils.isEmpty(info.getProdImgSmallUrl())){
            // Cancels any load still pending on a recycled view, so an earlier row's image is not
            // drawn into this one.
            mImageManager.cancelDisplayTask(holder.mImage);
            mImageManager.displayImage(info.getProdImgSmallUrl(),
                    holder.mImage, IMAGE_OPTION_ORDER);
        } else {
            // With no URL the placeholder is set directly, which clears any image left from a
            // reused row.
            holder.mImage.setImageResource(R.drawable.component_img_init_defult);
        }
        
        // A hidden price of 1 hides both price views; any other value shows them by the rules
        // below.
        if(info.getHiddenPrice() == 1){
        	//隐藏价格
        	holder.mPriceOneTextView.setVisibility(View.GONE);
        	holder.mPriceStandTV.setVisibility(View.GONE);
        }else{
        	// Stays 0 when the sell price is empty, so any positive standard price is then shown
        	// struck through.
        	double sellPrice = 0;

        	if (!TextUtils.isEmpty(info.getSellPrice())) {
        		sellPrice = Double.parseDouble(info.getSellPrice());
        		holder.mPriceOneTextView.setVisibility(View.VISIBLE);
        		holder.mPriceOneTextView.setText(mContext.getString(R.string.money) + info.getSellPrice());
        	} else {
        		holder.mPriceOneTextView.setVisibility(View.GONE);
        	}

            // Example: a sell price of 8.5 and a standard price of 10 shows both prices, while a
            // sell price of 10 and a standard price of 10 hides the struck price.
            if (!TextUtils.isEmpty(info.getProPrice()) &&
            		sellPrice < Double.parseDouble(info.getProPrice())) {
            	holder.mPriceStandTV.setVisibility(View.VISIBLE);
            	holder.mPriceStandTV.setText(mContext.getString(R.string.money) + info.getProPrice());
            } else {
            	holder.mPriceStandTV.setVisibility(View.GONE);
            }
        }

        holder.mNameTextView.setText(info.getProdName());
        holder.mNumberOneTextView.setText(info.getCount());
        
        return convertView;



    }

    private static class ProdListHolder{
        private ImageView mImage;
        private TextView mNameTextView;
        private TextView mNumberOneTextView;
        private TextView mPriceOneTextView;
        private TextView mPriceStandTV;
    }
}
