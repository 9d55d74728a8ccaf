package net.zenvotro.winbase.utils;

import java.io.Closeable;
import java.io.Writer;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 关闭流、游标、数据库等资源，忽略 null 和关闭时的异常
 */
public class UtilsClose {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                WinLog.e(e);
            }
        }
    }

    /**
     * 先 flush 再关闭
     */
    public static void closeWriter(Writer writer) {
        if (writer != null) {
            try {
                writer.flush();
            } catch (Exception e) {
                WinLog.e(e);
            }
            close(writer);
        }
    }
}
