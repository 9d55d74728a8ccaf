package net.zenvotro.winlocatearea.areas;

import java.io.Serializable;

/**
 * Code, name and pinyin shared by provinces, cities and counties. The pinyin may be null.
 */
public class AreaBase implements Serializable {

    private static final long serialVersionUID = 1L;

    protected String code;
    protected String name;
    protected String pinyin;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
