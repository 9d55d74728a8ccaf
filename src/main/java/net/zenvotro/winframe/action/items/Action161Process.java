/*
 * Handles action type 161 by sending a local "MSG_UPLOAD_161" broadcast through the application
 * context. Any other type sends nothing and returns false, which tells the caller the action was
 * not handled.
 */
package net.zenvotro.winframe.action.items;

import android.content.Intent;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winframe.action.IActionProcess;

@Keep
public class Action161Process implements IActionProcess {

    @Override
    public boolean processAction(int type, ActionItemModel model, Object ext) {
        boolean ret = false;
        switch (type) {
            case 161:
                Intent msg161intent = new Intent("MSG_UPLOAD_161");
                // LocalBroadcastManager delivers only inside this app process, so a receiver must
                // register with this same manager to get the message.
                LocalBroadcastManager.getInstance(WinBase.getApplicationContext()).sendBroadcast(msg161intent);
                ret = true;
                break;
        }
        return ret;
    }

}
