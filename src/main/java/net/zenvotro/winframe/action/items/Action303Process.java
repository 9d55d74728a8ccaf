/*
 * Does no work and returns false for every type, model and extra, so every call reports the action
 * as unhandled.
 */
package net.zenvotro.winframe.action.items;

import android.support.annotation.Keep;

import net.zenvotro.winbase.parser.model.ActionItemModel;
import net.zenvotro.winframe.action.IActionProcess;

@Keep
public class Action303Process implements IActionProcess {

    @Override
    public boolean processAction(int type, ActionItemModel model, Object ext) {
        return false;
    }

}
