/*
 * Wraps one IContact as a row of the contact lists. The adapters read the contact's ID and display
 * name through getContact.
 */
package com.netease.nim.uikit.contact.core.item;

import com.netease.nim.uikit.contact.core.model.IContact;

/**
 * 通讯录列表中的一行
 */
public class ContactItem {

    private final IContact mContact;

    public ContactItem(IContact contact) {
        mContact = contact;
    }

    public IContact getContact() {
        return mContact;
    }
}
