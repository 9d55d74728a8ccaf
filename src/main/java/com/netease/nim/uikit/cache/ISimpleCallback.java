/*
 * Single-method callback for asynchronous lookups such as TeamDataCache.fetchTeamById, reporting
 * success and the result.
 */
package com.netease.nim.uikit.cache;

/**
 * 简单的异步回调：是否成功及结果
 */
public interface ISimpleCallback<T> {

    void onResult(boolean success, T result);
}
