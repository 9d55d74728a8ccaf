/*
 * Resolves a download for an add-on package that is not installed. It matches the action's target
 * package names against an app list stored as JSON in the local info table. If a match has a URL,
 * it either opens a file already downloaded from that URL or queues the download. Otherwise it
 * opens the action's own download URL with a view intent. The constructor captures the owner
 * activity, the action and the shared database operator, and doDownloadAddon reads all three.
 */
package net.zenvotro.component.naviengine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import net.zenvotro.component.resmgr.object.ResourceObjAction;
import net.zenvotro.winbase.db.BaseDBColumns;
import net.zenvotro.winbase.db.BaseDBOperator;
import net.zenvotro.winbase.file.FileHelper;
import net.zenvotro.winbase.libadapter.windownload.WinDownLoadManager;
import net.zenvotro.winbase.parser.model.AppMgrItemModel;
import net.zenvotro.winbase.parser.model.G388AppsMgrModel;
import net.zenvotro.winbase.utils.UtilsDir;

/**
 * 有相应的addon的菜单，点击之后，执行的
 * 操作，是打开相应的addon
 */

public class NaviAddon {

    private ResourceObjAction mAction;
    private Activity mOwnerActivity;

    /**
     * Shared database operator obtained from the owner activity; it is used only to read the
     * stored app list.
     */
    private BaseDBOperator mBaseDBOperator;

    public NaviAddon(Activity ownerActivity, ResourceObjAction action) {
        mOwnerActivity = ownerActivity;
        mAction = action;

        mBaseDBOperator = BaseDBOperator.getInstance(ownerActivity);
    }

    /**
     * The result is one of three outcomes. An existing downloaded file is opened, a download is
     * queued, or a view intent is started for the fallback URL. The first two need a non-null URL
     * from the stored list; otherwise the fallback runs.
     */
    public void doDownloadAddon() {
        String pkgname = mAction.getTarget();
        String downloadurl = null;
        if (pkgname != null) {
            pkgname = pkgname.trim();
            // 多个包名以"|"分隔
            String[] pkgs = pkgname.split("\\|");
            // 查询store中所有可以下载的apk
            String selection = "type=?";
            // Only info records whose type column equals 388 are queried, and only the first
            // returned row is read.
            String[] selectionargs = new String[]{String.valueOf(388)};
            Cursor cursor = mBaseDBOperator.getInfoRecord(BaseDBColumns.INFO_TABLE_ALL_COLUMNS, selection, selectionargs, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // The content column of that row holds the JSON app list, which
                    // G388AppsMgrModel parses into mItems.
                    String json = cursor.getString(cursor.getColumnIndex("content"));
                    if (json != null) {
                        G388AppsMgrModel  appsmgrmodel = new G388AppsMgrModel();
                        appsmgrmodel.instance(json);
                        // 查询需要下载的apk，取第一个匹配的地址
                        for (AppMgrItemModel item : appsmgrmodel.mItems) {
                            // Items are scanned in list order, and each item is compared against
                            // every target package. For example, targets "a|b" with items [b, a]
                            // pick b's URL, because b comes first in the list.
                            for (String str : pkgs) {
                                if (str.equals(item.mId)) {
                                    downloadurl = item.mUrl;
                                    break;
                                }
                            }
                            if (downloadurl != null) {// 已经存在的id，url==null，则触发默认执行（下载地址跳转）
                                break;
                            }
                        }
                    }
                }
                // The cursor is closed whether or not a row or content was found.
                cursor.close();
            }
        }

        //如果有有效的appmgr，则通过appmgr进行下载
        if (downloadurl != null) {
            //下载路径
            String downloadpath = UtilsDir.getAppPath();

            //下载文件名
            String downloadfilename = FileHelper.getNameFromUri(downloadurl);

            //提前检查，如果文件存在，进行打开
            File downfile = new File(UtilsDir.getAppPath(), downloadfilename);
            // The file name is taken from the URL, so a file already present in the app directory
            // under that name is opened instead of being fetched again.
            if (downfile.exists()) {
                FileHelper.openFile(mOwnerActivity, downfile.getPath());
            } else {
                // 从下载队列中进行下载
                WinDownLoadManager winDownLoadManager = WinDownLoadManager.getInstance();
                winDownLoadManager.startDownloadQueue(mOwnerActivity, downloadurl, downloadfilename, downloadpath, false);
            }
        } else  {
            //无效的appmgr
            downloadurl = mAction.getDownloadUrl();
            // The fallback URL may also hold several entries separated by "|". For example,
            // "u1|u2" keeps "u1", and a single entry is kept as it is.
            String[] downloadurls = downloadurl.split("\\|");
            if (downloadurls.length > 1) {
                downloadurl = downloadurls[0];
            }
            // An empty fallback URL ends the method without any navigation.
            if (!TextUtils.isEmpty(downloadurl)) {
                Uri uri = Uri.parse(downloadurl);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // The intent has no component, so changeIntent inside doJumpForward leaves it
                // unchanged.
                NaviEngineBase.doJumpForward(mOwnerActivity, it);
            }
        }
    }
}
