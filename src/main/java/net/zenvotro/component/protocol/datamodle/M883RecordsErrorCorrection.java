package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * Error-correction record of a store (protocol 883). range is the distance in metres within which
 * the user may correct the store; result holds the earlier corrections.
 */
public class M883RecordsErrorCorrection extends JsonModel {

    private static final long serialVersionUID = 1L;

    /**
     * 纠错说明
     */
    @JsonColumn(opt = true)
    public String content;

    @JsonColumn(opt = true)
    public String errId;

    @JsonColumn(opt = true)
    public String range;

    @JsonColumn(opt = true)
    public ArrayList<ErrorResult> result;
}
