/*
 * Lists who received a red packet and when, with one row per RedPackReceiveInfo. The current
 * user's own row is labelled with the nim_mine string instead of a name. While binding rows the
 * adapter records whether the current user appeared, which callers read through isContainerSelf.
 * setData replaces the list and clears that flag.
 */
package net.zenvotro.nimsdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p11xx.model.RedPackReceiveInfo;
import net.zenvotro.component.usermgr.IWinUserManager;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.nimsdk.R;

public class WinRedPacketCouponsAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    private List<RedPackReceiveInfo> mInfos;
    /**
     * Becomes true once any bound row belonged to the current user; only setData resets it.
     */
    private boolean mIsContainerSelf = false;

    public WinRedPacketCouponsAdapter(Context context) {

        mInflater = LayoutInflater.from(context);
        mContext = context;
        mInfos = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public RedPackReceiveInfo getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder sHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.nim_item_coupons_receive, null);
            sHolder = new ViewHolder();
            sHolder.mHeadIv = (HeadImageView) convertView.findViewById(R.id.img_head);
            sHolder.mDetailInfo = (TextView) convertView.findViewById(R.id.tv_receive_name);
            sHolder.mDateTime = (TextView) convertView.findViewById(R.id.tv_date);

            convertView.setTag(sHolder);
        } else {
            sHolder = (ViewHolder) convertView.getTag();
        }

        RedPackReceiveInfo info = mInfos.get(position);
        String customerId = info.getReceiveCustomerId();
        IWinUserManager userManager = WinUserManagerHelper.getUserManager(mContext);
        // The current user's id is fetched from the user manager on every bind and compared with
        // the receiver's id.
        String selfId = userManager.getUserInfo().getId();

        String detailInfo;
        // A match shows the nim_mine label and sets mIsContainerSelf. Because the flag is set only
        // while rows are drawn, it reflects only the rows getView has bound since the last
        // setData.
        if (customerId.equals(selfId)) {
            detailInfo = mContext.getString(R.string.nim_mine);
            mIsContainerSelf = true;
        } else {
            detailInfo = info.getName();
        }
        sHolder.mDetailInfo.setText(detailInfo);
        sHolder.mDateTime.setText(info.getReceiveTime());

        return convertView;
    }

    public boolean isContainerSelf() {
        return mIsContainerSelf;
    }

    /**
     * Replaces all rows and clears mIsContainerSelf before redrawing, so the flag is worked out
     * again as the new rows bind.
     */
    public void setData(List<RedPackReceiveInfo> infos) {

        mInfos.clear();
        mInfos.addAll(infos);
        mIsContainerSelf = false;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        HeadImageView mHeadIv;
        TextView mDetailInfo;
        TextView mDateTime;
    }
}
