package net.zenvotro.wingui.winlistview.itemview;

/**
 * Buttons of an order row.
 */
public interface IRetailOrderBtnListener {
    // 联系在线经销商
    void conectOnline();
}
