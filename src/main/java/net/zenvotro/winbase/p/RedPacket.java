/*
 * Groups a list of red packet items with a total amount and a count-like value; all three fields
 * are optional JsonColumn bindings, and the class extends nothing.
 */
package net.zenvotro.winbase.p;

import java.util.List;

import net.zenvotro.winbase.json.JsonColumn;

public class RedPacket {
    
    @JsonColumn(opt= true)
    public List<RedPacketItem> redPacketList;

     @JsonColumn(opt= true)
     public String allAmount;
     
     @JsonColumn(opt= true)
     public String tiems;
}
