/*
 * Shows the dealers passed in the intent extras under "shopping_cart_dealer_list" and lets the
 * user pick one. A tap marks that dealer and asks for confirmation in a dialog. On OK, the dealer
 * is returned as the "shopping_cart_action_dealer" extra with RESULT_OK, and the fragment
 * navigates back. The checked state lives on each M1314Response itself, and the adapter draws its
 * checkboxes from that flag. mCurrDealer holds the tapped dealer between the tap and the dialog
 * answer.
 */
package net.zenvotro.wincrm.frame.ecommerce.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.common.WinResBaseFragment;
import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p7xx.model.M1314Response;
import net.zenvotro.winbase.Project;
import net.zenvotro.wincrm.R;
import net.zenvotro.wingui.windialog.WinDialogParam;

public class DealerPickerFragment extends WinResBaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Filled only from the intent extras; the adapter reads this list directly, so any change to
     * an entry's checked flag shows up after notifyDataSetChanged.
     */
    private List<M1314Response> mDealerList = null;

    private ListView mDealerListView;

    private DealerListAdapter mDealerListAdapter;

    /**
     * Set on an item tap, sent back on OK and cleared on cancel.
     */
    private M1314Response mCurrDealer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.crm_frgt_dealer_picker);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {

            // get dealer list
            mDealerList = bundle.getParcelableArrayList("shopping_cart_dealer_list");
        }

        mTitleBarView.setBackBtnVisiable(View.VISIBLE);
        mTitleBarView.setTitle(getApplicationContext().getResources()
                .getString(R.string.select_dealer));
        mTitleBarView.setBackListener(this);

        mDealerListView = (ListView) findViewById(R.id.dealerlist);
        mDealerListView.setVisibility(View.VISIBLE);

        mDealerListAdapter = new DealerListAdapter();
        mDealerListView.setAdapter(mDealerListAdapter);
        mDealerListView.setOnItemClickListener(this);

        // The layout is set through setContentView before this call, and the base class returns
        // the view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clearing every flag before setting one keeps at most one dealer checked. The position
     * indexes mDealerList directly, the same mapping the adapter uses in getItem.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View item, int position, long id) {

        // set dealer unchecked
        for (M1314Response response : mDealerList) {
            response.setChecked(false);
        }

        // set dealer checked
        mCurrDealer = mDealerList.get(position);
        mCurrDealer.setChecked(true);
        mDealerListAdapter.notifyDataSetChanged();

        showDialog();
    }

    /**
     * The message is the localized prompt with the dealer's name appended. Cancel unchecks the
     * dealer and clears mCurrDealer, so the list returns to no selection. OK puts the dealer in
     * the result intent before jumping back.
     */
    private void showDialog() {
        // create dialog info
        createDialog(new WinDialogParam(WinDialogParam.CONFIRM_NORMAL)
                .setTitleTxt(getString(R.string.select_dealer_dialog_title))
                .setMsgTxt(getString(R.string.select_dealer_dialog_msg) + mCurrDealer.getName())
                .setOkBtnTxt(getString(R.string.right_button_str)).setOnCancel(new Runnable() {
                    @Override
                    public void run() {
                        mCurrDealer.setChecked(false);
                        mDealerListAdapter.notifyDataSetChanged();
                        mCurrDealer = null;
                    }
                }).setOnOK(new Runnable() {
                    @Override
                    public void run() {

                        // intent curr dealer
                        Intent intent = new Intent();
                        intent.putExtra("shopping_cart_action_dealer",
                                mCurrDealer);
                        setResult(Activity.RESULT_OK, intent);

                        // back to forward fragment
                        NaviEngine.doJumpBack(mActivity);
                    }
                })).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.back) {
            // In the winretailsr project the host is finished; otherwise the navigation engine
            // steps back.
            if (Project.isWinretailsr()) { // winretailsr 模块
                finish();
            } else {
                NaviEngine.doJumpBack(mActivity);
            }
        }
    }

    /**
     * Rows show each dealer's name and a checkbox whose state comes from the dealer's checked
     * flag.
     */
    private class DealerListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDealerList.size();
        }

        @Override
        public M1314Response getItem(int position) {
            return mDealerList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int index, View convertView, ViewGroup parent) {
            ViewHold hold;
            M1314Response sDealer;

            // A new row is inflated only when there is no view to recycle; its child views are
            // cached in a ViewHold stored as the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.crm_gaode_item_retailsaler_address, null);
                hold = new ViewHold();

                hold.mName = (TextView) convertView.findViewById(R.id.name);
                hold.mBtn = (CheckBox) convertView.findViewById(R.id.icon);
                // The checkbox does not take clicks, so a row tap reaches onItemClick, which is
                // the only place the checked state changes.
                hold.mBtn.setClickable(false);

                convertView.setTag(hold);
            } else {
                hold = (ViewHold) convertView.getTag();
            }
            sDealer = this.getItem(index);
            if (sDealer != null) {

                hold.mName.setText(sDealer.getName());

                // Both branches set the checkbox, so a recycled row never keeps the previous
                // dealer's state.
                if (sDealer.isChecked()) {
                    hold.mBtn.setChecked(true);
                } else {
                    hold.mBtn.setChecked(false);
                }
            }

            return convertView;
        }

        class ViewHold {
            public TextView mName;

            public CheckBox mBtn;
        }
    }
}
