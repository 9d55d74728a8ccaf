package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.json.JsonModel;

/**
 * One earlier correction of a store (protocol 883). It is handed on as it is to the correction
 * screen, so it holds no fields of its own here.
 */
public class ErrorResult extends JsonModel {

    private static final long serialVersionUID = 1L;
}
