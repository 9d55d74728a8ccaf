/*
 * Product list adapter that takes all row handling from ProdListBaseAdapter for ProductItem and
 * offers it to WinRetailHelper as an IProductAdapter.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.support.annotation.Keep;

import java.util.List;

import net.zenvotro.component.libadapter.winretail.WinRetailHelper;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.winbase.winif.IMallCallback;

/**
 * 商品列表adapter
 */
@Keep
public class ProdAdapter extends ProdListBaseAdapter<ProductItem> implements WinRetailHelper.IProductAdapter {

    public ProdAdapter(Activity activity, List<ProductItem> objects) {
        super(activity, objects);
    }

    @Override
    protected void updateFillData(ViewHolder viewholder, ProductItem productItem) {
        return;
    }

    @Override
    public void setCallback(IMallCallback callback) {
        super.setCallback(callback);
    }
}
