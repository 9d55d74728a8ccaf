/*
 * Binds WinNimUserInfo contacts into list rows that show avatar, name, mobile number and a role
 * badge, plus a button that starts a phone call to that contact. The owning WinContactListFragment
 * supplies the inflater context, the colour resources and the activity used for the call. The list
 * is filled by setContactData, which replaces it, or by addContactData, which appends to it. Both
 * refresh the views. The role badge is read from JSON in each contact's ext field.
 */
package net.zenvotro.nimsdk.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.naviengine.NaviEngine;
import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.nimsdk.R;
import net.zenvotro.nimsdk.activity.WinContactListFragment;
import net.zenvotro.winbase.winlog.WinLog;
import net.zenvotro.wingui.wintextview.WinTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class WinContactDataAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private WinContactListFragment mFragment;
    /**
     * Created empty in the constructor; getItem and getView read positions straight from it.
     */
    private List<WinNimUserInfo> mData;

    public WinContactDataAdapter(WinContactListFragment fragment) {
        mInflater = LayoutInflater.from(fragment.getActivity());
        mFragment = fragment;
        mData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if (mData != null) {
            return mData.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView carries its ViewHolder as a tag, so the findViewById lookups run
        // once per inflated row only.
        ViewHolder sHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.nim_item_contacts_list, null);
            sHolder = new ViewHolder();
            sHolder.mHeadIv = (HeadImageView) convertView.findViewById(R.id.img_head);
            sHolder.mNickName = (TextView) convertView.findViewById(R.id.tv_nickname);
            sHolder.mUserPhoneNum = (TextView) convertView.findViewById(R.id.tv_phone_number);
            sHolder.mUserRole = (WinTextView) convertView.findViewById(R.id.tv_user_type);
            sHolder.mCallPhone = (ImageView) convertView.findViewById(R.id.call_phone);

            convertView.setTag(sHolder);
        } else {
            sHolder = (ViewHolder) convertView.getTag();
        }
        final WinNimUserInfo sUserInfo = (WinNimUserInfo) getItem(position);
        sHolder.mNickName.setText(sUserInfo.getName());
        sHolder.mUserPhoneNum.setText(sUserInfo.getMobile());
        sHolder.mHeadIv.loadAvatar(sUserInfo.getAvatar());
        setRoleView(sUserInfo, sHolder);

        // The listener is set again on every bind, so a recycled row calls the mobile number of
        // the contact it now shows, not the one it showed before.
        sHolder.mCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NaviEngine.doJumpToCallPhone(mFragment.getActivity(), sUserInfo.getMobile());
            }
        });

        return convertView;
    }

    /**
     * The badge is first reset to colour C16 with empty text, so a recycled row never keeps an
     * earlier contact's role. Then ext is parsed as JSON and its "role" value picks the colour and
     * label. For example, {"role":"saler"} gives saler_color and role_saler, while an unknown
     * value such as "admin" leaves the neutral badge.
     */
    private void setRoleView(WinNimUserInfo sUserInfo, ViewHolder sViewHolder) {
        if (sUserInfo.getExt() == null || TextUtils.isEmpty(sUserInfo.getExt())) {
            sViewHolder.mUserRole.setStrokeColor(getColor(R.color.C16));
            sViewHolder.mUserRole.setTextColor(getColor(R.color.C16));
            sViewHolder.mUserRole.setText("");
        } else {
            try {
                sViewHolder.mUserRole.setStrokeColor(getColor(R.color.C16));
                sViewHolder.mUserRole.setTextColor(getColor(R.color.C16));
                sViewHolder.mUserRole.setText("");
                JSONObject sJson = new JSONObject(sUserInfo.getExt());
                String sRole = sJson.getString("role");
                if (!TextUtils.isEmpty(sRole)) {
                    if ("dealer".equals(sRole)) {
                        sViewHolder.mUserRole.setStrokeColor(getColor(R.color.dealer_color));
                        sViewHolder.mUserRole.setTextColor(getColor(R.color.dealer_color));
                        sViewHolder.mUserRole.setText(R.string.role_dealer);
                    } else if ("saler".equals(sRole)) {
                        sViewHolder.mUserRole.setStrokeColor(getColor(R.color.saler_color));
                        sViewHolder.mUserRole.setTextColor(getColor(R.color.saler_color));
                        sViewHolder.mUserRole.setText(R.string.role_saler);
                    } else if ("sr".equals(sRole)) {
                        sViewHolder.mUserRole.setStrokeColor(getColor(R.color.sr_color));
                        sViewHolder.mUserRole.setTextColor(getColor(R.color.sr_color));
                        sViewHolder.mUserRole.setText(R.string.role_sr);
                    }
                }
            } catch (JSONException e) {
                // Invalid JSON or a missing "role" key throws before any role is applied; the
                // error is logged and the neutral badge set above stays.
                WinLog.t(e);
            }
        }
    }


    private int getColor(int colorId) {
        return mFragment.getResources().getColor(colorId);
    }

    /**
     * Appends to the contacts already shown and redraws, where setContactData clears the list
     * first.
     */
    public void addContactData(List<WinNimUserInfo> friends) {
        if (mData != null) {
            mData.addAll(friends);
        }
        notifyDataSetChanged();
    }

    public void setContactData(List<WinNimUserInfo> list) {
        if (mData != null) {
            mData.clear();
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        HeadImageView mHeadIv;
        TextView mNickName;
        TextView mUserPhoneNum;
        WinTextView mUserRole;
        ImageView mCallPhone;
    }
}
