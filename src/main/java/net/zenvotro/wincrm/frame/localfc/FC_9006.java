/*
 * Clears cached and temporary storage. Several directories and a log file are deleted outright,
 * then each entry in the business resource directory is kept or removed depending on whether
 * TreeCodeRecord judges its name valid. It returns true whatever the deletions achieve.
 */
package net.zenvotro.wincrm.frame.localfc;

import android.app.Activity;
import android.support.annotation.Keep;

import java.io.File;

import net.zenvotro.component.libadapter.winlocalfc.WinLocalFCHelper;
import net.zenvotro.component.resmgr.db.TreeCodeRecord;
import net.zenvotro.component.resmgr.object.ResourceObject;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsExternalStorage;
import net.zenvotro.winbase.utils.UtilsFile;

@Keep
public class FC_9006 implements WinLocalFCHelper.ILocalFCExecutor {

    @Override
    public boolean execute(final Activity acvt, ResourceObject ro) {
        //1 清除外部存储缓存目录
        UtilsDir.deleteDir(UtilsExternalStorage.getExternalCacheDir(acvt));

        //2 清空app目录
        UtilsDir.deleteDir(UtilsDir.getAppPath());

        //3 清除files目录
        UtilsDir.deleteDir(UtilsDir.getFilesPath());

        //4 清除jmdns日志目录
        UtilsDir.deleteDir(UtilsDir.getJmdnslogPath());

        //5 清除系统目录log文件
        UtilsFile.delFile(UtilsDir.getSystemPath() + UtilsDir.getLogFileName());

        //6 清除业务资源目录中无效的资源
        String businessResPath = UtilsDir.getBusinessResPath();
        File file = new File(businessResPath);
        File[] files = file.listFiles();
        // listFiles returns null when the path is not a readable directory; in that case the scan
        // is skipped.
        if(null != files) {
            for (File file1 : files) {
                String filename = file1.getName();
                TreeCodeRecord treeCodeRecord = new TreeCodeRecord();
                // A new TreeCodeRecord is created for each entry, and only the file name is passed
                // to the validity check.
                if (!treeCodeRecord.isResourceValid(filename)) {
                    // The result of delete is ignored.
                    file1.delete();
                }
            }
        }
        return true;
    }
}
