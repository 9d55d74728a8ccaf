/*
 * Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.AuthService). Accounts are kept on
 * the device: the first login of an account keeps its token, a later one must bring the same token
 * (else code 302, as the cloud answers a wrong token); an empty account or token gets 302 too.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.NimStore;
import com.netease.nimlib.sdk.InvocationFuture;

public class AuthService {

    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        int code = NimStore.get().login(info);
        return new InvocationFuture<LoginInfo>().answer(code, code == 200 ? info : null);
    }

    public void logout() {
        NimStore.get().logout();
    }
}
