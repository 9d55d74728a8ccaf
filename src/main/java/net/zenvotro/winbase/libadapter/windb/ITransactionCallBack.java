/*
 * Single callback with no arguments and no result, passed to IWinDB.startTransaction.
 */
package net.zenvotro.winbase.libadapter.windb;

public interface ITransactionCallBack {
    void transaction();
}
