/*
 * Holds a type, a message and a RedPacket as public fields, each annotated with JsonColumn(opt =
 * true); the class has no parsing code of its own.
 */
package net.zenvotro.component.protocol.p7xx.model;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.p.RedPacket;

public class M768Respone {

    @JsonColumn(opt = true)
    public String type;
    @JsonColumn(opt = true)
    public String msg;
    @JsonColumn(opt = true)
    public RedPacket redpacket;

}
