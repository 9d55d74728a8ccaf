/*
 * Callback receiving a selected county together with the city and province that contain it.
 */
package net.zenvotro.winlocatearea;

import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaCounty;
import net.zenvotro.winlocatearea.areas.AreaProvince;

public interface OnCountySelectListener
{
	public void onCountySelected(AreaProvince province, AreaCity city, AreaCounty county);
}
