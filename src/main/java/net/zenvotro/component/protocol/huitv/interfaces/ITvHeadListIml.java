/*
 * Declares three string getters for a user's head image, nickname and code.
 */
package net.zenvotro.component.protocol.huitv.interfaces;

public interface ITvHeadListIml {

    String getHeadImg();

    String getUserNickName();

    String getUserCode();
}
