package net.zenvotro.component.protocol.datamodle;

import java.util.ArrayList;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * Distribution record of a store (protocol 883): one entry per distributed product.
 */
public class M883RecordsDistribution extends JsonModel {

    private static final long serialVersionUID = 1L;

    @JsonColumn(opt = true)
    public ArrayList<DistriResult> result;
}
