/*
 * Builds scanner parameters for barcode or QR scanning, starts the scanner activity inside a
 * LocalActivityManager and returns its window's decor view so a parent can embed it. Each method
 * returns null when the scanner helper yields no intent.
 */
package fenvitra.net.zenvotro.wincrm.frame.utils;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import net.zenvotro.component.libadapter.winscanner.WinScannerHelper;
import net.zenvotro.winbase.libadapter.winscannersdk.ScannerParam;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.utils.UtilsScreen;

/**
 * 二维码，条形码 扫描 工具方法
 *
 */
public class UtilsScan {

    /**
     * 条形码 扫描
     *
     * @param activity   上下文
     * @param actGroup   父Activity
     * @param tip        提示信息
     * @param title      标题
     * @param viewId     扫描布局资源名
     * @return           扫描View
     */
    public static View getScanView(Activity activity, LocalActivityManager actGroup, String tip, String title, String viewId) {

        // 添加扫描客户自定义布局调用
        ScannerParam sp = new ScannerParam();
        // 提示信息
        sp.tipMsg = tip;
        // 是否是条形码
        sp.scan1Dim = true;
        // 是否是二维码
        sp.scanQR = false;
        // 是否开启闪光灯
        sp.showLightButton = true;
        sp.finishWhenSuccess = false;
        sp.titleBar = title;
        // 高度
        sp.height = UtilsScreen.getScreenHeight(activity);

        // A resource id of 0 means no layout with that name was found, so scanner_layout_id is
        // left at its default.
        int id = UtilsResource.getResIdByName(viewId, "layout");
        if(id != 0){
            sp.scanner_layout_id = id;
        }

        // With scan1Dim true and scanQR false, the formats end up as just EAN_13 and EAN_8.
        sp.formats = new ArrayList<String>();
        if (sp.scan1Dim) {
            sp.formats.add("EAN_13");
            sp.formats.add("EAN_8");
        }
        if (sp.scanQR) {
            sp.formats.addAll(WinScannerHelper.QR_CODE_TYPES);
        }
        // Passes request code 5, where getScanViewQr uses 6, and starts under the id scan_layout,
        // which differs from the QR scanner's scan_sp_layout.
        Intent intent = WinScannerHelper.getIntent(activity, sp, 5);
        if (intent != null) {
            return actGroup.startActivity("scan_layout", intent).getDecorView();
        }
        return null;
    }

    /**
     * 二维码 扫描
     *
     * @param activity   上下文
     * @param actGroup   父Activity
     * @param tip        提示信息
     * @param title      标题
     * @param viewId     扫描布局资源名
     * @return           扫描View
     */
    public static View getScanViewQr(Activity activity, LocalActivityManager actGroup, String tip, String title, String viewId) {
        ScannerParam sp = new ScannerParam();
        sp.tipMsg = tip;
        sp.scan1Dim = false;
        sp.scanQR = true;
        sp.finishWhenSuccess = false;
        sp.titleBar = title;
        // 高度
        sp.height = UtilsScreen.getScreenHeight(activity);
        // 是否开启闪光灯
        sp.showLightButton = true;

        int id = UtilsResource.getResIdByName(viewId, "layout");
        if(id != 0){
            sp.scanner_layout_id = id;
        }

        // Since scan1Dim was set to false above, the QR_CODE branch is skipped and the list holds
        // only the helper's QR_CODE_TYPES.
        sp.formats = new ArrayList<String>();
        if (sp.scan1Dim) {
            sp.formats.add("QR_CODE");
        }
        if (sp.scanQR) {
            sp.formats.addAll(WinScannerHelper.QR_CODE_TYPES);
        }
        // 自义定页面扫描
        Intent intent = WinScannerHelper.getIntent(activity, sp, 6);
        if (intent != null) {
            // startActivity returns the embedded activity's Window, whose decor view is the
            // scanner UI handed back to the caller.
            return actGroup.startActivity("scan_sp_layout", intent).getDecorView();
        }
        return null;
    }
}
