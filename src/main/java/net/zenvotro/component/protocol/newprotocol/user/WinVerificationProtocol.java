/*
 * GET request for a verification code: the mobile number is appended to the verification path,
 * with the empty body and parameters of the user base.
 */
package net.zenvotro.component.protocol.newprotocol.user;

import net.zenvotro.component.protocol.newconstants.Constants;

/**
 * 发送验证码
 */
public final class WinVerificationProtocol extends WinUserProtocol<String> {

    private String mMobile;

    public WinVerificationProtocol(String mobile) {
        mMobile = mobile;
    }

    @Override
    protected String getUrl() {
        // For example, mobile 12345 gives api-user/users/mobile/12345; a null mobile appends the
        // text null.
        return Constants.RequestPath.URL_VERIFICATION + mMobile;
    }

    @Override
    protected byte getProtocolType() {
        return TYPE_GET;
    }

}
