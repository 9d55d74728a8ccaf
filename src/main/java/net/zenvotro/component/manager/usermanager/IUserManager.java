/*
 * Declares the user-account operations: login with a name and password, a verification request for
 * a mobile number, and registration, each returning its result through an IManagerCallback.
 */
package net.zenvotro.component.manager.usermanager;

import net.zenvotro.component.protocol.newdatamodle.WinPojoLogin;
import net.zenvotro.component.protocol.newprotocol.user.WinRegisterProtocol;
import net.zenvotro.winbase.libadapter.newframe.IManagerCallback;

public interface IUserManager {

    void login(String userName, String password, IManagerCallback<WinPojoLogin> callback);
    void getVerification(String mobile, IManagerCallback<String> iManagerCallback);
    void register(WinRegisterProtocol.RequestPara para, IManagerCallback<String> iManagerCallback);
}
