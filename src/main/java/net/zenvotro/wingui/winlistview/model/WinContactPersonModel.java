package net.zenvotro.wingui.winlistview.model;

/**
 * A contact in the selectable contact list, sorted and grouped by the first letter of the name's
 * pinyin.
 */
public class WinContactPersonModel {
    private String mPersonName;
    private String mPersonPhone;
    private String mPersonFristPinYin;
    private boolean mIsChecked;

    public WinContactPersonModel(String personName, String personPhone, String personFristPinYin) {
        mPersonName = personName;
        mPersonPhone = personPhone;
        mPersonFristPinYin = personFristPinYin;
    }

    public String getPersonName() {
        return mPersonName;
    }

    public String getPersonPhone() {
        return mPersonPhone;
    }

    public String getPersonFristPinYin() {
        return mPersonFristPinYin;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        mIsChecked = isChecked;
    }
}
