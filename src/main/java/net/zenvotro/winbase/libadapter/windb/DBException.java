/*
 * Checked exception carrying only a message, declared by the database interface's operations.
 */
package net.zenvotro.winbase.libadapter.windb;

public class DBException extends Exception {

    private static final long serialVersionUID = 1L;

    public DBException(String msg) {
        super(msg);
    }
}
