/*
 * Chooses how to show a product's details from its flags. Products shown in the app, or flagged as
 * Hph, are routed three ways: Hph child products load an M798 detail dialog, showType 1 loads an
 * M715 detail dialog, and showType 2 with a detail URL opens a web content screen. The dialog
 * paths show a progress dialog first, and DetailInfoDialog's callback hides it.
 */
package net.zenvotro.component.manager.ordermanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import net.zenvotro.component.R;
import net.zenvotro.component.libadapter.winjsbridge.WinJSBridgeHelper;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.model.M715Request;
import net.zenvotro.component.protocol.p7xx.model.M798Request;
import net.zenvotro.component.protocol.p7xx.model.ProductItem;
import net.zenvotro.wingui.winactivity.IActivityProgressDialog;
import net.zenvotro.wingui.winactivity.WinProgressDialogBaseActivity;

public class OrderDetailManager {
	
	public static void showProDetail(Activity activity,ProductItem product){
		
		// A product with appShow other than 1 that is not Hph is ignored.
		if (product.getAppShow().equals("1") || product.isIsHph()) {
            // 根据 详情跳转方式类型来 判断
            if (product.isIsHph()
                    && product.getSonProd().equals("1")) {
                ((IActivityProgressDialog) activity)
                        .showProgressDialog(new WinProgressDialogBaseActivity.ProgressDialogParam()
                                .setMessage(activity
                                        .getString(R.string.component_input_dlg_hint)));
                M798Request req = new M798Request();
                // The 798 request uses the product id and the related dealer, while the 715 path
                // below uses the system number.
                req.setProId(product.getProdId());
                req.setRelDealerId(product.getRelDealerId());
                DetailInfoDialog.loadHphOrderDetail(activity, req);

            } else if (product.getShowType().equals("1")) {
                ((IActivityProgressDialog) activity).showProgressDialog(new WinProgressDialogBaseActivity.ProgressDialogParam()
                        .setMessage(activity.getString(R.string.component_input_dlg_hint)));
                M715Request req = new M715Request();
                req.setProId(product.getSysNo());
                DetailInfoDialog.loadOrderDetail(activity, req);

            } else if (product.getShowType().equals("2")
                    && !TextUtils.isEmpty(product.getDetailurl())) {
                Class<?> cls = WinJSBridgeHelper.getBridgeContentFragment();
                // If no bridge content class is available, the showType 2 path does nothing.
                if (null!=cls) {

                    Intent intent = new Intent(activity, cls);
                    // The detail URL and a fixed title go in as extras for the content screen.
                    intent.putExtra("contentdir", product.getDetailurl());
                    intent.putExtra("contenttitle",
                            activity.getString(R.string.component_product_detail));
                    NaviEngine.doJumpForward(activity, intent);
                }
            }
        }
		
	}
	
}
