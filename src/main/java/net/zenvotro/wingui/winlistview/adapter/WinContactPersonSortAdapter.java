/*
 * Binds a list of contact people to rows showing name, phone and a check box, and labels the first
 * row of each initial-letter group with a section tag. For each row, getView asks
 * getPositionForSelection for the first index whose person has the same upper-cased initial, and
 * shows the tag only when that index is the row itself. Check box changes are written back into
 * the person models, and getSelectedPerson collects the checked people from the same list. Tags
 * appear only where each initial first occurs, so the groups are contiguous only when the list is
 * sorted by initial.
 */
package net.zenvotro.wingui.winlistview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.wingui.R;
import net.zenvotro.wingui.wincheckbox.WinCheckBox;
import net.zenvotro.wingui.wincompoundbutton.IWinCompoundButton;
import net.zenvotro.wingui.wincompoundbutton.WinCompoundBotton;
import net.zenvotro.wingui.winlistview.model.WinContactPersonModel;

public class WinContactPersonSortAdapter extends BaseAdapter {
    /**
     * Holds the caller's list by reference. getCount, getView and getSelectedPerson all read it
     * live.
     */
    private List<WinContactPersonModel> mPersons;
    private LayoutInflater mInflater;

    public WinContactPersonSortAdapter(Context context, List<WinContactPersonModel> list) {
        mPersons = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mPersons.size();
    }

    @Override
    public Object getItem(int position) {
        return mPersons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids follow positions and change if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder sHolder;
        final WinContactPersonModel person = mPersons.get(position);
        if (convertView == null) {
            sHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gui_item_contact_person, null);
            sHolder.mTagTv = (TextView) convertView.findViewById(R.id.item_tag_tv);
            sHolder.mNameTv = (TextView) convertView.findViewById(R.id.person_name_tv);
            sHolder.mPhoneTv = (TextView) convertView.findViewById(R.id.person_phone_tv);
            sHolder.mRadioBtn = (WinCheckBox) convertView.findViewById(R.id.person_select_rb);
            // Attached once per inflated row. It finds the person through the check box tag
            // instead of capturing one, because the row is recycled for other positions.
            sHolder.mRadioBtn.lsetWinOnCheckedChangeListener(new WinCompoundBotton.IOnWinCheckedChangeListener() {

                @Override
                public void onStatusChange(IWinCompoundButton swicthView, boolean isChecked) {
                    WinContactPersonModel personModel = (WinContactPersonModel) sHolder.mRadioBtn.getTag();
                    personModel.setIsChecked(isChecked);
                }
            });
            convertView.setTag(sHolder);
            sHolder.mRadioBtn.setTag(person);
        } else {
            sHolder = (ViewHolder) convertView.getTag();
            // The tag is set again on every bind, before setWinChecked below, so any change
            // callback updates the person now shown in this row.
            sHolder.mRadioBtn.setTag(person);
        }
        // The upper-cased first char is compared with upper-cased initials in getPositionForSelection.
        int sectionFrist = person.getPersonFristPinYin().toUpperCase().charAt(0);
        // Performs a linear scan for each row. Example: initials A, A, B give a section position
        // of 0 for both A rows and 2 for the B row, so rows 0 and 2 show a tag and row 1 hides it.
        int position4Selection = getPositionForSelection(sectionFrist);
        if (position == position4Selection) {
            sHolder.mTagTv.setVisibility(View.VISIBLE);
            sHolder.mTagTv.setText(person.getPersonFristPinYin());
        } else {
            sHolder.mTagTv.setVisibility(View.GONE);
        }
        sHolder.mNameTv.setText(person.getPersonName());
        sHolder.mPhoneTv.setText(person.getPersonPhone());
        sHolder.mRadioBtn.setWinChecked(person.isChecked());
        return convertView;
    }

    public int getPositionForSelection(int sectionIndex) {
        // Compares the upper-cased first character of each person's first pinyin with sectionIndex
        // as a character code. Every person needs a non-empty pinyin string. Returns -1 when
        // nobody matches.
        for (int i = 0; i < mPersons.size(); i++) {
            String sortStr = mPersons.get(i).getPersonFristPinYin();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    public List<WinContactPersonModel> getSelectedPerson() {
        // Builds a new list on each call, in list order, so editing the result does not change the
        // adapter.
        List<WinContactPersonModel> persons = new ArrayList<>();
        for (WinContactPersonModel personModel : mPersons) {
            if (personModel.isChecked()) {
                persons.add(personModel);
            }
        }
        return persons;
    }

    /**
     * Caches a row's child views in the convertView tag so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView mTagTv;
        TextView mNameTv;
        TextView mPhoneTv;
        WinCheckBox mRadioBtn;
    }

}
