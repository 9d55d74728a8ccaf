/*
 * Rating form field: a label and one RatingBar whose changes are written into the
 * DocumentFormItem's value as a string, or null for zero stars. getValue emits that value under
 * itemvalue with the item's key, name and types, and returns null when a required item has no
 * rating. setValue searches mOptionsArray for a RatingBar tagged with the first itemoptions
 * entry's itemvalue and makes it indicator-only.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.RatingBar;
import android.widget.TextView;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentRatingBarView extends DocumentBaseView<DocumentFormItem> 
{
	private TextView mLableName;
	private RatingBar mRatingBar;
    /**
     * 保存RatingBar,便于后期取数据时遍历使用
     */
	protected SparseArray<RatingBar> mOptionsArray;
    
    public DocumentRatingBarView(Activity context , DocumentFormItem item) {
    	super(context, item);
    }

    @Override
	protected void initView() {
		mInflater = LayoutInflater.from(this.getContext());
		mLayoutView = mInflater.inflate(R.layout.component_wgt_dcmt_rating_bar_layout, this);
		mLableName = (TextView) mLayoutView.findViewById(R.id.labelNameTV);
		mRatingBar = (RatingBar) mLayoutView.findViewById(R.id.ratingbarId);
		mOptionsArray = new SparseArray<RatingBar>();
		mLableName.setText(mObj.getName());
		
		mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating,
					boolean fromUser) {

				mRatingBar.setRating(rating);

				String result = null;
				// Zero counts as no answer: 3.5 stars stores "3.5", 3 stars stores "3.0", and 0
				// stores null. A required item with no rating then makes getValue return null.
				if (rating != 0) {
					result = rating + "";
				}

				mObj.setValue(result);
			}
		});
	}
	
    @Override
    protected JSONObject getValue() {
        JSONObject json = new JSONObject();
        try {
        	String value = mObj.getValue();
        	if (isRequired() && TextUtils.isEmpty(value)) {
        		return null;
        	}

            json.put("itemkey", mObj.getKey());
            json.put("itemvalue", value);
            json.put("itemname", mObj.getName());
            json.put("itemtype", mObj.getTypeString(mObj.getType()));
            json.put("itemdatatype", mObj.getDataTypeString(mObj.getDatatype()));
        } catch (JSONException e) {
            WinLog.e(e);
        }
        
        return json;
    };

	@Override
	protected boolean isRequired() {
		return mObj.getRequired();
	}

	/**
	 * Leaves both the bar and the item's value as they are.
	 */
	@Override
	protected void clearValue() {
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
                        	RatingBar rb = mOptionsArray.get(i);
                            String tag = (String) rb.getTag();
                            if (tag.equals(id)) 
                            {
                                // An indicator-only bar shows its rating but ignores touches; the
                                // rating itself is not changed here.
                                rb.setIsIndicator(true);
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
