/*
 * Wraps a response holding an optional list of place records, a type value and a success flag that
 * starts false and carries no JsonColumn annotation.
 */
package net.zenvotro.winbase.p;

import java.util.ArrayList;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

public class M881Result extends JsonModel {
    
    private static final long serialVersionUID = -2702776677412473731L;

    /**
     * Optional, so it may be null when the response omits it.
     */
    @JsonColumn(opt = true)
    public ArrayList<M881Records> records;
    
    @JsonColumn
    public String type;
    
    /**
     * Not annotated and starts false.
     */
    public boolean success = false;

}
