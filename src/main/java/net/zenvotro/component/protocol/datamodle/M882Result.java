package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * Reply of protocol 882: the stores around the requested location.
 */
public class M882Result extends JsonModel {

    private static final long serialVersionUID = 1L;

    @JsonColumn(opt = true)
    public ArrayList<M882Records> stores;

    /**
     * Set by WinProtocol882 after the reply is parsed.
     */
    public boolean success = false;
}
