/*
 * Resolves the debug catalog screen class once, when this helper is loaded, and hands out that
 * cached reference. Callers get null if the class was not present.
 */
package net.zenvotro.component.libadapter.windebug;

import net.zenvotro.winbase.winlog.WinLog;

public class WinDebugHelper {

    private static Class<?> debugCatalogActivity = null;

    static {
        try {
            debugCatalogActivity = Class.forName("net.zenvotro.wincrm.frame.debug.DebugCatalogFragment");
        } catch (ClassNotFoundException e) {
           WinLog.e(e);
        }
    }

    public static Class<?> getDebugCatalogFragment() {
        return debugCatalogActivity;
    }

}
