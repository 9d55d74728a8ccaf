package net.zenvotro.component.libadapter.winwebaction;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 按名称反射创建本地action：
 * 先在group_name前缀的包中查找，没有再在默认包中查找。
 */

public class WinWebActionHelper {

    private final static String WINACTIONPACKAGE = "net.zenvotro.winwebaction.webaction";

    /**
     * The class name is "<package>.<actionname>". When withgrp is set and the group_name string
     * resource exists and is non-empty, that string is prefixed. Example: group_name "a.b" and
     * action "Scan" give "a.b.net.zenvotro.winwebaction.webaction.Scan". The class needs a
     * public no-arg constructor; the result is null if it cannot be found or created.
     */
    private static BaseWebAction getLocalFCClass(Context context, boolean withgrp, String actionname) {

        String strInitClass = WINACTIONPACKAGE
                + "."
                + actionname;

        if (withgrp) {
            int grpid = UtilsResource.getStringResIdByName("group_name");
            if (grpid != 0) {
                String grp = context.getString(grpid);
                if (!TextUtils.isEmpty(grp)) {
                    strInitClass = grp
                            + "."
                            + strInitClass;
                }
            }
        }

        BaseWebAction wae = null;

        try {
            wae = (BaseWebAction) Class.forName(strInitClass).newInstance();
        } catch (ClassNotFoundException e) {
            WinLog.e(e);
        } catch (InstantiationException e) {
            WinLog.e(e);
        } catch (IllegalAccessException e) {
            WinLog.e(e);
        }

        return wae;
    }

    /**
     * 如果打开的是本地action，则返回WebAction实例，返回null则证明不是本地方法。
     */
    public static BaseWebAction newInstanceWebAction(Activity acvt, String actionname) {

        boolean grpname = true;
        BaseWebAction wae = null;
        wae = getLocalFCClass(acvt, grpname, actionname);
        // If the group-prefixed lookup fails, the default package is tried. Without a usable
        // group_name, both calls look up the same name.
        if (wae == null) {
            wae = getLocalFCClass(acvt, !grpname, actionname);
        }

        return wae;
    }
}
