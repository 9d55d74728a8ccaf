/*
 * Shows the shopping cart as one row per dealer group (ProdClass) and keeps each dealer's coupon
 * choice in step with what the rows display. addCoupons fills mCoupons with all coupons loaded per
 * dealer id, while mSelectedCouponMap, owned by the caller and shared through the constructor,
 * holds each dealer's chosen coupons. Each row view calls back into mListener, which starts the
 * coupon chooser, order detail, dealer page or invite-code scan and records the group in
 * mCurrentProdClass so the caller can match the returned result through getCurrentProdClass.
 * switchPayMode clears a dealer's choice and rebuilds it, so setListener must run before a
 * pay-mode switch because it calls mViewListener unchecked.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.naviengine.NaviTreecodeJump;
import net.zenvotro.component.protocol.datamodle.DealerInfo;
import net.zenvotro.component.protocol.datamodle.ProdClass;
import net.zenvotro.component.protocol.datamodle.ProdInfo;
import net.zenvotro.component.protocol.p7xx.model.M763Response;
import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.utils.UtilsSharedPreferencesCommonSetting;
import net.zenvotro.wingui.winactivity.IActivityDialog;
import net.zenvotro.wingui.windialog.WinDialogParam;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerCouponsChooseFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerOrderCommitFragment;
import fenvitra.net.zenvotro.wincrm.frame.activity.RetailSalerOrderDetailFragment;
import fenvitra.net.zenvotro.wincrm.frame.fragment.SalerScanInviteCodeFragment;
import fenvitra.net.zenvotro.wincrm.frame.view.RetailSalerOrderProductInfoView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class OrderAdapter extends CommAdapter<ProdClass> {

    private Activity mActivity;
    private LayoutInflater mInflater;
    // Dealer id to chosen coupons; the caller sees every change made here, and getView adds an
    // empty list for any dealer shown without one.
    private HashMap<String, ArrayList<M763Response>> mSelectedCouponMap;

    // Dealer id to every coupon loaded for that dealer, filled only by addCoupons; a missing key
    // means not loaded yet, which jumpToCoup reports as still loading.
    private Map<String, ArrayList<M763Response>> mCoupons;

    // Request code for the coupon chooser; the result returns to the activity, not to this
    // adapter.
    private final static int COUPON_REQ_CODE = 1;
    // Group whose coupon chooser or scan was last started, kept so the result handler can find
    // which row it belongs to.
    private ProdClass mCurrentProdClass;
    // Script URL from the latest addCoupons call, one value for all dealers, passed on as the "js"
    // extra.
    private String mJsUrl;
    private IViewListener mViewListener;

    /**
     * 商品信息视图的跳转回调
     */
    private RetailSalerOrderProductInfoView.IJumpListener mListener = new RetailSalerOrderProductInfoView.IJumpListener() {

        /**
         *  如果该商品(购物车中的整单)没有经销商，就提示无法使用。如果没有数据，就提示正在加载。
         *  如果有券则跳转选券。
         */
        @Override
        public void jumpToCoup(ProdClass prodClass) {
            DealerInfo di = prodClass.getDealerInfo();
            // Coupons are keyed by dealer id, so a group without a non-empty id cannot look any
            // up.
            if (di != null && (!TextUtils.isEmpty(di.getDealerid()))) {
                String ownerid = prodClass.getDealerInfo().getDealerid();
                mCurrentProdClass = prodClass;
                ArrayList<M763Response> coupons = mCoupons.get(ownerid);

                // Null means addCoupons has not run for this dealer; an empty list goes on to
                // toSelectCoupon, which shows the no-coupons message instead.
                if (null == coupons) {
                    WinToast.show(mActivity, mActivity.getString(R.string.winretail_coupon_to_load));
                } else {
                    toSelectCoupon(ownerid, getAvailableCoupons(ownerid, prodClass), prodClass);
                }
            } else {
                WinToast.show(mActivity, mActivity.getString(R.string.winretail_coupon_no_to_order));
            }
        }

        @Override
        public void jumpToOrderDetail(ProdClass prodClass) {
            Intent intent = new Intent(mActivity, RetailSalerOrderDetailFragment.class);
            intent.putExtra("extra_dealer_id", prodClass.getDealerInfo().getDealerid());
            // The raw cast lets the product list travel as a parcelable list extra, which the
            // class-level warning suppression covers.
            intent.putParcelableArrayListExtra("extra_prod_list", (ArrayList) prodClass.getProdInfos());
            NaviEngine.doJumpForward(mActivity, intent);
        }

        @Override
        public void switchPayMode(ProdClass prodClass) {

            String dealerId = prodClass.getDealerInfo().getDealerid();

            // A pay-mode change drops the dealer's coupon choice: every loaded coupon equal (by
            // equals) to one in the selected list gets flag 0, then the dealer's entry is removed.
            if (mSelectedCouponMap.containsKey(dealerId)) {
                ArrayList<M763Response> ownerAllCop = mCoupons.get(dealerId);
                ArrayList<M763Response> selectedCop = mSelectedCouponMap.get(dealerId);
                if (ownerAllCop != null && selectedCop != null) {
                    for (M763Response cop : ownerAllCop) {
                        int index = selectedCop.indexOf(cop);
                        if (index >= 0) {
                            cop.setIsSelected(0);
                        }
                    }
                    mSelectedCouponMap.remove(dealerId);//去除其中的优惠券
                }
            }

            // The fresh list holds the stored objects themselves, so resetSelectedCoupons copies
            // no flags and only rebuilds the selected list from coupons still flagged 1.
            ArrayList<M763Response> availableCoupons = getAvailableCoupons(dealerId, prodClass);

            resetSelectedCoupons(dealerId, availableCoupons);

            //更新可用优惠券数量
            prodClass.setNum(availableCoupons.size() + "");

            // Called without a null check, so setListener must have run before any pay-mode
            // switch.
            mViewListener.refreshCoupon(prodClass, availableCoupons);

            String key = "saler_pay_online_msg";

            // The stored int under this key marks the online-pay message as shown; it is set to 1
            // before showing, so mode "2" shows the dialog once and later switches skip it.
            if (prodClass.getPayMode().equals("2") && UtilsSharedPreferencesCommonSetting.getIntValue(key) != 1) {
                UtilsSharedPreferencesCommonSetting.setIntValue(key, 1);

                // The activity must implement IActivityDialog or the cast throws; posting to the
                // UI thread keeps the dialog off any background thread.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((IActivityDialog) mActivity)
                                .createDialog(new WinDialogParam(WinDialogParam.MESSAGE_NORMAL).setMsgTxt(mActivity
                                        .getString(R.string.order_commit_pay_online_msg)))
                                .show();
                    }
                });
            }
        }

        @Override
        public void checkDealerMore(ProdClass prodClass) {
            Bundle bundle = new Bundle();
            // The dealer page gets the dealer id and name through the bundle attached to the
            // tree-code jump.
            bundle.putString("key_dealer", prodClass.getDealerInfo().getDealerid());
            bundle.putString("key_dealer_name", prodClass.getDealerInfo().getDealername());
            String treeCode = "jxszizhushangjiapinpai";
            new NaviTreecodeJump(mActivity).setExtraBundle(bundle).doJump(treeCode);
        }

        @Override
        public void datalist(ArrayList<String> contents, int position, EditText et_code) {
            if (mViewListener != null) {
                mViewListener.datalist(contents, position, et_code);
            }
        }

        @Override
        public void jump2ScanInviteCode(ProdClass prodClass) {
            // Recorded before the scan opens; the commit fragment's request code routes the scan
            // result to its handler.
            mCurrentProdClass = prodClass;
            Intent intent = new Intent(mActivity, SalerScanInviteCodeFragment.class);
            NaviEngine.doJumpForwardWithResult(mActivity, intent, RetailSalerOrderCommitFragment.SCAN_REQ_CODE);
        }
    };

    public OrderAdapter(Activity activity, List<ProdClass> objects,
            HashMap<String, ArrayList<M763Response>> selectedCouponMap) {
        super(objects);
        mActivity = activity;
        mSelectedCouponMap = selectedCouponMap;
        mInflater = LayoutInflater.from(activity);
        mCoupons = new HashMap<String, ArrayList<M763Response>>();
    }

    public void setListener(IViewListener listener) {
        mViewListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Inflates and caches the holder only for new rows; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            convertView = getConvertView();
            holder = new ViewHolder();
            holder.mRetailSalerOrderProductInfoView = (RetailSalerOrderProductInfoView) convertView
                    .findViewById(R.id.retailSalerProductInfoView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        convertView.setId(position);

        DealerInfo info = mObjects.get(position).getDealerInfo();

        // Guarantees the row gets a non-null list; the same list object stays in the map, so later
        // clears and adds in resetSelectedCoupons show on the next bind.
        if (!mSelectedCouponMap.containsKey(info.getDealerid())) {
            mSelectedCouponMap.put(info.getDealerid(), new ArrayList<M763Response>());
        }

        holder.fillData(info.getDealerid(), mObjects.get(position), mSelectedCouponMap.get(info.getDealerid()),
                position);

        return convertView;
    }

    // Inflated without a parent; subclasses may override to supply another row layout.
    protected View getConvertView() {
        return mInflater.inflate(R.layout.saler_item_order_products_list, null);
    }

    private class ViewHolder {

        public RetailSalerOrderProductInfoView mRetailSalerOrderProductInfoView;

        /**
         * Re-attaches the shared jump listener on every bind, because a recycled view may have
         * been filled for another group.
         */
        public void fillData(String ownid, ProdClass prodClass, ArrayList<M763Response> couponList, int position) {
            mRetailSalerOrderProductInfoView.fillData(prodClass,
                    couponList, position);
            mRetailSalerOrderProductInfoView.lsetListner(mListener);
        }
    }

    // Returns a new list that holds the same coupon objects as mCoupons, so setting a selection
    // flag on an item also changes the stored coupon. Before addCoupons has run for ownerid, the
    // returned list is empty.
    public ArrayList<M763Response> getAvailableCoupons(String ownerid, ProdClass prodClass) {

        ArrayList<M763Response> availableCoupons = new ArrayList<M763Response>();

        ArrayList<M763Response> coupons = mCoupons.get(ownerid);

        if (coupons != null) {
            availableCoupons.addAll(coupons);
        }

        return availableCoupons;

    }

    /***
     * 重置指定卖家的選擇優惠卷
     * @param ownerid
     * @param availableCoupons 更新完勾選狀態的優惠卷
     */
    public void resetSelectedCoupons(String ownerid, ArrayList<M763Response> availableCoupons) {
        // A null list clears the dealer's selected list but leaves every stored coupon's flag
        // untouched.
        if (null == availableCoupons) {
            if (mSelectedCouponMap.containsKey(ownerid)) {
                ArrayList<M763Response> lists = mSelectedCouponMap.get(ownerid);
                if (lists != null && !lists.isEmpty()) {
                    lists.clear();
                }
            }
        } else {
            // For each stored coupon whose equal in the given list is a different object (such as
            // a copy returned by the chooser), a -1 flag is first turned into 0 and the flag is
            // copied to the stored coupon; for example, a returned copy flagged 1 sets the stored
            // coupon to 1.
            ArrayList<M763Response> ownerAllCop = mCoupons.get(ownerid);

            if (ownerAllCop != null) {

                for (M763Response cop : ownerAllCop) {
                    int index = availableCoupons.indexOf(cop);

                    if (index >= 0) {
                        M763Response response = availableCoupons.get(index);
                        if (cop != response) {
                            if (response.getIsSelected() == -1) {
                                response.setIsSelected(0);
                            }
                            cop.setIsSelected(response.getIsSelected());
                        }
                    }
                }
            }

            if (!mSelectedCouponMap.containsKey(ownerid)) {
                mSelectedCouponMap.put(ownerid, new ArrayList<M763Response>());
            }

            ArrayList<M763Response> selectedList = mSelectedCouponMap.get(ownerid);
            selectedList.clear();
            // The selected list receives objects from availableCoupons, not the stored ones, and
            // keeps their order.
            for (M763Response coupon : availableCoupons) {
                if (coupon.getIsSelected() == 1) {//把已经选择的优惠券放入列表
                    selectedList.add(coupon);
                }
            }
        }

    }

    private void toSelectCoupon(String ownerid, ArrayList<M763Response> coupons, ProdClass prodClass) {
        if (coupons.isEmpty()) {
            WinToast.show(mActivity, R.string.retial_no_coupons);
        } else {
            ArrayList<M763Response> selectedAll = new ArrayList<M763Response>();
            ArrayList<M763Response> currentOwnerSelected = new ArrayList<M763Response>();

            // Splits all selections into this dealer's own and every other dealer's, so the
            // chooser gets both groups separately.
            for (String ownerkey : mSelectedCouponMap.keySet()) {
                if (ownerkey.equals(ownerid)) {
                    currentOwnerSelected.addAll(mSelectedCouponMap.get(ownerkey));
                } else {
                    selectedAll.addAll(mSelectedCouponMap.get(ownerkey));
                }
            }

            // Sums member price times quantity; for example items at 12.50 x 2 and 5 x 1 give
            // 30.0. A price string that is not a number makes parseDouble throw.
            double totalPrice = 0;
            for (ProdInfo info : prodClass.getProdInfos()) {
                totalPrice += Double.parseDouble(info.getMemberPrice()) * info.prodNum;
            }

            Intent intent = new Intent(mActivity, RetailSalerCouponsChooseFragment.class);
            // The coupon list goes through TempData under "coupon" rather than in the intent; the
            // two selection lists travel as parcelable extras.
            TempData.put("coupon", coupons);
            intent.putExtra("total_price", totalPrice);
            intent.putParcelableArrayListExtra("selected_all", selectedAll);
            intent.putParcelableArrayListExtra("current_owner_selected", currentOwnerSelected);
            intent.putExtra("js", mJsUrl);
            NaviEngine.doJumpForwardWithResult(mActivity, intent, COUPON_REQ_CODE);
        }
    }

    /**
     * 增加优惠券
     */
    public void addCoupons(String key, ArrayList<M763Response> coupons, String jsUrl) {
        // Replaces any earlier list for this dealer, and the URL overwrites the one shared by all
        // dealers.
        mCoupons.put(key, coupons);
        mJsUrl = jsUrl;
    }

    // Receives edits of a row's code entry and coupon-list refreshes after a pay-mode switch.
    public interface IViewListener {

        public void datalist(ArrayList<String> contents, int position, EditText et_code);

        public void refreshCoupon(ProdClass prodClass, ArrayList<M763Response> availableCoupons);
    }

    // Null until a coupon chooser or scan has been started for some group.
    public ProdClass getCurrentProdClass() {
        return mCurrentProdClass;
    }
}
