/*
 * Plain mutable record of one download entry; every field is public and holds its Java default (0,
 * false or null) until set.
 */
package net.zenvotro.winbase.libadapter.windownload;

/**
 * 下载队列中的一个任务（下载库的任务表中一行）
 */
public class Task {

    public int id;

    /**
     * 保存的文件名
     */
    public String name;

    public String url;

    /**
     * 保存目录
     */
    public String save_address;

    public boolean priority;

    /**
     * 期望的文件 MD5，空表示不校验
     */
    public String extension;

    /**
     * 文件大小（字节）、状态、已完成的百分比、分块数
     */
    public long size;
    public int state;
    public int percent;
    public int chunks;

    public boolean notify;
    public boolean resumable;
}
