/*
 * Loads order detail data through OrderInfoManagerImpl and shows it in a list dialog on the
 * calling activity. Each load method passes an InnerCallback tagged 715 or 798 to match its
 * request kind. On success the callback hides the progress dialog on the UI thread, then picks the
 * showDialog overload by that tag and casts the result to the matching response type. Both dialogs
 * are created through the activity as IActivityDialog and sized to 70% of the screen height. They
 * appear only when the response list is non-empty. The activity must implement IActivityDialog and
 * extend WinProgressDialogBaseActivity, or the casts throw ClassCastException.
 */
package net.zenvotro.component.manager.ordermanager;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.zenvotro.component.R;
import net.zenvotro.component.manager.ordermanager.impl.OrderInfoManagerImpl;
import net.zenvotro.component.protocol.p7xx.model.M715Request;
import net.zenvotro.component.protocol.p7xx.model.M715Response;
import net.zenvotro.component.protocol.p7xx.model.M798Request;
import net.zenvotro.component.protocol.p7xx.model.M798Response;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.winactivity.WinProgressDialogBaseActivity;
import net.zenvotro.wingui.windialog.WinDialogParam;

public class DetailInfoDialog {

    public static void loadOrderDetail(Activity activity,M715Request req){
        IOrderInfoManager ordermanager = new OrderInfoManagerImpl();
        // The tag 715 tells InnerCallback to cast the result to M715Response; the 798 loader below
        // works the same way with M798Response.
        ordermanager.orderDetailMeal(req,new InnerCallback(activity,715));
    }
    
    public static void loadHphOrderDetail(Activity activity,M798Request req){
    	IOrderInfoManager ordermanager = new OrderInfoManagerImpl();
        ordermanager.loadOrderDetail(req, new InnerCallback(activity, 798));
    }
    
    private static void showDialog(Activity activity,M715Response data){
        // A null or empty list shows nothing, and the progress dialog has already been hidden by
        // the callback.
        if(null!=data.getList()&&data.getList().size()>0){
            LayoutInflater inflater = LayoutInflater.from(activity);
            Dialog detailDialog=((IActivityDialog)activity).createDialog(new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
            .setLayoutResid(R.layout.component_dlg_order_info)
            .setCancelableOnBack(false)
            .setRightBtnVisibility(View.GONE)
            .setHeight((int)(UtilsScreen.getScreenHeight(WinBase.getApplicationContext())*0.7)));
            ListView listContent=(ListView)detailDialog.findViewById(R.id.list);
            LinearLayout detailTitle = (LinearLayout)detailDialog.findViewById(R.id.detailInfoTitleLL);
            // The 715 dialog hides the title row that its layout provides.
            detailTitle.setVisibility(View.GONE);
            DetailInfoListAdapter detailInfoListAdapter = new DetailInfoListAdapter(inflater,data.getList());
            listContent.setAdapter(detailInfoListAdapter);
            detailDialog.show();
        }
    }
    
    private static void showDialog(Activity activity,M798Response data){
    	if(null!=data.getList()&&data.getList().size()>0){
    		LayoutInflater inflater = LayoutInflater.from(activity);
            Dialog detailDialog=((IActivityDialog)activity).createDialog(new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP)
            .setLayoutResid(R.layout.component_dlg_info_layout)
            .setCancelableOnBack(false)
            .setRightBtnVisibility(View.GONE)
            .setHeight((int)(UtilsScreen.getScreenHeight(WinBase.getApplicationContext())*0.7)));
            ListView listContent=(ListView)detailDialog.findViewById(R.id.list);
            TextView detailTitle = (TextView)detailDialog.findViewById(R.id.number_one_textview);
            // The title is the orderinfo_charge_decrease format filled with the response's product
            // promotion value.
            detailTitle.setText(String.format(activity.getString(R.string.orderinfo_charge_decrease), data.getProdPromotion()));
            DetailInfoListAdapter detailInfoListAdapter = new DetailInfoListAdapter(inflater,data.getList());
            listContent.setAdapter(detailInfoListAdapter);
            
            detailDialog.show();
    	}
    }
    
    static class InnerCallback implements IMallCallback{
        private Activity mActivity;
        /**
         * Response code tag: 715 or 798 selects the showDialog overload, and any other value only
         * hides the progress dialog.
         */
        private int mType;
        public InnerCallback(Activity activity,int type){
            mActivity=activity;
            mType=type;
        }
        
        @Override
        public void onFail(int type, String data, String extra) {
            // Failure shows the message and then hides the progress dialog on whatever thread
            // delivered the callback, unlike onSucc.
            WinToast.show(mActivity, data);
              ((WinProgressDialogBaseActivity)mActivity).hideProgressDialog();
        }
        
        @Override
        public void onSucc(final Object data, String extra) {
            // Posted to the UI thread because the work creates dialogs and touches views.
            mActivity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    ((WinProgressDialogBaseActivity)mActivity).hideProgressDialog();
                    switch (mType) {
					case 715:
						DetailInfoDialog.showDialog(mActivity,(M715Response)data);
						break;
					case 798:
						DetailInfoDialog.showDialog(mActivity,(M798Response)data);
						break;

					default:
						break;
					}
                    
                    
                }
            });
            
            
        }
    }
}
