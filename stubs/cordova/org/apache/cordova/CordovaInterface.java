// Stand-in for Apache Cordova Android 3.x (org.apache.cordova.CordovaInterface): what a plugin
// needs from the screen that hosts the web view.
package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

public interface CordovaInterface {

    /**
     * Starts an activity whose result goes to the given plugin.
     */
    void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode);

    /**
     * The plugin that receives the next activity result.
     */
    void setActivityResultCallback(CordovaPlugin plugin);

    Activity getActivity();

    Object onMessage(String id, Object data);

    ExecutorService getThreadPool();
}
