/*
 * Declares one lookup that reports a WinPojoHxInfo for an organisation id and data type through a
 * callback rather than a return value.
 */
package net.zenvotro.component.manager.hxinfomanager;

import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoHxInfo;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;

public interface IHxInfoManager {
	
    public void getHxInfo(final String orgId, final String dataType, IManagerCallback<WinPojoHxInfo> callback);

}
