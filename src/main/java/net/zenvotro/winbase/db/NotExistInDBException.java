/*
 * Checked exception that signals a looked-up record is not in the database.
 */
package net.zenvotro.winbase.db;

/**
 * 数据库中没有要找的记录
 */
public class NotExistInDBException extends Exception {

    private static final long serialVersionUID = 1L;

    public NotExistInDBException(String message) {
        super(message);
    }
}
