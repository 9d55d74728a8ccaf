package net.zenvotro.component.common;

import net.zenvotro.component.resmgr.image.ResourceImageHelper.ResourceImageType;
import net.zenvotro.component.resmgr.object.ResourceObjParameter;
import net.zenvotro.component.resmgr.object.ResourceObject;

/**
 * Works out which of a node's images a page loads: the one its display parameters name, else the
 * resource image.
 */
public class ViewCreator {

    private ResourceObject mResObj;

    public ViewCreator(ResourceObject resobj, int screenWidth) {
        mResObj = resobj;
    }

    public ResourceImageType getLoadImageType() {
        ResourceObjParameter param = (mResObj != null) ? mResObj.getParam() : null;
        return (param != null) ? param.getLoadImageType() : ResourceImageType.res;
    }

    public void onDestroyViewCreator() {
        mResObj = null;
    }
}
