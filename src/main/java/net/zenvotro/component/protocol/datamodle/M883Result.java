package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * Reply of protocol 883. Each of the three records is absent (null) when the store has none.
 */
public class M883Result extends JsonModel {

    private static final long serialVersionUID = 1L;

    @JsonColumn(opt = true)
    public M883RecordsActivation activation;

    @JsonColumn(opt = true)
    public M883RecordsDistribution distribution;

    @JsonColumn(opt = true)
    public M883RecordsErrorCorrection errorCorrection;

    /**
     * Set by WinProtocol883 after the reply is parsed.
     */
    public boolean success = false;
}
