package net.zenvotro.winbase.parser.model;

import java.util.ArrayList;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * G398 Model refers to the file download module. A download list
 * will be included within this model in the json formatted text.
 * The download item describes the detailed download properties.
 * 
 * @see DownloadItemModel
 */

class G398DownloadModel extends BaseModel {

    private static final String TAG = G398DownloadModel.class.getSimpleName();

    private static final String SCATEGORY = "category";
    private static final String STRUNCATE = "truncate";
    private static final String STOTALRECORD = "totalRecord";
    private static final String SDOWNLOAD = "download";

    private int mSize = 0; // the total number of download item model present within the download list
    private String mCategory;
    private long mTruncate;
    private int mTotalRecord;
    private ArrayList<DownloadItemModel> mModels = new ArrayList<DownloadItemModel>();
    
    /***
     * Populate download model without instantiating download items.
     * @param data
     */
    public void instanceWithoutItems(String data){
        
        if(null != data && this.mType != 0){
            
            try {
                JSONObject jobj = new JSONObject(data);
                if(jobj.has(SCATEGORY)){
                    mCategory = jobj.getString(SCATEGORY);
                }
                
                if(jobj.has(STRUNCATE)){
                    mTruncate = jobj.getLong(STRUNCATE);
                }
                
                if(jobj.has(STOTALRECORD)){
                    mTotalRecord = jobj.getInt(STOTALRECORD);
                }
                
                if(jobj.has(SDOWNLOAD)){
                    JSONArray arry = jobj.getJSONArray(SDOWNLOAD);
                    if(null != arry && arry.length() > 0){
                        // Counts the entries without parsing them, and stays 0 for a missing or
                        // empty array.
                        mSize = arry.length();
                    }
                }
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    }

    /***
     * Populate the download model with json formatted text. Download
     * items within the json will be instantiated and cached.
     * @param data in the json formatted text
     */
    public void instance(String data) {

        super.instance(data, 398);
        if (null != data && this.mType != 0) {
            try {
                JSONObject jobj = new JSONObject(data);
                // The category must be read before the item loop, which copies it onto each item.
                if (jobj.has(SCATEGORY)) {
                    mCategory = jobj.getString(SCATEGORY);
                }

                if (jobj.has(STRUNCATE)) {
                    mTruncate = jobj.getLong(STRUNCATE);
                }

                if (jobj.has(STOTALRECORD)) {
                    mTotalRecord = jobj.getInt(STOTALRECORD);
                }

                if (jobj.has(SDOWNLOAD)) {
                    JSONArray arry = jobj.getJSONArray(SDOWNLOAD);
                    if (null != arry && arry.length() > 0) {
                        // Set to the array length before the items are parsed, so it can exceed
                        // the number of models actually added if an element fails.
                        mSize = arry.length();
                        
                        JSONObject jsonObj;
                        int len = arry.length();
                        DownloadItemModel item;
                        for (int i = 0; i < len; i++) {
                            jsonObj = arry.getJSONObject(i);
                            item = new DownloadItemModel();
                            item.instance(jsonObj.toString());
                            // Assigned after item.instance(), so each item carries the list-level
                            // category.
                            item.mCategory = mCategory;
                            mModels.add(item);
                        }
                    }
                }

            } catch (Exception e) {
                WinLog.e(e);
            }

        }
    }
}
