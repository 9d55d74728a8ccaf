/*
 * Holds a response with an optional list of string records plus result and type values, and a
 * success flag that starts false; it implements Serializable directly rather than extending
 * JsonModel.
 */
package net.zenvotro.winbase.p;

import java.io.Serializable;
import java.util.ArrayList;

import net.zenvotro.winbase.json.JsonColumn;

public class M336Result implements Serializable{
    
    private static final long serialVersionUID = 1L;
    
    @JsonColumn(opt = true)
    public ArrayList<String> records;
    
    /**
     * Unlike records, declared without opt = true.
     */
    @JsonColumn
    public String result;
    
    @JsonColumn
    public String type;
    
    /**
     * Has no JsonColumn annotation and starts false.
     */
    public boolean success = false;

}
