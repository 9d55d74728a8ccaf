/*
 * Parses a JSON response into RecordListModel entries, one per element of its recordList array.
 * Callers pass the text to instance and read getRecordList, which returns the live list. There is
 * no setter, and each instance call appends, so parsing the same text twice duplicates every
 * record. Absent keys in an element become empty strings. A JSONException goes to WinLog.e and
 * ends parsing, keeping the elements already added.
 */
package net.zenvotro.component.protocol.p10xx.model;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M1002Response {

    /**
     * Only RECORDLIST is looked up at the top level; the other six keys are read from each array
     * element.
     */
    private static final String RECORDLIST = "recordList";
    private static final String BID = "bid";
    private static final String APPLYCODE = "applyCode";
    private static final String BILLINGAMOUNT = "billingAmount";
    private static final String APPLYTIME = "applyTime";
    private static final String STATE = "state";
    private static final String AUDITID = "auditId";
    /**
     * Initialised at declaration, so getRecordList never returns null.
     */
    private List<RecordListModel> mRecordList = new ArrayList<RecordListModel>();
    
    public List<RecordListModel> getRecordList(){
        return mRecordList;
    }
    
    public void instance(String json){
        try {
            JSONObject jo  = new JSONObject(json);
            // Without a recordList key the list is left unchanged, for example still empty after a
            // first call.
            if (jo.has(RECORDLIST)) {
                JSONArray ja = jo.getJSONArray(RECORDLIST);
                for(int i = 0; i < ja.length(); i++){
                    // Each element gets a fresh model, added only after all six fields are set, so
                    // an element whose read throws is never appended.
                    RecordListModel model = new RecordListModel();
                    JSONObject object = ja.getJSONObject(i);
                    if (object.has(BID)) {
                        model.setmBid(object.getString(BID));
                    } else {
                        model.setmBid("");
                    }
                    if (object.has(APPLYCODE)) {
                        model.setApplyCode(object.getString(APPLYCODE));
                    } else {
                        model.setApplyCode("");
                    }
                    if (object.has(BILLINGAMOUNT)) {
                        model.setBillingAmount(object.getString(BILLINGAMOUNT));
                    } else {
                        model.setBillingAmount("");
                    }
                    if (object.has(APPLYTIME)) {
                        model.setApplyTime(object.getString(APPLYTIME));
                    } else {
                        model.setApplyTime("");
                    }
                    if (object.has(STATE)) {
                        model.setState(object.getString(STATE));
                    } else {
                        model.setState("");
                    }
                    if (object.has(AUDITID)) {
                        model.setAuditId(object.getString(AUDITID));
                    } else {
                        model.setAuditId("");
                    }
                    mRecordList.add(model);
                }
            }

        } catch (JSONException e) {
            WinLog.e(e);
        }
    }
    
}
