/*
 * Fills product rows of a frequently-bought list, adding only the purchase quantity to the rows
 * built by ProdListBaseAdapter.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.view.View;

import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.ProductItem;

/**
 * 我的常购商品适配器
 */
public class MyConstantAdapter extends ProdListBaseAdapter<ProductItem> {

    public MyConstantAdapter(Activity activity, List<ProductItem> prods) {
        super(activity, prods);
    }

    @Override
    protected void updateFillData(ViewHolder holder, ProductItem product) {
        holder.prod_buy_num.setVisibility(View.VISIBLE);
        holder.prod_buy_num.setText(product.getQuantity());
    }
}
