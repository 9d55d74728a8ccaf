/*
 * Holds the database file name and schema version as shared constants.
 */
package net.zenvotro.winsqlitedb;

public class Contants {
	/**
	 * 数据库名称
	 */
	public static final String DATABASE_NAME = "zenvotro.db";
	/**
	 * 数据库版本
	 */
    public static final int DATABASE_VERSION = 1;

}
