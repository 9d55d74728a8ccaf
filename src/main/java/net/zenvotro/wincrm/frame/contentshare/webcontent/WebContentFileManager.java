/*
 * A process-wide singleton that makes sure the web content directory exists when first created.
 * Its nested classes convert file descriptions between JSON and Java values. JSONFileDecs maps one
 * {name, size} object to fields, and JSONFileArrayDecs maps a name-to-size map to a JSON array and
 * back.
 */
package net.zenvotro.wincrm.frame.contentshare.webcontent;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebContentFileManager
{
    /**
     * A single-thread executor runs submitted tasks one at a time in submission order.
     */
    private ExecutorService mExecutorService = Executors.newSingleThreadExecutor();

    /**
     * Holder class: INSTANCE is built on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once.
     */
    private static class WebContentFileManagerHelper {
        private static WebContentFileManager INSTANCE = new WebContentFileManager();
    }

    private WebContentFileManager() {
        File webDir = new File(UtilsDir.getWebPath());

        // Creates the directory together with any missing parent directories.
        if (!webDir.exists()) {
            webDir.mkdirs();
        }
    }

    /**
     * The context argument is not used, and every call returns the same instance.
     */
    public static WebContentFileManager getInstance(Context context) {
        return  WebContentFileManagerHelper.INSTANCE;
    }

    public interface IOpsListener {
        void onSuccess(String jsonfiledesc, String zipfilepath);
        void onFail(String msg);
    }

    public static class JSONFileDecs {
        private static String NAME = "name";
        private static String SIZE = "size";

        private JSONObject mJsonObj;
        private String mName;
        private long mSize;

        /**
         * Parse failures are logged, not thrown. For example, {"name":"a"} with no size gives name
         * "a" and size 0, because getLong throws after the name is read.
         */
        JSONFileDecs(String jsonstring) {
            try {
                mJsonObj = new JSONObject(jsonstring);
                mName = mJsonObj.getString(NAME);
                mSize = mJsonObj.getLong(SIZE);
            } catch (Exception e) {
                WinLog.e(e);
            }
        }

        JSONFileDecs(String name, long size) {
            this.mName = name;
            this.mSize = size;
            this.mJsonObj = new JSONObject();

            try {
                mJsonObj.put(NAME, name);
                mJsonObj.put(SIZE, size);
            }catch (Exception e) {
                WinLog.e(e);
            }
        }

        public String getName() {
            return this.mName;
        }

        long getFileSize() {
            return this.mSize;
        }

        public JSONObject getJsonObject() {
            return this.mJsonObj;
        }
    }

    public class JSONFileArrayDecs {
        private JSONArray mJsonArrayObj;
        private String mFilePath;

        /**
         * On invalid JSON the array is left empty and the file path is left unset.
         */
        JSONFileArrayDecs(String jsonarraystring, String filepath) {
            try {
                mJsonArrayObj = new JSONArray(jsonarraystring);
                mFilePath = filepath;
            } catch (Exception e) {
                WinLog.e(e);
                mJsonArrayObj = new JSONArray();
            }
        }

        /**
         * The map must be non-null and hold no null sizes, because unboxing a null at the size
         * lookup throws.
         */
        JSONFileArrayDecs(Map<String, Long> map, String filepath) {
            mJsonArrayObj = new JSONArray();
            mFilePath = filepath;

            if (!map.isEmpty()) {
                Iterator iterator = map.keySet().iterator();

                while(iterator.hasNext()) {
                    String name = (String) iterator.next();

                    long size = map.get(name);
                    JSONFileDecs fileDesc = new JSONFileDecs(name, size);
                    mJsonArrayObj.put(fileDesc.getJsonObject());
                }
            }
        }

        /**
         * Returns null when the index is out of range or the entry is not an object.
         */
        JSONObject getJsonObject(int index) {
            JSONObject jsonObject = null;

            try {
                jsonObject = mJsonArrayObj.getJSONObject(index);
            } catch (Exception e) {
                WinLog.e(e);
            }

            return jsonObject;
        }

        /**
         * Rebuilds the name-to-size map. A duplicate name keeps its last size, and entry order is
         * not preserved in the HashMap.
         */
        Map<String, Long> getZipFiles() {
            Map<String, Long> maps = new HashMap<String, Long>();

            for (int index = 0; index < mJsonArrayObj.length(); index ++) {
                JSONFileDecs fileDesc = new JSONFileDecs(getJsonObject(index).toString());
                maps.put(fileDesc.getName(), fileDesc.getFileSize());
            }

            return maps;
        }
    }
}
