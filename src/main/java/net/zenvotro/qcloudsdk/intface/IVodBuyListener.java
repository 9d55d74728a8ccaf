/*
 * A single-method callback for a tap on the buy button.
 */
package net.zenvotro.qcloudsdk.intface;

/**
 * 先播购买按钮点击
 */
public interface IVodBuyListener {
    void addShoppingCartClick();
}
