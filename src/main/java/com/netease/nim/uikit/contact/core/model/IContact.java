package com.netease.nim.uikit.contact.core.model;

/**
 * 通讯录中的一项：1 好友，2 群，3 群成员
 */
public interface IContact {

    String getContactId();

    int getContactType();

    String getDisplayName();
}
