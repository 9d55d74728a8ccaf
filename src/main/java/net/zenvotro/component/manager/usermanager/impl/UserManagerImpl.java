/*
 * Implements IUserManager by building one protocol object per call, attaching an adapter listener
 * and sending the request. On success each adapter unwraps ResponseData and passes only its data
 * to the IManagerCallback. On failure it passes the whole ResponseData through, so callers still
 * see the error details. The class keeps no fields, so separate calls share no state.
 */
package net.zenvotro.component.manager.usermanager.impl;

import net.zenvotro.component.manager.BaseManager;
import net.zenvotro.component.manager.usermanager.IUserManager;
import net.zenvotro.component.protocol.newdatamodle.WinPojoLogin;
import net.zenvotro.component.protocol.newprotocol.IProtocolCallback;
import net.zenvotro.component.protocol.newprotocol.user.WinLoginProtocol;
import net.zenvotro.component.protocol.newprotocol.user.WinRegisterProtocol;
import net.zenvotro.component.protocol.newprotocol.user.WinVerificationProtocol;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class UserManagerImpl extends BaseManager implements IUserManager {
    /**
     * The callback must be non-null, because both adapter branches call it without checking.
     */
    @Override
    public void login(String userName, String password, final IManagerCallback<WinPojoLogin> callback) {
        WinLoginProtocol loginProtocol = new WinLoginProtocol(userName, password);
        loginProtocol.setCallback(new IProtocolCallback<WinPojoLogin>() {
            @Override
            public void onSuccessful(ResponseData<WinPojoLogin> responseData) {
                // Only getData() reaches the caller on success; the ResponseData wrapper itself is
                // dropped.
                callback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                callback.onFailure(responseData);
            }
        });
        loginProtocol.sendRequest();
    }

    /**
     * Uses the same adapter pattern as login, but the success data is a plain String.
     */
    @Override
    public void getVerification(String mobile, final IManagerCallback<String> iManagerCallback) {
        WinVerificationProtocol protocol = new WinVerificationProtocol(mobile);
        protocol.setCallback(new IProtocolCallback<String>() {
            @Override
            public void onSuccessful(ResponseData<String> responseData) {
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                iManagerCallback.onFailure(responseData);
            }
        });
        protocol.sendRequest();
    }

    /**
     * The caller's RequestPara goes to the protocol as given, and the result is adapted the same
     * way as in login.
     */
    @Override
    public void register(WinRegisterProtocol.RequestPara para, final IManagerCallback<String> iManagerCallback) {
        WinRegisterProtocol protocol = new WinRegisterProtocol(para);
        protocol.setCallback(new IProtocolCallback<String>() {
            @Override
            public void onSuccessful(ResponseData<String> responseData) {
                iManagerCallback.onSuccessful(responseData.getData());
            }

            @Override
            public void onFailure(ResponseData responseData) {
                iManagerCallback.onFailure(responseData);
            }
        });
        protocol.sendRequest();
    }
}
