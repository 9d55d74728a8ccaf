package net.zenvotro.winbase.parser.model;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * G388 Apps Mgr model refers to the application management module.
 * It holds the version, platform, category and the app items.
 */

public class G388AppsMgrModel extends BaseModel {
   
    private static final String TAG = G388AppsMgrModel.class.getSimpleName();
    
    private static final String SVER = "ver";
    private static final String SPLATFORM = "platform";
    private static final String SCATEGORY = "category";
    private static final String SITEMS = "items";
    
    /**
     * Filled in input order from the "items" array.
     */
    public List<AppMgrItemModel> mItems = new ArrayList<AppMgrItemModel>();
    private String mVersion;
    private String mPlatform;
    private String mCategory;
    
    /***
     * Parse apps mgr json formatted data. Items within data group
     * will be saved to member object items and can be retrieved
     * by upper applications.
     * @param data in json text format
     */
    public void instance(String data){
        // Parsing below runs only when "type" is 388.
        super.instance(data, 388);
        if(data != null && this.mType != 0) {
            try {
                JSONObject jobj = new JSONObject(data);
                if(jobj.has(SVER)){
                    mVersion = jobj.getString(SVER);
                }
                if(jobj.has(SPLATFORM)){
                    mPlatform = jobj.getString(SPLATFORM);
                }
                if(jobj.has(SCATEGORY)){
                    mCategory = jobj.getString(SCATEGORY);
                }
                if(jobj.has(SITEMS)){
                    JSONArray array = jobj.getJSONArray(SITEMS);
                    if(null != array && array.length() > 0){
                        for(int i = 0; i < array.length(); i ++){
                            // A non-object element throws and ends the loop, keeping items added
                            // before it.
                            JSONObject item = array.getJSONObject(i);
                            AppMgrItemModel model = new AppMgrItemModel();
                            // Errors inside an item are caught by AppMgrItemModel itself, so a
                            // partly parsed item is still added.
                            model.instance(item);
                            mItems.add(model);
                        }
                    }
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    }
}
