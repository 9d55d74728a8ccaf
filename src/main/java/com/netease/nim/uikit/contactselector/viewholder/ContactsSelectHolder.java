/*
 * Binds one row of a contact picker list: inflate finds the row's child views and saves the row's
 * own background, and refresh then fills those views for each position, so inflate must run first.
 * In multi mode, refresh shows a checkbox whose image depends on whether the adapter reports the
 * row enabled and, for a ContactSelectAdapter, selected. For contact types 1 and 3 it shows mobile
 * number and role from WinFriendUserInfoCache, falling back to a remote request. The phone view's
 * tag holds the bound contact ID, so a late reply for a reused row is dropped.
 */
package com.netease.nim.uikit.contactselector.viewholder;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.WinFriendUserInfoCache;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.model.IContact;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.contactselector.adapter.ContactSelectAdapter;
import com.netease.nimlib.sdk.RequestCallback;

import net.zenvotro.component.protocol.p11xx.model.WinNimUserInfo;
import net.zenvotro.nimsdk.R;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.wingui.wintextview.WinTextView;

public class ContactsSelectHolder extends AbsContactViewHolder<ContactItem> {

    private HeadImageView mHeadImage;
    private TextView mNickname;
    private ImageView mSelect;
    /**
     * Fixed at construction; the no-argument constructor gives single mode, where the checkbox is
     * hidden.
     */
    private final boolean mMulti;
    private TextView mPhoneNum;
    private WinTextView mUserType;
    /**
     * The row's background as the layout defined it, captured in inflate so refresh can put it
     * back after a disabled binding made the row transparent.
     */
    private Drawable mDefaultBackground;

    public ContactsSelectHolder() {
        this(false);
    }

    public ContactsSelectHolder(boolean multi) {
        this.mMulti = multi;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactItem item) {


        // Disabled rows get the grey checked image and a transparent background. Enabled rows get
        // the saved background back, so a reused row that was once disabled does not stay
        // transparent.
        if (mMulti) {
            boolean disable = !adapter.isEnabled(position);
            boolean checked = false;
            // Only ContactSelectAdapter tracks selection; with any other adapter, enabled rows
            // always show as unchecked.
            if (adapter instanceof ContactSelectAdapter) {
                checked = ((ContactSelectAdapter) adapter).isSelected(position);
            }
            mSelect.setVisibility(View.VISIBLE);
            if (disable) {
                mSelect.setBackgroundResource(R.drawable.nim_contact_checkbox_checked_grey);
                getView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
            } else {

                if (checked) {
                	 setBackground(getView(), mDefaultBackground);
                    mSelect.setBackgroundResource(R.drawable.nim_contact_checkbox_checked_green);


                } else {
                    setBackground(getView(), mDefaultBackground);
                     mSelect.setBackgroundResource(R.drawable.nim_contact_checkbox_unchecked);
                }
            }
        } else {
            mSelect.setVisibility(View.GONE);
        }

        final IContact contact = item.getContact();
        // Removes any compound drawable set on the nickname by an earlier binding of this reused
        // row.
        mNickname.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Clears phone and role left over from an earlier binding, and records the bound contact.
        mPhoneNum.setText("");
        mUserType.setText("");
        mPhoneNum.setTag(contact.getContactId());
        mNickname.setText(contact.getDisplayName());
        // user contacts
        if (contact.getContactType() == 1 || contact.getContactType() == 3) {


        	mNickname.setText(contact.getDisplayName());

            mHeadImage.loadBuddyAvatar(contact.getContactId());

            // A cache hit fills phone and role at once; on a miss the remote request fills them
            // later, and the row shows blank until then.
            WinFriendUserInfoCache instance = WinFriendUserInfoCache.getInstance();
            WinNimUserInfo userInfo = instance.getUserInfo(contact.getContactId());
            if (userInfo != null) {
            	mPhoneNum.setText(userInfo.getMobile());
                setRole(userInfo);
            }else{
            	instance.getUserInfoFromRemote(contact.getContactId(), new RequestCallback<WinNimUserInfo>() {

					@Override
					public void onSuccess(WinNimUserInfo remoteUserInfo) {
						// While the request was pending, the row may have been rebound. For
						// example, bound to A, scrolled and rebound to B, then the reply for A
						// arrives: the tag is B, so nothing changes.
						if (!contact.getContactId().equals(mPhoneNum.getTag())) {
							return;
						}
						mPhoneNum.setText(remoteUserInfo.getMobile());
						setRole(remoteUserInfo);
					}

					// Failures leave phone and role blank, as cleared above.
					@Override
					public void onFailed(int code) {
						
					}

					@Override
					public void onException(Throwable throwable) {
						
					}
				});
            }

        // team contact
        } else if (contact.getContactType() == 2) {
            // For type 2 the avatar is the team icon bitmap from the user info provider, not a
            // loaded buddy avatar.
            mHeadImage.setImageBitmap(NimUIKit.getUserInfoProvider().getTeamIcon(contact.getContactId()));
        }
        mHeadImage.setVisibility(View.VISIBLE);
    }

	/**
	 * Reads "role" from the extension map; "dealer", "saler" and "sr" each get their own stroke
	 * colour, text colour and label. A missing map, missing or empty role, or any other value sets
	 * no text and leaves the colours from the previous binding.
	 */
	private void setRole(WinNimUserInfo userInfo) {
		Object role = userInfo.getExtensionMap() != null ? userInfo.getExtensionMap().get("role") : null;
		if (role == null) {
			return;
		}
		String obj = role.toString();
		if(!TextUtils.isEmpty(obj)){
			String position = obj;
			int value = 0;
			if("dealer".equals(position)){
				mUserType.setStrokeColor(getColor(R.color.dealer_color));
				mUserType.setTextColor(getColor(R.color.dealer_color));
				value = R.string.role_dealer;
			}else if("saler".equals(position)){
				mUserType.setStrokeColor(getColor(R.color.saler_color));
				mUserType.setTextColor(getColor(R.color.saler_color));
				value = R.string.role_saler;
			}else if("sr".equals(position)){
				mUserType.setStrokeColor(getColor(R.color.sr_color));
				mUserType.setTextColor(getColor(R.color.sr_color));
				value = R.string.role_sr;
			}
			if(value != 0){
				mUserType.setText(value);
			}
		}
	}
	
	/**
	 * Resolves the colour through the application's resources rather than the row's context.
	 */
	private int getColor(int id){
		return WinBase.getApplication().getResources().getColor(id);
	}

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_item_contacts_select, null);
        mDefaultBackground = view.getBackground();
        mHeadImage = (HeadImageView) view.findViewById(R.id.img_head);
        mNickname = (TextView) view.findViewById(R.id.tv_nickname);
        mUserType = (WinTextView)view.findViewById(R.id.tv_user_type);
        mPhoneNum = (TextView)view.findViewById(R.id.tv_phone_number);
        mSelect = (ImageView) view.findViewById(R.id.imgSelect);
        return view;
    }
    
    /**
     * 適配API 16以上直接使用setBackground，低於使用setBackgroundDrawable
     *
     * @param view
     * @param drawable
     */
    private void setBackground(View view, Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }
}
