/*
 * Names of the two database tables, chunks and tasks, as string constants.
 */
package net.zenvotro.windownload.database.constants;

public final class TablesName {
    public static final String CHUNKS = "chunks";
    public static final String TASKS = "tasks";
}
