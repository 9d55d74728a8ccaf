// Stand-in for Apache Cordova Android 3.x (org.apache.cordova.Config): reads the app's
// res/xml/config.xml, where each <feature name="Service"> names the plugin class in its
// <param name="android-package" value="..."/>.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class Config {

    private static final String TAG = "Config";

    private static Config self = null;

    private final HashMap<String, String> pluginEntries = new HashMap<String, String>();

    public static void init(Activity action) {
        self = new Config(action);
    }

    /**
     * Service name to plugin class name, as config.xml lists them. Reads the file first if no
     * screen has done so yet.
     */
    static synchronized Map<String, String> getPluginEntries(Activity action) {
        if (self == null && action != null) {
            init(action);
        }
        return self == null ? new HashMap<String, String>() : self.pluginEntries;
    }

    private Config(Activity action) {
        int id = action.getResources().getIdentifier("config", "xml", action.getPackageName());
        if (id == 0) {
            Log.i(TAG, "res/xml/config.xml is missing!");
            return;
        }
        XmlResourceParser xml = action.getResources().getXml(id);
        try {
            String service = null;
            int eventType = xml.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = xml.getName();
                    if ("feature".equals(name)) {
                        service = xml.getAttributeValue(null, "name");
                    } else if ("param".equals(name) && service != null
                            && "android-package".equals(xml.getAttributeValue(null, "name"))) {
                        pluginEntries.put(service, xml.getAttributeValue(null, "value"));
                    } else if ("plugin".equals(name)) {
                        // 2.x form: <plugin name="Service" value="class"/>
                        pluginEntries.put(xml.getAttributeValue(null, "name"), xml.getAttributeValue(null, "value"));
                    }
                } else if (eventType == XmlPullParser.END_TAG && "feature".equals(xml.getName())) {
                    service = null;
                }
                eventType = xml.next();
            }
        } catch (Exception e) {
            Log.e(TAG, "config.xml: " + e.getMessage());
        } finally {
            xml.close();
        }
    }
}
