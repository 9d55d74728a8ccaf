/*
 * Enumerates the column type names available to table column definitions.
 */
package net.zenvotro.winsqlitedb.utils;

/**
 * 数据库字段类型
 *
 */
public enum DataType {
    
    NULL,
    
    VARCHAR,
    
    CHAR,
    
    INTEGER,
    
    REAL,
    
    TEXT,
    
    BLOB,
    
    TIME;
}
