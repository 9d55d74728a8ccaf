package net.zenvotro.component.naviengine;

import net.zenvotro.component.resmgr.object.ResourceObject;

/**
 * Lets the page that started an execute action handle it (e.g. title buttons of a fragment).
 */
public interface NaviExecuteCallback {

    void execute(ResourceObject resobj);
}
