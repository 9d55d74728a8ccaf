/*
 * Context wrapper that is also a CordovaInterface. Context calls go to the wrapped base context,
 * and each CordovaInterface call is forwarded unchanged to the given cordova object. AboutFragment
 * inflates its layout through it, so its views get one context that fills both roles.
 */
package net.zenvotro.wincrm.wincordova;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

class CordovaContext extends ContextWrapper implements CordovaInterface {

    /**
     * Receives every forwarded call; it is set once in the constructor, and if it is null every
     * forwarded call throws.
     */
    CordovaInterface mCordova;

    public CordovaContext(Context base, CordovaInterface cordova) {
        super(base);
        this.mCordova = cordova;
    }

    @Override
    public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
        mCordova.startActivityForResult(command, intent, requestCode);
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        mCordova.setActivityResultCallback(plugin);
    }

    @Override
    public Activity getActivity() {
        return mCordova.getActivity();
    }

    @Override
    public Object onMessage(String id, Object data) {
        return mCordova.onMessage(id, data);
    }

    @Override
    public ExecutorService getThreadPool() {
        return mCordova.getThreadPool();
    }
}
