/*
 * Lists products by giving each row's data to a SalerNewProductInfoView, which does the actual
 * drawing. When a row is first inflated, its view gets the update listener and the shared
 * needToCart map once. On every bind it then receives the item, the adapter's dealer id and the
 * current user's id (null when no user info was available at construction).
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.view.SalerNewProductInfoView;

public class ProdNewListAdapter extends CommAdapter<ProductItem> {

    private SalerNewProductInfoView.IUpdateListener mListener;
    private LayoutInflater mInflater;
    private String mDealerId;

    private IWinUserInfo mUserInfo;
    /**
     * Map shared with every row view. The adapter keeps the reference and does not copy it.
     */
    private HashMap<String, ProdInfo> mNeedToCart;

    public ProdNewListAdapter(Activity activity, String dealerId, List<ProductItem> objects, HashMap<String, ProdInfo> needToCart, SalerNewProductInfoView.IUpdateListener listener) {
        super(objects);
        mListener = listener;
        mDealerId = dealerId;
        mNeedToCart = needToCart;
        // User info is read once here, so a later login change is not reflected in rows.
        mUserInfo = WinUserManagerHelper.getUserManager(activity).getUserInfo();
        mInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Subclasses can override this to inflate another layout, but it must still contain a view
     * with id retailSalerProductInfoView.
     */
    protected View getConvertView () {
        return mInflater.inflate(
                R.layout.saler_item_new_products_list, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (null == convertView) {
            convertView = getConvertView();
            holder = new ViewHolder();

            holder.mRetailSalerProductInfoView = (SalerNewProductInfoView) convertView.findViewById(R.id.retailSalerProductInfoView);
            // The listener and map are attached only when a row is created. Recycled rows keep
            // them and only get new data in fillData.
            holder.mRetailSalerProductInfoView.lsetUpdatePriceListener(mListener);
            holder.mRetailSalerProductInfoView.setNeedToCart(mNeedToCart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.fillData(mObjects.get(position));
        return convertView;

    }

    private class ViewHolder {
        public SalerNewProductInfoView mRetailSalerProductInfoView;

        public void fillData(ProductItem item) {
            mRetailSalerProductInfoView.fillData(item, mDealerId, mUserInfo==null?null:mUserInfo.getId());

        }
    }
}
