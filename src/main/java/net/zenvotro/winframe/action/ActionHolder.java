/*
 * Static lookup from an action type number to the process class that ActionReceiver instantiates
 * and casts to IActionProcess.
 */
package net.zenvotro.winframe.action;

import android.util.SparseArray;

import net.zenvotro.winframe.action.items.Action161Process;
import net.zenvotro.winframe.action.items.Action162Process;
import net.zenvotro.winframe.action.items.Action303Process;
import net.zenvotro.winframe.action.items.G370ActionProcess;
import net.zenvotro.winframe.action.items.G398ActionProcess;

/**
 * maps action types to their process classes
 */

public class ActionHolder {
    private static SparseArray<Class<?>> sActionClasses = new SparseArray<>();

    static  {
        sActionClasses.put(161, Action161Process.class);
        sActionClasses.put(162, Action162Process.class);
        sActionClasses.put(303, Action303Process.class);
        sActionClasses.put(370, G370ActionProcess.class);
        sActionClasses.put(398, G398ActionProcess.class);
    }

    /**
     * Returns null for any type not registered above, and ActionReceiver's doAction then does
     * nothing.
     */
    static Class<?> getActionProcessClass(int type) {
        return sActionClasses.get(type);
    }
}
