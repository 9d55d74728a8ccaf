/*
 * Holds one province with its ordered list of cities, and tells whether its name is one of the
 * municipal names kept as string resources. deepClone works like the city version: it copies the
 * fields, gives the copy a fresh city list, and fills that list with a deepClone of every city,
 * which in turn copies that city's counties.
 */
package net.zenvotro.winlocatearea.areas;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.R;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.winlog.WinLog;

public class AreaProvince extends AreaBase implements Cloneable{

    private static final long serialVersionUID = 1L;
    private List<AreaCity> cities;

    public AreaProvince( String code, String name, String pinyin ) {
        this.cities = new ArrayList<AreaCity>();
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;

    }

    public AreaProvince( String code, String name ) {
        this(code,name,null);
    }

    public AreaProvince() {
        this.cities = new ArrayList<AreaCity>();
    }
    
    public List<AreaCity> getCities() {
		return cities;
	}

	public void setCities(List<AreaCity> cities) {
		this.cities = cities;
	}
	
	public void addCity(AreaCity city) {
	    this.cities.add(city);
	}
	
	public int getCityCount() {
	    // Returns zero rather than failing when setCities has been given null.
	    return this.cities == null ? 0 : this.cities.size();
	}
	
	/**
	 * 判断是否是直辖市
	 */
	public boolean isMunicipalities(){
		// The name must exactly match one of eight string resources, a city form and a short form
		// for each of four names; a name with any other spelling or suffix returns false.
		boolean is =false;
		if(WinBase.getApplication().getString(R.string.area_province_beijing_city).equals(this.name)
		||WinBase.getApplication().getString(R.string.area_province_beijing).equals(this.name)
		||WinBase.getApplication().getString(R.string.area_province_shanghai_city).equals(this.name)
		||WinBase.getApplication().getString(R.string.area_province_shanghai).equals(this.name)
		||WinBase.getApplication().getString(R.string.area_province_tianjin_city).equals(this.name)
		||WinBase.getApplication().getString(R.string.area_province_tianjin).equals(this.name)
		||WinBase.getApplication().getString(R.string.area_province_chongqing_city).equals(this.name)
		||WinBase.getApplication().getString(R.string.area_province_chongqing).equals(this.name)
		){
			is = true;
		}
		return is;
	}

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public AreaProvince deepClone() {
        AreaProvince result = null;
        try {
            result = (AreaProvince) this.clone();
            // Without the fresh list, the copy would share this province's list and the loop below
            // would add the copied cities to the original.
            result.setCities(new ArrayList<AreaCity>());
        } catch (CloneNotSupportedException e) {
            WinLog.e(e);
            result = new AreaProvince(this.code, this.name, this.pinyin);
        }
        
        for(AreaCity city : this.cities){
            result.addCity(city.deepClone());
        }
        
        return result;
    }
}
