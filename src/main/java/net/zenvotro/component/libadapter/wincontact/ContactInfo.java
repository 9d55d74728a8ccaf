/*
 * Collects a contact's name and a list of attributes; addAttri appends in call order and keeps
 * duplicates as well as null entries.
 */
package net.zenvotro.component.libadapter.wincontact;

import java.util.ArrayList;
import java.util.List;

/**
 * 要保存到通讯录的联系人：名字和各条属性。
 */
public class ContactInfo {

    private String mNickName;
    private List<ContactAttribute> mAttris = new ArrayList<ContactAttribute>();

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public void addAttri(ContactAttribute attri) {
        mAttris.add(attri);
    }
}
