/*
 * Shows a dialog with a list of dealers, passed in by the caller, where the user ticks one. Row
 * clicks and checkbox toggles both set the shared mSelectDealer and redraw the list so that only
 * the matching dealer is checked. Submit requires a selection and reports its dealerId through
 * IOnDealerSelectListener. Cancel and Back report onCancel and onBack and close the dialog. The
 * window is sized from the screen size when the dialog is constructed.
 */
package fenvitra.net.zenvotro.wincrm.frame.winretail;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.utils.UtilsScreen;

import fenvitra.net.zenvotro.wincrm.R;

public class RetailSalerDealerPickerDialog extends Dialog {

    public static final boolean DEBUG = true;
    public static final String TAG = RetailSalerDealerPickerDialog.class.getSimpleName();
    private DealerListAdapter mDealerListAdapter;
    private LayoutInflater mInflater;
    private IOnDealerSelectListener mListener;
    /**
     * The caller's list is used directly as the adapter's data, not copied.
     */
    private List<Dealer> mDealers;
    private Context mContext;
    /**
     * The current choice. Rows are compared to it by dealerId, not by reference.
     */
    private Dealer mSelectDealer;

    /**
     * Returns the index of the first dealer whose dealerId equals the selected one. It returns 0
     * when nothing is selected or nothing matches. Each dealer's dealerId must be non-null here,
     * since equals is called on it.
     */
    private int getSelectedPosition() {
        int pos = 0;
        if(mSelectDealer != null) {
            for(int i=0; i<mDealers.size(); i++) {
                Dealer sDealer = mDealers.get(i);
                if(sDealer.dealerId.equals(mSelectDealer.dealerId)) {
                    pos = i;
                    return pos;
                }
            }
        }
        return pos;
    }

    AdapterView.OnItemClickListener mDealerListOnItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // getItemAtPosition returns the adapter's Dealer for that row, and the redraw moves
            // the check mark to it.
            mSelectDealer = (Dealer) parent.getItemAtPosition(position);
            mDealerListAdapter.notifyDataSetChanged();
        }
    };

    public RetailSalerDealerPickerDialog(Context context, List<Dealer> dealers) {
        super(context, R.style.dialog);
        mDealers = dealers;
        mContext = context;
        mInflater = getLayoutInflater();
        setContentView(R.layout.saler_dlg_default_dealer_picker);
        ListView mdealerlistview = (ListView) findViewById(R.id.dealerlist);
        mdealerlistview.setVisibility(View.VISIBLE);
        mDealerListAdapter = new DealerListAdapter();
        mdealerlistview.setAdapter(mDealerListAdapter);
        // Scrolls the list so the selected dealer is visible, or to the top when there is none.
        mdealerlistview.setSelection(getSelectedPosition());
        mdealerlistview.setOnItemClickListener(mDealerListOnItemClick);
        Pair<Integer, Integer> size = UtilsScreen.getScreenSize(mContext);
        android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Width is the first screen dimension minus 60 and height is half the second; for example,
        // a 1080 by 1920 pair gives 1020 by 960.
        lp.width = size.first - 60;
        lp.height = size.second / 2;
        this.getWindow().setAttributes(lp);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting with no dealer chosen only shows a toast and keeps the dialog open.
                if(mSelectDealer == null )
                    WinToast.show(mContext,R.string.dealerchoose_pls_select);
                else {
                    dismiss();
                    if (mListener != null) {
                        // Only the dealerId is passed on, after the dialog has been dismissed.
                        mListener.onOk(mSelectDealer.dealerId);
                    }
                }
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    // The listener is told before dismiss.
                    mListener.onCancel();
                }
                dismiss();
            }
        });
    }



    public interface IOnDealerSelectListener{
        void onOk(String dealerId);
        void onCancel();
        void onBack();
    }

    public void setOnDealerSelectListener(IOnDealerSelectListener listener) {
        mListener = listener;
    }

    private class DealerListAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mDealers.size();
        }

        @Override
        public Dealer getItem(int position) {
            return mDealers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DealerViewHolder vh = null;
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.saler_item_mmbr_address_layout, null);
                vh = new DealerViewHolder();
                vh.name = (TextView) convertView.findViewById(R.id.name);
                vh.distance = (TextView) convertView.findViewById(R.id.distance);
                vh.btn = (CheckBox) convertView.findViewById(R.id.icon);
                convertView.setTag(vh);
            } else {
                vh = (DealerViewHolder) convertView.getTag();
            }

            // A null entry leaves the row's views as they were, so a recycled row keeps the
            // previous dealer's text and check state.
            final Dealer sDealer = getItem(position);
            if(sDealer != null) {
                vh.name.setText(sDealer.name);
                vh.distance.setText(sDealer.distance);
                // The old listener is removed so that setChecked on a recycled view does not
                // change the selection.
                vh.btn.setOnCheckedChangeListener(null);
                vh.btn.setChecked(mSelectDealer != null && TextUtils.equals(sDealer.dealerId, mSelectDealer.dealerId));
                vh.btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Any toggle selects this dealer, including an uncheck, which the redraw
                        // then shows as checked again.
                        mSelectDealer = sDealer;
                        mDealerListAdapter.notifyDataSetChanged();
                    }
                });
            }
            return convertView;
        }

        class DealerViewHolder{
            TextView name;
            TextView distance;
            CheckBox btn;
        }
    }

    @Override
    public void onBackPressed() {
        if(mListener != null){
            mListener.onBack();
        }
        dismiss();
        super.onBackPressed();
    }


}
