/*
 * Builds contact-picker options for creating a team or adding members, with the given accounts set
 * as the ones that cannot be picked.
 */
package com.netease.nim.uikit.team.helper;

import com.netease.nim.uikit.contactselector.activity.ContactSelectActivity;

import java.util.ArrayList;

/**
 * 群相关的辅助方法
 */
public class TeamHelper {

    /**
     * 建群或拉人时选联系人的参数：已在群里的成员不能再选
     */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> memberAccounts) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.disableAccounts = memberAccounts;
        return option;
    }
}
