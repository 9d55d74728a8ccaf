/*
 * Multi-select adapter for the contact picker. Accounts in the disable list report isEnabled false
 * and cannot be toggled. Selected accounts are kept in a list that toggle adds to or removes from
 * before refreshing the rows.
 */
package com.netease.nim.uikit.contactselector.adapter;

import android.content.Context;

import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.contactselector.viewholder.ContactsSelectHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择联系人的适配器（多选）。不可选的账号显示为灰色，点一下选中，再点取消。
 */
public class ContactSelectAdapter extends ContactDataAdapter {

    private final List<String> mDisableAccounts;
    private final ArrayList<String> mSelectedAccounts = new ArrayList<String>();

    public ContactSelectAdapter(Context context, List<ContactItem> items, List<String> disableAccounts) {
        super(context, items);
        mDisableAccounts = disableAccounts;
    }

    @Override
    protected AbsContactViewHolder<ContactItem> onCreateViewHolder() {
        return new ContactsSelectHolder(true);
    }

    @Override
    public boolean isEnabled(int position) {
        // ListView also consults isEnabled, so disabled rows deliver no item clicks. A null
        // disable list enables every row.
        return mDisableAccounts == null || !mDisableAccounts.contains(getAccount(position));
    }

    public boolean isSelected(int position) {
        return mSelectedAccounts.contains(getAccount(position));
    }

    /**
     * 选中或取消一行，不可选的行不变
     */
    public void toggle(int position) {
        if (!isEnabled(position)) {
            return;
        }
        String account = getAccount(position);
        // remove returns false when the account was not selected, so one tap selects and the next
        // unselects. The list keeps tap order and holds no duplicates.
        if (!mSelectedAccounts.remove(account)) {
            mSelectedAccounts.add(account);
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedAccounts() {
        // Returns the live field, so later toggles change what the caller holds.
        return mSelectedAccounts;
    }

    private String getAccount(int position) {
        return getItem(position).getContact().getContactId();
    }
}
