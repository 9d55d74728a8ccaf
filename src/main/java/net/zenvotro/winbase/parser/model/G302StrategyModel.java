/*
 * Parses a strategy response that holds three arrays of action entries, get, action and post, plus
 * an optional web socket address. After BaseModel confirms type 302, ActionItemModel.instance
 * parses each array element. The entry is then filed under its own type number in the matching
 * SparseArray, so each map groups entries of one type in array order. The arrays are read in the
 * order get, action, post. An error stops the later steps while keeping what was already grouped.
 * Entries without a type key are filed under type 0.
 */
package net.zenvotro.winbase.parser.model;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * G302StrategyModel represents model under G302 category. We may have
 * get, action, and post under 302 model, each grouped by item type.
 */
public class G302StrategyModel extends BaseModel {

    private final static String TAG = G302StrategyModel.class.getSimpleName();

    public static final String SDISTFAC = "distfac";
    public static final String STIME = "time";
    private final static String SGET = "get";
    private final static String SPOST = "post";
    private final static String SACTION = "action";
    private final static String SWS = "ws";

    /**
     * Maps ActionItemModel.mType to its entries in array order; entries are only added, never
     * cleared.
     */
    public SparseArray<List<ActionItemModel>> mGetItems = new SparseArray<List<ActionItemModel>>();
    public SparseArray<List<ActionItemModel>> mActionItems = new SparseArray<List<ActionItemModel>>();
    public SparseArray<List<ActionItemModel>> mPostItems = new SparseArray<List<ActionItemModel>>();

    public String mWsUri;

    /***
     * Instantiate the G302 model with json format data. get, action and post
     * items will be stored and represented by model's member objects
     * @param data
     */
    public void instance(String data) {
        super.instance(data, 302);
        // Proceeds only when BaseModel matched type 302 and set a nonzero mType.
        if (data != null && this.mType != 0) {

            try {
                JSONObject jo = new JSONObject(data);
                if (jo.has(SGET)) {
                    // A get value that is not an array throws here, which skips the action, post
                    // and ws keys.
                    JSONArray array = jo.getJSONArray(SGET);
                    if (null != array && array.length() > 0) {
                        JSONObject jobj;
                        ActionItemModel item;
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            jobj = array.getJSONObject(i);
                            item = new ActionItemModel();
                            // The element is turned back into text because
                            // ActionItemModel.instance takes a string, so the entry's hash is
                            // computed from this serialized form.
                            item.instance(jobj.toString());
                            // The first entry of a type creates its list and later ones are
                            // appended. For types 1, 2, 1 the map holds 1 → [first, third] and 2 →
                            // [second].
                            if (mGetItems.get(item.mType) == null) {
                                List<ActionItemModel> list = new ArrayList<ActionItemModel>();
                                list.add(item);
                                mGetItems.put(item.mType, list);
                            } else {
                                List<ActionItemModel> list = mGetItems.get(item.mType);
                                list.add(item);
                                mGetItems.put(item.mType, list);
                            }
                        }
                    }
                }
                if (jo.has(SACTION)) {
                    // Handled the same way as get, filling mActionItems; a failure here skips post
                    // and ws.
                    JSONArray array = jo.getJSONArray(SACTION);
                    if (null != array && array.length() > 0) {
                        JSONObject jobj;
                        ActionItemModel item;
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            jobj = array.getJSONObject(i);
                            item = new ActionItemModel();
                            item.instance(jobj.toString());
                            if (mActionItems.get(item.mType) == null) {
                                List<ActionItemModel> list = new ArrayList<ActionItemModel>();
                                list.add(item);
                                mActionItems.put(item.mType, list);
                            } else {
                                List<ActionItemModel> list = mActionItems.get(item.mType);
                                list.add(item);
                                mActionItems.put(item.mType, list);
                            }
                        }
                    }
                }
                if (jo.has(SPOST)) {
                    // Handled the same way as get, filling mPostItems; a failure here skips ws.
                    JSONArray array = jo.getJSONArray(SPOST);
                    if (null != array && array.length() > 0) {
                        JSONObject jobj;
                        ActionItemModel item;
                        int len = array.length();
                        for (int i = 0; i < len; i++) {
                            jobj = array.getJSONObject(i);
                            item = new ActionItemModel();
                            item.instance(jobj.toString());
                            if (mPostItems.get(item.mType) == null) {
                                List<ActionItemModel> list = new ArrayList<ActionItemModel>();
                                list.add(item);
                                mPostItems.put(item.mType, list);
                            } else {
                                List<ActionItemModel> list = mPostItems.get(item.mType);
                                list.add(item);
                                mPostItems.put(item.mType, list);
                            }
                        }
                    }
                }
                if (jo.has(SWS)) { // web socket service
                    // getString turns a non-string value into its text form.
                    mWsUri = jo.getString(SWS);
                }
            } catch (Exception e) {
                // Logged only; lists already grouped stay in the maps.
                WinLog.e(e);
            }
        }
    }

}
