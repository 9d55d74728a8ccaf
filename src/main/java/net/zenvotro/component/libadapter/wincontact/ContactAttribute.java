/*
 * Holds one attribute's data type, numeric subtype and value, each set through its own setter;
 * mType stays 0 until setType is called.
 */
package net.zenvotro.component.libadapter.wincontact;

/**
 * 联系人的一条属性，例如电话：数据类型（ContactMimeType）、子类型（如手机为2）和值。
 */
public class ContactAttribute {

    private String mAttriType;
    private int mType;
    private String mValue;

    public void setAttriType(String attriType) {
        mAttriType = attriType;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
