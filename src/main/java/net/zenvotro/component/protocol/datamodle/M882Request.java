/*
 * Builds the 882 store search request. createByLocation fills all four columns in one call; the
 * public fields can also be set directly before the request is written.
 */
package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * Request of protocol 882: the stores around a location.
 */
public class M882Request extends JsonModel {

    private static final long serialVersionUID = 1L;

    /**
     * 经度
     */
    @JsonColumn(opt = true)
    public String longitude;

    /**
     * 纬度
     */
    @JsonColumn(opt = true)
    public String latitude;

    /**
     * 手机号
     */
    @JsonColumn(opt = true)
    public String mobile;

    /**
     * 用户ID
     */
    @JsonColumn(opt = true)
    public String customerId;

    /**
     * Copies the four arguments unchanged into a new request, so nulls stay null and coordinates
     * stay strings, e.g. createByLocation("121.47", "31.23", mobile, id).
     */
    public static M882Request createByLocation(String longitude, String latitude, String mobile,
            String customerId) {
        M882Request request = new M882Request();
        request.longitude = longitude;
        request.latitude = latitude;
        request.mobile = mobile;
        request.customerId = customerId;
        return request;
    }
}
