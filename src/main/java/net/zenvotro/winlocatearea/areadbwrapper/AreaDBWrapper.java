package net.zenvotro.winlocatearea.areadbwrapper;

import android.text.TextUtils;

import java.util.List;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winlocatearea.areas.AreaCity;
import net.zenvotro.winlocatearea.areas.AreaCounty;
import net.zenvotro.winlocatearea.areas.AreaManager;
import net.zenvotro.winlocatearea.areas.AreaProvince;

/**
 * Facade over AreaManager. Methods without a source argument read from the path held in
 * mAreaSource.
 */
public class AreaDBWrapper {

	/**
	 * TAG
	 */
	public static final String TAG = AreaDBWrapper.class.getSimpleName();

	private static String mAreaSource = "/src/main/afiles/province_city.txt";

	private static AreaDBWrapper sInstance;

	private AreaManager mAreaManager;

	/**
	 * areasrc only matters on the call that creates the instance. Later calls return the existing
	 * instance and ignore it. A null or empty areasrc keeps the default path. mAreaSource is
	 * static, so the chosen path applies to every caller.
	 */
	public static AreaDBWrapper getInstance(String areasrc) {
		if (null == sInstance) {
			sInstance = new AreaDBWrapper();
			if (!TextUtils.isEmpty(areasrc)) {
				mAreaSource = areasrc;
			}
		}
		return sInstance;
	}

	/**
	 * need invoke getInstance to instantiation.
	 */
	private AreaDBWrapper() {
		mAreaManager = AreaManager.getInstance(WinBase.getApplicationContext());
	}

	public AreaProvince getProvinceByName(String provinceName) {
		return mAreaManager.getProviceByName(mAreaSource, provinceName);
	}

	/**
	 * Uses the given source for this lookup only; mAreaSource is not changed.
	 */
	public AreaProvince getProvinceByName(String areasrc, String provinceName) {
		return mAreaManager.getProviceByName(areasrc, provinceName);
	}

	public AreaProvince getProvinceByCode(String code) {
		return mAreaManager.getProviceByCode(mAreaSource, code);
	}

	/**
	 * get Province name by Id
	 * 
	 * @param id
	 *            the id of the province
	 * @return name
	 */
	public String getProvinceNameById(String id) {
		// Returns null when no province matches the code. The other name and id helpers below
		// follow the same rule.
		String name = null;
		AreaProvince p = getProvinceByCode(id);
		if (null != p) {
			name = p.getName();
		}
		return name;
	}

	/**
	 * get Province id by name
	 * 
	 * @param name
	 *            the name of the province
	 * @return ID
	 */
	public String getProvinceIdByName(String name) {
		String id = null;
		AreaProvince p = getProvinceByName(name);
		if (null != p) {
			id = p.getCode();
		}
		return id;
	}

	public AreaCity getCityByName(String cityName) {
		return mAreaManager.getCityByName(mAreaSource, cityName);
	}

	public AreaCity getCityByCode(String code) {
		return mAreaManager.getCityByCode(mAreaSource, code);
	}

	/**
	 * get city name by Id
	 * 
	 * @param id
	 *            the id of the city
	 * @return name
	 */
	public String getCityNameById(String id) {
		String name = null;
		AreaCity city = getCityByCode(id);
		if (null != city) {
			name = city.getName();
		}
		return name;
	}

	/**
	 * get city id by name
	 * 
	 * @param name
	 *            the name of the city
	 * @return ID
	 */
	public String getCityIdByName(String name) {
		String id = null;
		AreaCity city = getCityByName(name);
		if (null != city) {
			id = city.getCode();
		}
		return id;
	}

	public AreaCounty getCountyByName(String countyName) {
		return mAreaManager.getCountyByName(mAreaSource, countyName);
	}

	public AreaCounty getCountyByCode(String code) {
		return mAreaManager.getCountyByCode(mAreaSource, code);
	}

	/**
	 * get county name by Id
	 * 
	 * @param id
	 *            the id of the county
	 * @return name
	 */
	public String getCountyNameById(String id) {
		String name = null;
		AreaCounty county = getCountyByCode(id);
		if (null != county) {
			name = county.getName();
		}
		return name;
	}

	/**
	 * get county id by name
	 * 
	 * @param name
	 *            the name of the county
	 * @return Id
	 */
	public String getCountyIdByName(String name) {
		String id = null;
		AreaCounty areaCounty = getCountyByName(name);
		if (null != areaCounty) {
			id = areaCounty.getCode();
		}
		return id;
	}

	public List<AreaProvince> getProvinces() {
		return getProvinces(mAreaSource);
	}

	/**
	 * Same as getProvinces(), but reads from source instead of mAreaSource.
	 */
	public List<AreaProvince> getProvinces(String source) {
		return mAreaManager.getAllProvince(source);
	}

	public List<AreaCity> getCities() {
		return mAreaManager.getAllCities(mAreaSource);
	}

	public List<AreaCounty> getCounties() {
		return mAreaManager.getAllCounties(mAreaSource);
	}
}
