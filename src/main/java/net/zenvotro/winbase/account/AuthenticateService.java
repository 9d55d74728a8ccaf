/*
 * Bound service that gives the system account framework the Authenticator's binder. The
 * authenticator is created once in onCreate and handed out only for authenticator-intent binds.
 */
package net.zenvotro.winbase.account;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import net.zenvotro.winbase.winlog.WinLog;

public class AuthenticateService extends Service {

    @Override
    public void onCreate() {
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        WinLog.t("service started");
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        IBinder iBinder = null;
        // Any other action gets a null binder, so such binds do not connect.
        if (TextUtils.equals(intent.getAction(),
                android.accounts.AccountManager.ACTION_AUTHENTICATOR_INTENT)) {
            iBinder = mAuthenticator.getIBinder();
        }

        return iBinder;
    }

    private Authenticator mAuthenticator;
}
