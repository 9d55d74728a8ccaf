/*
 * Parses a JSON response text into an invoice amount and a list of BillListModel entries. A caller
 * creates the object, passes the text to instance, then reads the getters. instance appends to
 * whatever list mBillList holds, so a second call adds entries instead of replacing them. Missing
 * keys become empty strings. A JSONException is handed to WinLog.e and ends parsing, keeping what
 * was read before the failing step.
 */
package net.zenvotro.component.protocol.p10xx.model;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M1001Response {

    /**
     * INVOICEAMOUNT and BILLLIST are looked up in the top-level object; the other five constants
     * are looked up in each element of the billList array.
     */
    private static final String INVOICEAMOUNT = "invoiceAmount";
    private static final String BILLLIST = "billList";
    private static final String BID = "bid";
    private static final String BILLINGCYCLE = "billingCycle";
    private static final String SERVICEAMOUNT = "serviceAmount";
    private static final String VERIFICATIONTIME = "verificationTime";
    private static final String VERIFICATIONSTATE = "verificationState";
    
    /**
     * Created empty in the constructor, so it is non-null unless setBillList stores null; a list
     * given to setBillList receives later parsed entries.
     */
    private List<BillListModel> mBillList;
    /**
     * Null until instance or the setter runs; instance stores an empty string when the key is
     * absent.
     */
    private String mInvoiceAmount;
    
    public M1001Response(){
        mBillList = new ArrayList<BillListModel>();
    }

    public List<BillListModel> getBillList() {
        return mBillList;
    }

    public void setBillList(List<BillListModel> billList) {
        this.mBillList = billList;
    }

    public String getInvoiceAmount() {
        return mInvoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.mInvoiceAmount = invoiceAmount;
    }
    
    
    public void instance(String json){
        try {
            JSONObject jo  = new JSONObject(json);
            // The amount is stored before the array is read, so it is kept even if a bill element
            // fails later.
            if (jo.has(INVOICEAMOUNT)) {
                mInvoiceAmount = jo.getString(INVOICEAMOUNT);
            } else {
                mInvoiceAmount = "";
            }
            if (jo.has(BILLLIST)) {
                JSONArray ja = jo.getJSONArray(BILLLIST);
                // Example: for three elements where the second lacks bid, three models are
                // appended and the second has bid "". If the third element is not an object,
                // getJSONObject throws and only the first two remain.
                for(int i = 0; i < ja.length(); i++){
                    JSONObject object = ja.getJSONObject(i);
                    BillListModel model = new BillListModel();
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
                        model.setVerificationTime(object.getString(VERIFICATIONTIME));
                    } else {
                        model.setVerificationTime("");
                    }
                    if (object.has(VERIFICATIONSTATE)) {
                        model.setVerificationState(object.getString(VERIFICATIONSTATE));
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
