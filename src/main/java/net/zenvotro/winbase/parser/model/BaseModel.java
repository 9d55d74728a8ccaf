package net.zenvotro.winbase.parser.model;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

/***
 * BaseModel serves as base model category for other model categories. 
 * This class itself only includes model type which can be used
 * to identify a model and its corresponding parser.
 * 
 */

public class BaseModel {
   
    static final String STYPE = "type";
    public int mType = 0;
    /***
     * Populate BaseModel with json data. Model type will be checked
     * against given type to determine if the model type is as expected.
     * @param data in json text format
     * @param expectedType
     */
    public void instance(String data, int expectedType) {

        if (null != data) {

            try {

                JSONObject jo = new JSONObject(data);
                if (jo.has(STYPE)) {
                    int type = jo.getInt(STYPE);
                    if(expectedType == type){
                       this.mType = type;
                    }
                }

            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    }
}
