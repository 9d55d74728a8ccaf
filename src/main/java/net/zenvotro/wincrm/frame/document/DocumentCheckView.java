/*
 * Multiple-choice form item with one CheckBox per option, each box tagged with its option id. The
 * check listener keeps mValues, the list of selected ids, in step with the boxes. As a result,
 * setValue and clearValue only toggle boxes and leave the list updates to the listener. getValue
 * turns mValues into an itemoptions array, in the order the ids were checked, and adds the item's
 * key, name, type and data type.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentCheckView extends DocumentBaseView<DocumentFormItem> {

    private TextView mNameLabel;
    private LinearLayout mCheckPanel;

    /**
     * Keyed by option index 0..n-1, so get(i) in the loops follows option order; it stays null
     * when the item has no options.
     */
    private SparseArray<CheckBox> mOptionsArray;
    /**
     * Selected option ids, each held once, in the order they were checked.
     */
    private ArrayList<String> mValues;

    public DocumentCheckView(Activity context, DocumentFormItem item) {
        super(context, item);
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(getContext());
        mLayoutView = mInflater.inflate(
                R.layout.component_wgt_dcmt_check_layout, this);

        mNameLabel = (TextView) mLayoutView.findViewById(R.id.label_name);
        mCheckPanel = (LinearLayout) mLayoutView.findViewById(R.id.checkpanel);
        mNameLabel.setText(mObj.getName());

        mValues = new ArrayList<String>();

        List<DocumentFormItem.OptionItem> options = mObj.getOptions();
        if (!UtilsCollections.isEmpty(options)) {
            mOptionsArray = new SparseArray<CheckBox>();

            int n = options.size();
            for (int i = 0; i < n; i++) {
                DocumentFormItem.OptionItem option = options.get(i);

                CheckBox cb = (CheckBox) mInflater.inflate(
                        R.layout.component_wgt_dcmt_checkbox_layout, null);
                cb.setText(option.mName);
                cb.setTag(option.mId);
                cb.setChecked(mValues.contains(option.mId));
                cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        WinLog.t("the cb is checked: " + isChecked);
                        String id = (String) buttonView.getTag();
                        if (isChecked) {
                            addValue(id);
                        } else {
                            removeValue(id);
                        }
                    }
                });
                mCheckPanel.addView(cb);
                mOptionsArray.put(i, cb);
            }
        }

        // A read-only item disables the panel and each box, so the user can't change the
        // selection; setValue can still check boxes programmatically.
        if (mObj.isReadOnly()) {
            mCheckPanel.setEnabled(false);
            for (int i = 0; i < mCheckPanel.getChildCount(); i++) {
                mCheckPanel.getChildAt(i).setEnabled(false);
            }
        }
    }

    /**
     * Called from the check listener; the contains check keeps each id at most once.
     */
    private void addValue(String id) {
        if (!mValues.contains(id)) {
            mValues.add(id);
        }
    }

    private void removeValue(String id) {
        if (mValues.contains(id)) {
            mValues.remove(id);
        }
    }

    @Override
    protected JSONObject getValue() {
        JSONObject json = new JSONObject();
        try {
            // A required item with nothing selected yields null, which DocumentContainer reports
            // as a missing answer. An optional item with nothing selected yields an empty
            // itemoptions array.
            if (isRequired() && mValues.size() == 0) {
                json = null;
            } else {
                JSONArray jsa = new JSONArray();
                for (String value : mValues) {
                    JSONObject opt = new JSONObject();

                    // Each selected id is looked up among the options, and an empty object is
                    // still added if none matches. Example: with options a, b, c, checking c and
                    // then a gives itemoptions [c, a]; each entry carries the id as both itemkey
                    // and itemvalue.
                    if (!UtilsCollections.isEmpty(mObj
                            .getOptions())) {
                        for (int i = 0; i < mObj
                                .getOptions().size(); i++) {
                            DocumentFormItem.OptionItem item = mObj
                                    .getOptions().get(i);
                            if (item.mId.equals(value)) {
                                opt.put("itemkey", value);
                                opt.put("itemname", item.mName);
                                opt.put("itemdesc", item.mDesc);
                                opt.put("itemvalue", value);
                            }
                        }
                    }
                    jsa.put(opt);
                }

                json.put("itemkey", mObj.getKey());
                json.put("itemname", mObj.getName());
                json.put("itemtype",
                        mObj.getTypeString(mObj.getType()));
                json.put("itemdatatype",
                        mObj.getDataTypeString(mObj.getDatatype()));
                json.put("itemoptions", jsa);
            }

        } catch (JSONException ex) {
            // On a JSON error the partly filled object is returned as it stands.
            WinLog.e(ex);
        }
        return json;
    }

    @Override
    protected boolean isRequired() {
        return mObj.getRequired();
    }

    @Override
    protected void clearValue() {
        // Unchecking each box fires the listener, which removes its id from mValues, so the
        // selection list empties as well.
        if (!UtilsCollections.isEmpty(mOptionsArray)) {
            int n = mOptionsArray.size();
            for (int i = 0; i < n; i++) {
                CheckBox cb = mOptionsArray.get(i);
                cb.setChecked(false);
            }
        }
    }

    @Override
    protected void setValue(JSONObject js) {
        // Only checks boxes whose tag equals an entry's itemvalue, and boxes that are already
        // checked stay checked. Each setChecked(true) passes through the listener into mValues. An
        // entry that is not a JSON object throws, which ends the loop over the remaining entries.
        if (js.has("itemoptions")) {
            JSONArray jsa = js.optJSONArray("itemoptions");
            if (jsa != null && jsa.length() > 0) {
                try {
                    int m = jsa.length();
                    for (int k = 0; k < m; k++) {
                        JSONObject option = jsa.getJSONObject(k);
                        if (option != null) {
                            String id = option
                                    .optString("itemvalue");
                            if (!UtilsCollections.isEmpty(mOptionsArray)) {
                                int n = mOptionsArray.size();
                                for (int i = 0; i < n; i++) {
                                    CheckBox cb = mOptionsArray.get(i);
                                    String tag = (String) cb.getTag();
                                    if (tag.equals(id)) {
                                        cb.setChecked(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException ex) {
                    WinLog.e(ex);
                }
            }
        }
    }

    @Override
    protected String getQuestionLable() {
        // The label text, which DocumentContainer puts into its missing-answer message.
        return mNameLabel.getText().toString();
    }

}
