/*
 * Shows scan sales-assist records as rows of three text fields taken from param1 to param3 of each
 * Data399Item. getView inflates a row once and keeps its text views in a ViewHolder stored as the
 * row's tag. fillData rebinds that holder on every call with the item at that position in the
 * inherited mObjects list.
 */
package fenvitra.net.zenvotro.wincrm.frame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.component.resmgr.CommAdapter;
import net.zenvotro.winbase.datasrc.entity.Data399Item;

import fenvitra.net.zenvotro.wincrm.R;

/**
 * 我的扫码协销记录适配器
 */
public class MyRecordAdapter extends CommAdapter<Data399Item> {
    private LayoutInflater mInflater;

    private Context mContext;
    public MyRecordAdapter(Context context, List<Data399Item> list){
        super(list);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call but is replaced by the tagged one when the row is
        // recycled, so only newly inflated rows fill it with views.
        ViewHolder vHolder = new ViewHolder();
        if(convertView!=null) {
            vHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = mInflater.inflate(R.layout.saler_item_scan_record,null);
            vHolder.leftItem_tv = (TextView)convertView.findViewById(R.id.leftItem_tv);
            vHolder.rightItem_tv1 = (TextView)convertView.findViewById(R.id.rightItem_tv1);
            vHolder.rightItem_tv2 = (TextView)convertView.findViewById(R.id.rightItem_tv2);
            convertView.setTag(vHolder);
        }

        Data399Item my = mObjects.get(position);
        vHolder.fillData(my);

        return convertView;
    }

    class ViewHolder {
        private TextView leftItem_tv;
        private TextView rightItem_tv1;
        private TextView rightItem_tv2;

        public void fillData(Data399Item item) {
            leftItem_tv.setText(item.param3);
            // param2 is appended to the money label as it is, with no number formatting.
            rightItem_tv1.setText(mContext.getString(R.string.money) + item.param2);
            // param1 is optional. Hiding the view when it is empty matters because a recycled row
            // may have shown another record's param1.
            if(!TextUtils.isEmpty(item.param1)){
                rightItem_tv2.setText(item.param1);
                rightItem_tv2.setVisibility(View.VISIBLE);
            }else {
                rightItem_tv2.setVisibility(View.GONE);
            }
        }
    }

}
