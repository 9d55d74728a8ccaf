/*
 * Shows a picker dialog built from values that the web page sends over the JS bridge. The dialog's
 * buttons only dismiss it. Only the jsbridge path is handled; cordova returns false.
 */
package net.zenvotro.winwebaction.webaction;

import java.util.ArrayList;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.widget.JslectPickerDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class chooser extends BaseWebAction {
	@Override
	public boolean cordova(JSONArray data, CordovaCallback callback)
			throws JSONException {
		return false;
	}

	@Override
	public boolean jsbridge(String data, CallBackFunction callback) throws Exception {
		JSONObject jsonBody = new JSONObject(data);
		ArrayList<String> aList = new ArrayList<>();
		// The array is read by position: index 1 is the title, index 2 is the list of options and
		// index 3 is the picker type. Index 0 is not read.
		JSONArray array = jsonBody.getJSONArray("getInterfaceInfo");
		String title1 = array.getString(1);
		JSONArray value = array.getJSONArray(2);
		String type = array.getString(3);

		// Each option is stored as its string form, so numbers and nested JSON also become text.
		for(int i= 0 ;i<value.length();i++){
			aList.add(value.get(i).toString());
		}
		final JslectPickerDialog dialog = new JslectPickerDialog(mActivity, title1, aList, type, "");
		final JslectPickerDialog finalDialog = dialog;
		// OK and Cancel both just close the dialog. Back is left empty.
		dialog.setOnChannelSelectListener(new JslectPickerDialog.OnChannelPickerDialog() {
			@Override
			public void onOk() {
				finalDialog.dismiss();
			}

			@Override
			public void onCancel() {
				finalDialog.dismiss();
			}

			@Override
			public void onBack() {

			}
		});
		dialog.show();
		return true;
	}
}
