/*
 * Lets the user pick the default dealer for one brand from a dealer list. The brand code comes
 * from the "zhifutype" intent extra, and the list is read from TempData under EXTRA_DEALERS. The
 * screen reads the brand and its current default from BrandDealerManager. If the brand or a
 * non-empty list is missing, it shows a toast and jumps back at once. Tapping a row moves
 * mSelectedDealer, and the adapter redraws the check marks to match. The title bar's right button
 * submits the choice, and the screen closes with RESULT_OK once the choice is kept.
 */
package fenvitra.net.zenvotro.wincrm.frame.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.model.M758Response;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.TempData;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.task.ForeTask;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.wincrm.frame.mall.MallBaseFragment;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.winretail.BrandDealerManager;

@SuppressLint("InflateParams")
public class BrandDealerChooseFragment extends MallBaseFragment {
    
    public static final String EXTRA_DEALERS = "extra_dealers";
    
    /**
     * mDftDealer is the default at open time. mSelectedDealer starts equal to it and then follows
     * list taps. Both are null when the brand has no default yet.
     */
    private Dealer mDftDealer, mSelectedDealer;
    private BrandDealerManager mBrandDealerMng;
    
    private ArrayList<Dealer> mDealerList;
    private M758Response.Brand mBrand;
    
    private DealerListAdapter mDealerListAdapter;
    
    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.saler_frgt_brand_dealerchoose);
        mBrandDealerMng = BrandDealerManager.getInstance();
        String brandCode = getIntent().getStringExtra("zhifutype");
        
        mBrand = mBrandDealerMng.getBrand(brandCode);
        // Starting the selection at the current default makes its row show checked. If there is no
        // default, OK first asks the user to select.
        mSelectedDealer = mDftDealer = mBrandDealerMng.getDefaultDealer(brandCode);
        
        // The cast of the TempData value is unchecked, which is why this method carries
        // @SuppressWarnings("unchecked").
        mDealerList = (ArrayList<Dealer>) TempData.remove(EXTRA_DEALERS);
        // When there is nothing to choose, the method returns null before initTitleBar runs. That
        // matters because initTitleBar reads mBrand.brandName and would fail on a null brand.
        if (mBrand == null || mDealerList == null || mDealerList.isEmpty()) {
            WinToast.show(mActivity, R.string.retail_brand_no_dealer);
            
            NaviEngine.doJumpBack(mActivity);
            return null;
        }
        
        initTitleBar();

        ListView dealerListView = (ListView) findViewById(R.id.lv_dealers);
        mDealerListAdapter = new DealerListAdapter();
        dealerListView.setAdapter(mDealerListAdapter);
        dealerListView.setOnItemClickListener(mDealerListOnItemClick);
        
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTitleBar() {
        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setBackListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // mBrand is non-null here, because onCreateView only calls this method after its null
        // check.
        mTitleBarView.setTitle(getString(R.string.dealerchoose_for, mBrand.brandName));
        mTitleBarView.setRightBtnVisiable(View.VISIBLE);
        mTitleBarView.setRightBtnTitle(getString(R.string.ok));
        mTitleBarView.setRightBtnListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                submitDftDealer();
            }
        });
    }

    /**
     * Sends the chosen dealer to BrandDealerManager as the brand's new default. A missing
     * selection gets a toast, and an unchanged selection closes the screen without any request.
     */
    private void submitDftDealer() {
        if (mSelectedDealer == null) {
            WinToast.show(mActivity, R.string.dealerchoose_pls_select);
            
            return;
        }
        // Dealers are compared by dealerId, not by object identity. For example, if the default
        // has id "A" and the user taps the row with id "A", the screen returns RESULT_OK and no
        // save is sent.
        if (mDftDealer != null && mSelectedDealer.dealerId.equals(mDftDealer.dealerId)) {
            setResult(Activity.RESULT_OK);
            NaviEngine.doJumpBack(mActivity);
            
            return;
        }
        
        // The progress dialog is hidden again in both the success and the failure callback.
        showProgressDialog();
        mBrandDealerMng.saveDefaultDealer(mActivity, mBrand.brandCode, mSelectedDealer, new IMallCallback<Boolean>() {

            @Override
            public void onSucc(Boolean data, String info) {
                // Hiding the dialog, setting the result and navigating all happen inside the
                // ForeTask's onFore.
                new ForeTask() {
                    
                    @Override
                    public void onFore() {
                        hideProgressDialog();
                        
                        setResult(Activity.RESULT_OK);
                        NaviEngine.doJumpBack(mActivity);
                    }
                }.start();
            }
            
            @Override
            public void onFail(final int errcode, String errMsg, String info) {
                new ForeTask() {
                    
                    @Override
                    public void onFore() {
                        // On failure the screen stays open with the selection kept, so the user
                        // can press OK again.
                        hideProgressDialog();
                        
                        WinToast.show(mActivity, R.string.mall_request_error);
                    }
                }.start();
            }
        }, true);
        
    }
    
    
    /**
     * The tapped dealer is taken through parent.getItemAtPosition, which returns this adapter's
     * item. notifyDataSetChanged then redraws every row so the check mark moves.
     */
    AdapterView.OnItemClickListener mDealerListOnItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mSelectedDealer = (Dealer) parent.getItemAtPosition(position);
            mDealerListAdapter.notifyDataSetChanged();
        }       
    };

    
    public class DealerListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list gives zero rows, so getView is never asked for an item in that case.
            return mDealerList == null ? 0 : mDealerList.size();
        }

        @Override
        public Dealer getItem(int position) {
            return mDealerList == null ? null : mDealerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The row is inflated with a null parent, which is what the class-level
                // InflateParams suppression covers.
                convertView = mInflater.inflate(R.layout.saler_item_dealerchoose_dealer, null);
            }
            final Dealer gs = getItem(position);
            if(gs != null) {
                TextView tv = (TextView) convertView.findViewById(R.id.name);
                CheckBox sBtn = (CheckBox)convertView.findViewById(R.id.icon);
                TextView tvDistance = (TextView) convertView.findViewById(R.id.distance);
                tvDistance.setText(gs.distance);
                tv.setText(gs.name);
                tv.setTag(gs);                
                sBtn.setTag(gs);
                // The checkbox ignores taps, so its state comes only from mSelectedDealer.
                sBtn.setClickable(false);
                // Both branches set the state because convertView may be a recycled row that still
                // shows another dealer's check.
                if (mSelectedDealer != null && mSelectedDealer.dealerId.equals(gs.dealerId)) {
                    sBtn.setChecked(true);
                } else {
                    sBtn.setChecked(false);
                }
            }
            return convertView;
        }
    }
    
}
