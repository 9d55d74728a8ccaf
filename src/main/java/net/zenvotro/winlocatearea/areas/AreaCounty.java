/*
 * Holds one county, the leaf of the province, city and county tree, so it has no children and its
 * deepClone is a plain copy of its fields.
 */
package net.zenvotro.winlocatearea.areas;

import net.zenvotro.winbase.winlog.WinLog;

public class AreaCounty extends AreaBase implements Cloneable{

    private static final long serialVersionUID = 1L;

    public AreaCounty( String code, String name, String pinyin ) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
    }

    public AreaCounty( String code, String name ) {
        this(code,name,null);
    }

    public AreaCounty() {
    }
    
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    public AreaCounty deepClone(){
        AreaCounty result = null;
        try {
            result = (AreaCounty) super.clone();
        } catch (CloneNotSupportedException e) {
            // This fallback copy is built from the three string fields if cloning is refused; the
            // error is logged and a usable copy is still returned.
            result = new AreaCounty(this.code, this.name, this.pinyin);
            WinLog.e(e);
        }
        return result;
    }
}
