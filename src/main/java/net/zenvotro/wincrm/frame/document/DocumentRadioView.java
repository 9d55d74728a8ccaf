/*
 * Single-choice form field: a RadioGroup filled with one button per option of the
 * DocumentFormItem. Each button's view id is its option index and its tag is the option id.
 * Checking a button writes that tag into the item's value, and getValue reads the value back to
 * build the JSON with the matching option. setValue checks the button whose tag equals the first
 * itemoptions entry's itemvalue, which updates the item through the same listener; read-only items
 * get every button disabled.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentRadioView extends DocumentBaseView<DocumentFormItem> {
	
	private TextView mLableName;
	private RadioGroup mRadioGroup;
    /**
     * 保存RadioButton,便于后期取数据时遍历使用
     */
	private SparseArray<RadioButton> mOptionsArray;	
    
    public DocumentRadioView(Activity context , DocumentFormItem item) {
    	super(context, item);
    }

    @Override
	protected void initView() {
		mInflater = LayoutInflater.from(this.getContext());
		mLayoutView = mInflater.inflate(R.layout.component_wgt_dcmt_radio_layout, this);
		mLableName = (TextView) mLayoutView.findViewById(R.id.label_name);
		mRadioGroup = (RadioGroup) mLayoutView.findViewById(R.id.radioGroup);

		mLableName.setText(mObj.getName());

		String value = mObj.getValue();
		List<DocumentFormItem.OptionItem> options = mObj.getOptions();
		if (!UtilsCollections.isEmpty(options)) {
			mOptionsArray = new SparseArray<RadioButton>();
			int n = options.size();
			for (int i = 0; i < n; i++) {
				DocumentFormItem.OptionItem option = options.get(i);
				RadioButton rb = (RadioButton) mInflater.inflate(R.layout.component_wgt_dcmt_radiobutton_layout,
						null);
				// Using the index as the id lets onCheckedChanged look the button up in
				// mOptionsArray. The option id stays in the tag and is compared with the item's
				// value to preset the check.
				rb.setId(i);
				rb.setText(option.mName);
				rb.setTag(option.mId);
				if (option.mId.equals(value)) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
				mRadioGroup.addView(rb);
				
				mOptionsArray.put(i, rb);
			}
		}
		
        // Attached after the buttons are added, so the preset check made above does not trigger
        // it.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // clearCheck() 会以 -1 回调，此时没有对应的按钮
            RadioButton rb = mOptionsArray != null ? mOptionsArray.get(checkedId) : null;
            String tag = rb != null ? (String) rb.getTag() : null;
            mObj.setValue(tag);
        }
    });
    
    if (mObj.isReadOnly()) {
		mRadioGroup.setEnabled(false);
		// Disabling a ViewGroup does not disable its children, so each button is disabled as well.
		for (int i = 0; i < mRadioGroup.getChildCount(); i++) {
			mRadioGroup.getChildAt(i).setEnabled(false);
		}
    }
	}
	
    @Override
    protected JSONObject getValue() {
        JSONObject json = new JSONObject();
        try {
        	String value = mObj.getValue();
        	// A required item with no selection yields null. Otherwise the result holds one
        	// itemoptions entry: options A:"1" and B:"2" with value "2" give [{itemkey:"2",
        	// itemname:"B", itemdesc:…, itemvalue:"2"}]. When the value matches no option, the
        	// entry is an empty object.
        	if (isRequired() && TextUtils.isEmpty(value)) {
        		return null;
        	}
        	
            JSONArray jsa = new JSONArray();
            JSONObject opt = new JSONObject();
            for(int i = 0; i < mObj.getOptions().size(); i++) {
            	DocumentFormItem.OptionItem item = mObj.getOptions().get(i);
                if(item.mId.equals(value)) {
                    opt.put("itemkey", value);
                    opt.put("itemname", item.mName);
                    opt.put("itemdesc", item.mDesc);
                    opt.put("itemvalue", value);
                    break;
                }
            }
            jsa.put(opt);
            json.put("itemkey", mObj.getKey());
            json.put("itemname", mObj.getName());
            json.put("itemtype", mObj.getTypeString(mObj.getType()));
            json.put("itemdatatype", mObj.getDataTypeString(mObj.getDatatype()));
            json.put("itemoptions", jsa);
        } catch (JSONException e) {
            WinLog.e(e);
        }
        
        return json;
    };

	@Override
	protected boolean isRequired() {
		return mObj.getRequired();
	}

	@Override
	protected void clearValue() {
		
		// clearCheck reports -1 to the listener, which sets the item's value to null.
		mRadioGroup.clearCheck();
	}

	@Override
	protected void setValue(JSONObject js) {
	    if(js.has("itemoptions")) {
	        JSONArray jsa = js.optJSONArray("itemoptions");
	        if(jsa != null && jsa.length() > 0) {
	            JSONObject option;
                try 
                {
                    option = jsa.getJSONObject(0);
                    if(option != null)
                    {
                        // optString returns an empty string when itemvalue is absent, so that
                        // empty string is what gets compared with the tags.
                        String id = option.optString("itemvalue");
                        int n = mOptionsArray.size();
                        for (int i = 0; i < n; i++) 
                        {
                            RadioButton rb = mOptionsArray.get(i);
                            String tag = (String) rb.getTag();
                            if (tag.equals(id)) 
                            {
                                // Checking a button inside the group unchecks the previous one and
                                // fires onCheckedChanged, so the item's value follows.
                                rb.setChecked(true);
                                break;
                            }
                        }
                    }
                } catch (JSONException e) 
                {
                    WinLog.e(e);
                }
	        }
	    }
	}

	@Override
	protected String getQuestionLable() {
		return mLableName.getText().toString();
	}
}
