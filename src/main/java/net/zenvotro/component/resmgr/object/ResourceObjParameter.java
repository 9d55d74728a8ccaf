package net.zenvotro.component.resmgr.object;

import android.content.Context;

import java.util.ArrayList;

import net.zenvotro.component.resmgr.image.ResourceImageHelper.ResourceImageType;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The display parameters of a tree node: {"items":[{"type":"T","data":"resname","color":..},
 * {"type":"I","data":"resurl","max":"3"}]}. Each element says what a page shows of the node:
 * type "T" a text, "I" an image; data names the field shown.
 */
public class ResourceObjParameter {

    private static final String ITEMS = "items";

    public ArrayList<ParaElement> mParameters = new ArrayList<ParaElement>();

    public ResourceObjParameter(JSONObject object, Context context) {
        if (object != null) {
            JSONArray items = object.optJSONArray(ITEMS);
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item != null) {
                        mParameters.add(new ParaElement(item));
                    }
                }
            }
        }
    }

    /**
     * Which image of the node a page loads: the first image element ("I") names it by its data
     * (resurl, ressuburl, showurl, guideurl); without one the resource image.
     */
    public ResourceImageType getLoadImageType() {
        ResourceImageType type = ResourceImageType.res;
        for (ParaElement elem : mParameters) {
            if ("I".equals(elem.getType())) {
                String data = elem.getData();
                if ("ressuburl".equals(data)) {
                    type = ResourceImageType.ressub;
                } else if ("showurl".equals(data)) {
                    type = ResourceImageType.show;
                } else if ("guideurl".equals(data)) {
                    type = ResourceImageType.show2;
                }
                break;
            }
        }
        return type;
    }

    /**
     * One display element. A key it does not carry reads as null.
     */
    public static class ParaElement {

        private JSONObject mObject;

        public ParaElement(JSONObject object) {
            mObject = object;
        }

        public String getValue(String key) {
            return mObject.has(key) ? mObject.optString(key) : null;
        }

        public String getType() {
            return getValue("type");
        }

        public String getData() {
            return getValue("data");
        }

        public String getColor() {
            return getValue("color");
        }
    }
}
