/*
 * Carries a single text column, content, which holds the store's activation description.
 */
package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * Activation record of a store (protocol 883).
 */
public class M883RecordsActivation extends JsonModel {

    private static final long serialVersionUID = 1L;

    /**
     * 激活说明
     */
    @JsonColumn(opt = true)
    public String content;
}
