package net.zenvotro.component.protocol.p7xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**********分销商信息查询返回(7-15)***************/
public class M715Response extends M7xxBaseResponse {

	/**
	 * The products of the meal, shown by DetailInfoListAdapter like the 798 list.
	 */
	private List<M798ProInfoResponse> mList;

	/**
	 * mList stays null when "list" is missing or empty. A malformed element throws out of the
	 * constructor.
	 */
	public M715Response(JSONObject json) throws JSONException {
		JSONArray arr = this.getJSONArray(json, "list");
		if (arr != null && arr.length() > 0) {
			mList = new ArrayList<M798ProInfoResponse>();
			for (int i = 0; i < arr.length(); i++) {
				mList.add(new M798ProInfoResponse(arr.getJSONObject(i)));
			}
		}
	}

	public List<M798ProInfoResponse> getList() {
		return mList;
	}
}
