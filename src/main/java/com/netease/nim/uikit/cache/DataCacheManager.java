/*
 * Builds one log line from a cache change event and the accounts it touched, and writes it under
 * the given tag through WinLog.
 */
package com.netease.nim.uikit.cache;

import java.util.List;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 数据缓存的公共方法
 */
public class DataCacheManager {

    /**
     * 记录一次缓存变化：事件、涉及的账号和账号数
     */
    public static void log(List<String> accounts, String event, String logTag) {
        // For event "add" and accounts [a, b], the message is "add : a b , total size=2". An empty
        // list gives "add : , total size=0".
        StringBuilder sb = new StringBuilder();
        sb.append(event);
        sb.append(" : ");
        for (String account : accounts) {
            sb.append(account);
            sb.append(" ");
        }
        sb.append(", total size=");
        sb.append(accounts.size());
        WinLog.t(logTag, sb.toString());
    }
}
