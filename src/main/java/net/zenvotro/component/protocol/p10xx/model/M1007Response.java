/*
 * Turns a JSON response string into a list of BillListModel entries, one per element of its
 * billList array. A caller creates the object, calls instance with the response text, then reads
 * the list through getmBillList. Every field of an entry is a string, and any key missing from an
 * element is stored as an empty string.
 */
package net.zenvotro.component.protocol.p10xx.model;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M1007Response {
	private static final String BILLLIST = "billList";
	private static final String BID = "bid";
	private static final String BILLINGCYCLE = "billingCycle";
	private static final String SERVICEAMOUNT = "serviceAmount";
	private static final String VERIFICATIONTIME = "verificationTime";
	private static final String VERIFICATIONSTATE = "verificationState";
	/**
	 * Created once and only ever appended to, so a second call to instance adds its entries after
	 * those from the first.
	 */
	private List<BillListModel> mBillList = new ArrayList<BillListModel>();

	/**
	 * @return the mBillList
	 */
	public List<BillListModel> getmBillList() {
		// Hands out the field itself, so changes the caller makes show up here.
		return mBillList;
	}

	/*
	 * {
	 * "billList":[{"bid":"BXXXXXXXX","billingCycle":"2014年11月","serviceAmount"
	 * :"1.00", "verificationTime":"2014-12-08","verificationState":"0"}]}
	 */
	public void instance(String response) {
		// A JSONException ends the whole parse: entries already added stay, later ones are
		// dropped, and the error goes to WinLog.e.
		try {
			JSONObject jsonObject = new JSONObject(response);
			if (jsonObject.has(BILLLIST)) {
				JSONArray billListArray = jsonObject.getJSONArray(BILLLIST);
				for (int i = 0; i < billListArray.length(); i++) {
					JSONObject object = billListArray.getJSONObject(i);
					BillListModel model = new BillListModel();
					// Example: an element {"bid":"B1"} gives bid B1 and empty strings for the
					// other four fields.
					if (object.has(BID)) {
						model.setBid(object.getString(BID));
					} else {
						model.setBid("");
					}
					if (object.has(BILLINGCYCLE)) {
						model.setBillingCycle(object.getString(BILLINGCYCLE));
					} else {
						model.setBillingCycle("");
					}
					if (object.has(SERVICEAMOUNT)) {
						model.setServiceAmount(object.getString(SERVICEAMOUNT));
					} else {
						model.setServiceAmount("");
					}
					if (object.has(VERIFICATIONTIME)) {
						model.setVerificationTime(object
								.getString(VERIFICATIONTIME));
					} else {
						model.setVerificationTime("");
					}
					if (object.has(VERIFICATIONSTATE)) {
						model.setVerificationState(object
								.getString(VERIFICATIONSTATE));
					} else {
						model.setVerificationState("");
					}
					mBillList.add(model);
				}
			}

		} catch (JSONException e) {
			WinLog.e(e);
		}
	}
}
