/*
 * Holds the MIME type constant for phone attributes, taken from the platform's contacts provider.
 */
package net.zenvotro.component.libadapter.wincontact;

import android.provider.ContactsContract;

/**
 * 联系人属性的数据类型（通讯录Data表的MIME类型）
 */
public class ContactMimeType {

    public static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
}
