/*
 * Holds one city and the counties under it, and can build a copy of that tree that is fully
 * independent. Counties are added in order through addCounty. deepClone copies the city fields,
 * then fills a fresh list with a deepClone of each county, so changes to the copy never reach the
 * original.
 */
package net.zenvotro.winlocatearea.areas;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

public class AreaCity extends AreaBase implements Cloneable{

    private static final long serialVersionUID = 1L;

    private List<AreaCounty> counties;

    public AreaCity( String code, String name, String pinyin ) {
        counties = new ArrayList<AreaCounty>();
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
    }

    public AreaCity( String code, String name ) {
        this(code,name,null);
    }

    public AreaCity() {
        counties = new ArrayList<AreaCounty>();
    }

    public List<AreaCounty> getCounties() {
        return counties;
    }
    
    public void setCounties(List<AreaCounty> counties) {
        this.counties = counties;
    }
    
    public void addCounty(AreaCounty county) {
        counties.add(county);
    }
    
    /**
     * Reports zero when setCounties has been given null, instead of reading a list that is not
     * there.
     */
    public int getCountiesCount() {
        return counties == null ? 0 : counties.size();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public AreaCity deepClone() {
        AreaCity result = null;
        try {
            result = (AreaCity) this.clone();
            // The shallow clone still points at this city's county list; swapping in an empty one
            // keeps the loop below from appending copies to the original.
            result.setCounties(new ArrayList<AreaCounty>());
        } catch (CloneNotSupportedException e) {
            result = new AreaCity(this.code, this.name, this.pinyin);
            WinLog.e(e);
        }
        
        for (AreaCounty county: this.counties) {
            result.addCounty(county.deepClone());
        }
        
        return result;
    }
}
