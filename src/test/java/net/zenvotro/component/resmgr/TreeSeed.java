package net.zenvotro.component.resmgr;

import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.component.resmgr.object.ResourceObjectAsset;
import net.zenvotro.winbase.WinBase;

import org.json.JSONObject;

/**
 * Test seed of the resource tree: imports a nested tree the way the start-up does with the asset
 * seed (ResourceObjectAsset replaces the table), and empties the node cache.
 */
public final class TreeSeed {

    private TreeSeed() {
    }

    public static void load(String json) throws Exception {
        ResourceObject.cleanAllCache();
        new ResourceObjectAsset(WinBase.getApplicationContext(), new JSONObject(json)).insert2DB();
    }

    /** Empties the stored tree. */
    public static void clear() {
        new net.zenvotro.component.resmgr.db.TreeCodeRecord().clearTable();
        ResourceObject.cleanAllCache();
    }

    /** A node (every node has a title): treecode, parent, fc, action and title name, extra fields ("," separated JSON members). */
    public static String node(String treecode, String ptreecode, String fc, String actionName, String extra) {
        return "{\"treecode\":\"" + treecode + "\",\"ptreecode\":\"" + ptreecode + "\",\"fc\":\"" + fc + "\","
                + "\"title\":{\"center\":\"" + actionName + "\"},"
                + "\"action\":{\"type\":\"normal\",\"name\":\"" + actionName + "\"}"
                + (extra.isEmpty() ? "" : "," + extra) + "}";
    }
}
