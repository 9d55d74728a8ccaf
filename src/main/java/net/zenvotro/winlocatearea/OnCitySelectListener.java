/*
 * Callback receiving the selected city together with the province it belongs to.
 */
package net.zenvotro.winlocatearea;

import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaProvince;

public interface OnCitySelectListener
{
	// 当用户点击城市时，处理事件
	public void onCitySelected(AreaProvince province, AreaCity city);
}
