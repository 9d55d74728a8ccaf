/*
 * Shows ranking rows, each holding a value from param1 and an amount from param2. If param1 is a
 * phone number it is masked, keeping only the first three and last four characters. The amount is
 * shown after the currency string. Views are inflated once per row and reused through the holder
 * kept in the tag.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.winbase.datasrc.entity.Data399Item;
import net.zenvotro.winbase.utils.UtilsUserAccountMatcher;

import fenvitra.net.zenvotro.wincrm.R;

public class ScanAdapter extends CommAdapter<Data399Item> {
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * The list is passed untyped to CommAdapter, which stores it as mObjects for getView.
     */
    public ScanAdapter(Context context, List objects) {
        super(objects);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vHolder;
        if (convertView != null) {
            vHolder = (ViewHolder) convertView.getTag();
        } else {
            vHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.saler_item_scan_rank, null);
            vHolder.leftItem_tv = (TextView) convertView.findViewById(R.id.leftItem_tv);
            vHolder.rightItem_tv = (TextView) convertView.findViewById(R.id.rightItem_tv);
            convertView.setTag(vHolder);
        }
        vHolder.fillData(mObjects.get(position));
        return convertView;
    }


    class ViewHolder {
        private TextView leftItem_tv;
        private TextView rightItem_tv;

        private void fillData(Data399Item data399Item) {
            String phone = data399Item.param1;
            // Example: "13812345678" becomes "138", then the mask string, then "5678". Text that
            // fails the phone check is shown unchanged.
            if (UtilsUserAccountMatcher.isPhoneNum(phone)) {
                StringBuilder sb = new StringBuilder();
                sb.append(phone.substring(0, 3)).append(mContext.getString(R.string.scan_rank_phone_secret)).append(phone.substring(phone.length() - 4, phone.length()));
                leftItem_tv.setText(sb.toString());
            } else {
                leftItem_tv.setText(phone);
            }
            // param2 is appended as it is, with no number formatting.
            rightItem_tv.setText(mContext.getString(R.string.money) + data399Item.param2);
        }
    }
}
