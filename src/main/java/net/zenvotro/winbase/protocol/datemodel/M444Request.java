package net.zenvotro.winbase.protocol.datemodel;

import net.zenvotro.winbase.json.JsonModel;

/**
 * 444 协议（联系人上传）的请求
 */
public class M444Request extends JsonModel {

    private static final long serialVersionUID = 1L;
}
