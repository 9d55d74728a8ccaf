package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.json.JsonModel;

/**
 * Request of protocol 881. WinProtocol881 writes its columns into the request body with Json.to.
 */
public class M881Request extends JsonModel {

    private static final long serialVersionUID = 1L;
}
