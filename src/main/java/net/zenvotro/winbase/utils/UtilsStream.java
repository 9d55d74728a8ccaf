/*
 * Copies streams in 8 KB chunks and reads whole files into memory; fileToBytes builds on copy.
 */
package net.zenvotro.winbase.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.zenvotro.winbase.winlog.WinLog;

/**
 * 流工具
 */
public class UtilsStream {

    /**
     * 把输入流全部写到输出流，不关闭两者
     */
    public static boolean copy(InputStream in, OutputStream out) throws IOException {
        // Reads until read returns -1, then flushes. It always returns true; any IOException
        // reaches the caller instead.
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        out.flush();
        return true;
    }

    /**
     * 读出整个文件；失败返回 null
     */
    public static byte[] fileToBytes(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        } catch (Exception e) {
            WinLog.e(e);
            return null;
        } finally {
            // Closes the file stream on success and on failure alike. The in-memory byte buffer
            // needs no closing.
            UtilsClose.close(in);
        }
    }
}
