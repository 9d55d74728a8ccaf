/*
 * Callback receiving picked area entities with a finished flag, or a return code on failure.
 */
package net.zenvotro.winlocatearea;

import java.util.List;

import net.zenvotro.winlocatearea.areadatadb.AreaDataEntity;

public interface IAreaPickerListener
{
	public void onIAreaPicker(List<AreaDataEntity> entities, boolean isfinish);
	
	public void onGetFailed(String rtncod);
}
