/*
 * Mutable settings bundle for opening a scanner screen. All fields are public, formats starts as
 * an empty list that callers add to, and every other field holds its Java default until set.
 */
package net.zenvotro.winbase.libadapter.winscannersdk;

import java.util.ArrayList;

/**
 * 打开扫码界面的参数
 */
public class ScannerParam {

    /**
     * 是否扫二维码、一维码
     */
    public boolean scanQR;
    public boolean scan1Dim;

    /**
     * 扫码界面的提示文字与标题
     */
    public String tipMsg;
    public String titleBar;

    public boolean showLightButton;

    /**
     * 扫到结果后是否关闭扫码界面
     */
    public boolean finishWhenSuccess;

    /**
     * 扫码框的高、宽（像素）
     */
    public int height;
    public int width;

    /**
     * 自定义扫码界面的布局 id
     */
    public int scanner_layout_id;

    /**
     * 扫码完成后跳转的界面类名
     */
    public String backCls;

    /**
     * 要识别的码制，如 "QR_CODE"、"EAN_13"
     */
    public ArrayList<String> formats = new ArrayList<String>();
}
