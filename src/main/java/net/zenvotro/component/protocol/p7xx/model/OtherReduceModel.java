/*
 * Builds a list of M709OtherReduceItem from a JSON array, passing each element to the item as a
 * string.
 */
package net.zenvotro.component.protocol.p7xx.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;

public class OtherReduceModel implements Serializable {

	private List<M709OtherReduceItem> mOtherReduceItem;

	public List<M709OtherReduceItem> getmOtherReduceItem() {
		return mOtherReduceItem;
	}

	public void setmOtherReduceItem(List<M709OtherReduceItem> otherReduceItem) {
		mOtherReduceItem = otherReduceItem;
	}

	/**
	 * A null array leaves the current list as it was; otherwise a new list replaces it. An element
	 * whose read throws JSONException is logged and skipped, and the rest are still added.
	 */
	public void instance(JSONArray jarrOtherReduceItem) {
		if (null != jarrOtherReduceItem) {
			mOtherReduceItem = new ArrayList<M709OtherReduceItem>();
			for (int i = 0; i < jarrOtherReduceItem.length(); i++) {
				M709OtherReduceItem otherReduceItem = new M709OtherReduceItem();
				try {
					otherReduceItem.instance(jarrOtherReduceItem.getString(i));
					mOtherReduceItem.add(otherReduceItem);
				} catch (JSONException ex) {
					WinLog.e(ex);
				}
			}
		}
	}

}
