/*
 * Callback through which an upgrade check reports whether an upgrade is forced.
 */
package net.zenvotro.component.libadapter.winupgrade;

/**
 * 提供给客户端使用。
 * 如果needForceUpgrade是true的话，客户端不要进行任何不确定操作。
 * 如果是false的话，则客户端可以继续工作。
 */

public interface INeedForceUpgrade {
    void needForceUpgrade(boolean need);
}
