/*
 * Shows a dialog that lists promotion products with their quantity and discount prices, plus an
 * overall total. The constructor only stores the activity, the list and the total. showDialog
 * builds the dialog through the activity, which must implement IActivityDialog, and binds the list
 * through PromotionAdapter. Each showDialog call creates and shows a new dialog.
 */
package net.zenvotro.wincrm.frame.mall.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.protocol.datamodle.PromotionProduct;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsNumber;
import net.zenvotro.winbase.utils.UtilsScreen;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.windialog.WinDialogParam;
import net.zenvotro.wingui.winlistview.WinRecyclerView;
import net.zenvotro.wingui.winlistview.winrecycleview.BaseRecyclerAdapter;

public class PromotionProductDialog {
    private Activity mActivity = null;
    private List<PromotionProduct> mList = null;
    private double mTotalPrice;

    public PromotionProductDialog(Activity act, List<PromotionProduct> list, double totalPrice){
        mActivity = act;
        mList = list;
        mTotalPrice = totalPrice;
    }

    public void showDialog(){
        // The cast throws ClassCastException unless the activity implements IActivityDialog. The
        // dialog cannot be dismissed with Back, and its right button is hidden.
        Dialog detailDialog = ((IActivityDialog)mActivity).createDialog(
                new WinDialogParam(WinDialogParam.CONFIRM_CANCEL_BTN_PLACED_ON_RIGHTTOP).
                        setLayoutResid(R.layout.crm_dlg_cmmn_promotion).
                        setCancelableOnBack(false).
                        setRightBtnVisibility(View.GONE));

        WinRecyclerView listview = (WinRecyclerView) detailDialog.findViewById(R.id.list);
        PromotionProductDialog.PromotionAdapter adapter = new PromotionProductDialog.PromotionAdapter(mList);

        // Pull-to-refresh and load-more are switched off, since the whole list is supplied up
        // front.
        listview.setRefreshEnabled(false);
        listview.setLoadingMoreEnable(false);

        listview.setCustomAdapter(adapter);

        ViewGroup.LayoutParams params = listview.getLayoutParams();
        // The list is fixed at 40% of the screen height whatever the item count: on a 1920-pixel
        // screen it is 768 pixels.
        params.height = (int)(UtilsScreen.getScreenHeight(WinBase.getApplicationContext()) * 0.4);
        listview.setLayoutParams(params);

        TextView totalPriceTV = (TextView) detailDialog.findViewById(R.id.tv_totalprice);
        // The total is rounded to two decimals before going into the format string, so 12.5 shows
        // as 12.50 and 3.456 as 3.46.
        totalPriceTV.setText(mActivity.getString(R.string.wr_standerd_price_format, String.format("%1$.2f", mTotalPrice)));

        detailDialog.show();

    }

    static class PromotionAdapter extends BaseRecyclerAdapter {

        PromotionAdapter(List data) {
            super(data);
        }

        /**
         * This overload is left empty; binding happens in the RecyclerView.ViewHolder overload
         * below.
         */
        @Override
        public void onBindViewHolder(BaseRecyclerViewHolder holder, int position, Object data) {

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Items are cast to PromotionProduct, so the list passed in must hold only those.
            PromotionProduct pro = (PromotionProduct) mDataList.get(position);
            ViewHolder viewHolder = (ViewHolder)holder;
            viewHolder.mProdNameTV.setText(pro.getProdName());
            // Appending an empty string turns the count into text, so setText does not treat the
            // number as a resource id.
            viewHolder.mNumTV.setText(pro.getNum() + "");
            // Price cells are filled only when a discount is present, else cleared. In that case
            // getPayOccurenceDiscount must also parse as a number, or parseDouble throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(pro.getDiscount())) {
                double price = Double.parseDouble(pro.getDiscount());
                viewHolder.mPriceTV.setText(
                        String.valueOf(UtilsNumber.formatMoneyTwo(
                                Double.valueOf(price))));
                double totalPrice = Double.parseDouble(pro.getPayOccurenceDiscount());
                viewHolder.mTotalPriceTV.setText(
                        String.valueOf(UtilsNumber.formatMoneyTwo(
                                Double.valueOf(totalPrice))));
            } else {
                viewHolder.mPriceTV.setText("");
                viewHolder.mTotalPriceTV.setText("");
            }
        }

        @Override
        public BaseRecyclerViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Inflated against parent without attaching, so the RecyclerView's layout params apply
            // and the RecyclerView adds the view itself.
            View view = inflater.inflate(R.layout.crm_item_cmmn_promotion, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        /**
         * Finds the four text cells once per item view, so binding only has to set their text.
         */
        public class ViewHolder extends BaseRecyclerViewHolder {

            private TextView mProdNameTV = null;

            private TextView mPriceTV = null;

            private TextView mNumTV = null;

            private TextView mTotalPriceTV = null;

            public ViewHolder(View itemView) {
                super(itemView);
                mProdNameTV = (TextView) findView(R.id.tv_prod_name);
                mPriceTV = (TextView) findView(R.id.tv_price);
                mNumTV = (TextView) findView(R.id.tv_num);
                mTotalPriceTV = (TextView) findView(R.id.tv_total_price);

            }
        }

    }


}
