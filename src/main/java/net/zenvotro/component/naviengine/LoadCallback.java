package net.zenvotro.component.naviengine;

import net.zenvotro.component.resmgr.object.ResourceObject;

/**
 * Told when NaviTreecodeJump has the node of a tree code, read from the database or downloaded.
 */
public interface LoadCallback {

    void onLoadDone(ResourceObject resObj, int requestCode);

    void onLoadFailed();
}
