package net.zenvotro.wincrm.winpkgusagestats;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p1xx.WinProtocol162;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.component.usermgr.WinUserManagerHelper;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * Uploads what the server asked for: task 162 sends the apps the user installed (p162).
 * Other tasks have no upload here and are only logged.
 */
public class UploadPkgUsageStatsHelper {

    public static void upload(Context context, int task) {
        if (task == 162) {
            IWinUserInfo user = WinUserManagerHelper.getUserManager(context).getUserInfo();
            String custId = user == null ? null : user.getId();
            new WinProtocol162(custId, getInstalledPackages(context)).sendRequest(false);
        } else {
            WinLog.t("no upload for task " + task);
        }
    }

    // apps the user installed, not those of the system
    private static ArrayList<String> getInstalledPackages(Context context) {
        ArrayList<String> list = new ArrayList<String>();
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo pi : packages) {
            if (pi.applicationInfo != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                list.add(pi.packageName);
            }
        }
        return list;
    }
}
