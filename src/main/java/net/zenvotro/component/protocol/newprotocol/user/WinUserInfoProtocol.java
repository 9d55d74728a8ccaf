/*
 * GET request to the mobile-lookup path with nothing appended and no query parameters, built on
 * the raw, untyped user protocol base.
 */
package net.zenvotro.component.protocol.newprotocol.user;

import java.lang.reflect.Type;

import net.zenvotro.component.protocol.newconstants.Constants;

/**
 * 根据手机号获取信息
 */
public final class WinUserInfoProtocol extends WinUserProtocol {

    @Override
    protected String getUrl() {
        return Constants.RequestPath.URL_VERIFICATION;
    }

    @Override
    protected byte getProtocolType() {
        return TYPE_GET;
    }

    @Override
    protected Type getPojoType() {
        return null;
    }

}
