package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * One store of the 882 reply. Longitude and latitude are strings; type is the store type as a
 * decimal string.
 */
public class M882Records extends JsonModel {

    private static final long serialVersionUID = 1L;

    /**
     * 地点编码
     */
    @JsonColumn(opt = true)
    public String poiCode;

    /**
     * 地点名称
     */
    @JsonColumn(opt = true)
    public String poiName;

    /**
     * 地点地址
     */
    @JsonColumn(opt = true)
    public String address;

    /**
     * 地点经度
     */
    @JsonColumn(opt = true)
    public String longitude;

    /**
     * 地点纬度
     */
    @JsonColumn(opt = true)
    public String latitude;

    /**
     * 门店类型
     */
    @JsonColumn(opt = true)
    public String type;
}
