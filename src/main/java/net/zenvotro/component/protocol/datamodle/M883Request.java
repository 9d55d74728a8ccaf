/*
 * Names one store by poiCode and type, plus the asking user's customerId. createByLocation fills
 * the three columns at once.
 */
package net.zenvotro.component.protocol.datamodle;

import net.zenvotro.winbase.json.JsonColumn;
import net.zenvotro.winbase.json.JsonModel;

/**
 * Request of protocol 883: the activation, distribution and error-correction records of one
 * store.
 */
public class M883Request extends JsonModel {

    private static final long serialVersionUID = 1L;

    /**
     * 地点编码
     */
    @JsonColumn(opt = true)
    public String poiCode;

    /**
     * 用户ID
     */
    @JsonColumn(opt = true)
    public String customerId;

    /**
     * 门店类型
     */
    @JsonColumn(opt = true)
    public String type;

    /**
     * Takes no coordinates. It copies the store code, user id and store type unchanged into a new
     * request.
     */
    public static M883Request createByLocation(String poiCode, String customerId, String type) {
        M883Request request = new M883Request();
        request.poiCode = poiCode;
        request.customerId = customerId;
        request.type = type;
        return request;
    }
}
