package net.zenvotro.component.protocol.p7xx.model;

import net.zenvotro.winbase.json.JsonModel;

/**
 * One record of the 765 request. Winprotocol765 writes the list with Json.to into "records".
 */
public class M765Prod extends JsonModel {

    private static final long serialVersionUID = 1L;
}
