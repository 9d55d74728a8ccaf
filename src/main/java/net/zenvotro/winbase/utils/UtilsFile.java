/*
 * Static helpers for reading, writing, copying, checking and deleting files on internal or
 * external storage, and for reading app assets through a Context. Every method that opens a stream
 * closes it in a finally block via UtilsClose. All of them except readFileUTF8 catch exceptions,
 * log them through WinLog and report failure only by returning false, an empty string or nothing.
 * copyForSo walks a directory tree recursively and hands each matching file to copyFile. The only
 * instance state is SDPATH, set from the external storage root when the object is constructed.
 */
package net.zenvotro.winbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Locale;

import net.zenvotro.winbase.winlog.WinLog;

/**
 *
 * File operator utils
 *
 */
public class UtilsFile {

    /**
     * External storage root with a trailing slash, so callers can append a relative name directly;
     * read back through getSDPath.
     */
    private String SDPATH;

    private static final String DOT = ".";

    public UtilsFile() {
        SDPATH = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * Takes the text after the last dot, trimmed and lower-cased with a fixed locale so the result
     * does not depend on the device language: "photo.JPG" gives "jpg", while "README" and "name."
     * both give "".
     */
    public static String getExtension(String filename) {
        int idx = filename.lastIndexOf(DOT);
        if (-1 == idx) {
            return "";
        }

        String result = filename.substring(idx + 1);
        if (TextUtils.isEmpty(result)) {
            return "";
        }

        return result.trim().toLowerCase(Locale.US);
    }

    /**
     * Sizes the buffer from available() and throws IllegalAccessError, which is an Error rather
     * than an IOException, when that estimate is negative or above 10 MiB (10485760 bytes).
     */
    public static String readFileUTF8(File file) throws IOException {
        FileInputStream inputStream = new FileInputStream(file);
        try {
            int size = inputStream.available();
            if (0 > size || 10 * 1024 * 1024 < size) {
                throw new IllegalAccessError("file is too large :" + file.getAbsolutePath());
            }

            // A zero-length buffer would make read return 0 instead of -1 on an empty file, so the
            // empty-file check below depends on this minimum of 16 bytes.
            if (size < 16) {
                size = 16;
            }

            byte[] buf = new byte[size];
            // One read call only, so the string holds just the bytes this call returns.
            size = inputStream.read(buf);
            // an empty file yields -1
            if (size < 0) {
                return "";
            }
            // Decodes only the bytes actually read, so the unused tail of the padded 16-byte
            // buffer is not turned into NUL characters.
            return new String(buf, 0, size, "UTF-8");
        }
        finally {
            UtilsClose.close(inputStream);
        }
    }

    /**
     *
     * @param string content
     * @param path full path
     * @param fileName file name
     * @param append flag to indicate should we append the result to the end of file or not,
     *                  if false, the file will be overwrite
     */
    public static void writeToSDCardAsc(String string, String path, String fileName,
                                        boolean append) {
        // The whole method is a no-op unless external storage is mounted; every failure is only
        // logged, so the caller never learns whether the text was written.
        OutputStreamWriter osw = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File dir = new File(path);
                File fullFile = new File(path + File.separator + fileName);

                // Returns early only when the directory is missing and cannot be created.
                if (!dir.exists() && !dir.mkdirs()) {
                    WinLog.e("mkdir failed");
                    return;
                }

                if (!fullFile.exists() && !fullFile.createNewFile()) {
                    WinLog.e("create new file failed");
                    return;
                }

                // With append true, writing starts at the end of the file; with false the existing
                // content is truncated first.
                FileOutputStream output = new FileOutputStream(fullFile, append);
                // No charset is given, so the text is encoded with the platform default.
                osw = new OutputStreamWriter(output);

                osw.write(string);
                osw.flush();
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.closeWriter(osw);
        }
    }

    /**
     * Returns false at once when the source is missing. The destination is created or overwritten,
     * and its parent directory must already exist, or the open fails and is logged.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        boolean result = false;
        InputStream inStream = null;
        FileOutputStream fs = null;
        try {
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                return false;
            }

            inStream = new FileInputStream(oldPath);
            fs = new FileOutputStream(newPath);
            int byteRead = 0;
            byte[] buffer = new byte[1024];

            while ((byteRead = inStream.read(buffer)) != -1) {
                fs.write(buffer, 0, byteRead);
            }
            // Reached only after the whole source has been copied in 1 KiB chunks.
            result = true;
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(inStream);
            UtilsClose.close(fs);
        }
        return result;
    }

    /**
     * Same contract as copyFile, but the transfer and its success flag come from UtilsStream.copy;
     * the finally block still closes both streams after that return.
     */
    public static boolean copy(File src, File dest) {

        FileInputStream fin = null;
        FileOutputStream fout = null;
        try {
            fin = new FileInputStream(src);
            fout = new FileOutputStream(dest);
            return UtilsStream.copy(fin, fout);
        } catch (Exception e) {
            WinLog.e(e);
            return false;
        } finally {
            UtilsClose.close(fin);
            UtilsClose.close(fout);
        }
    }

    /**
     * Copy the same name .so library file
     * @param fromPath the source .so files directory of the apk
     * @param toPath cp .so of a directory corresponding to the added custom directory structure
     */
    public static boolean copyForSo(String fromPath, String toPath) {
        // Only files at this level update result, so subdirectory outcomes are ignored and an
        // empty or missing source gives false.
        boolean result = false;

        File currentFiles = new File(fromPath);
        if (currentFiles.exists()){
            File[] currentFiles2 = currentFiles.listFiles();
            File newFiles = new File(toPath);
            // The mkdirs result is ignored; if it fails, the copies below fail and are logged by
            // copyFile.
            if (!newFiles.exists()){
                newFiles.mkdirs();
            }
            if (currentFiles2 != null) {
                for (File temp : currentFiles2) {
                    if (temp.isDirectory()) {
                        // Directory names are cut at their first underscore, so a source folder
                        // "armeabi_v7a" is copied into "armeabi" under toPath.
                        copyForSo(temp.getPath()+ File.separator, toPath + File.separator + temp.getName().split("_")[0]+File.separator);
                    } else {
                        WinLog.t("path:" + temp.getPath());
                        // Matches ".so" anywhere in the name, so "libx.so.1" is copied too.
                        if (temp.getName().contains(".so")){
                            // The target name is also cut at the first underscore, e.g.
                            // "libfoo_v2.so" becomes "libfoo"; result is overwritten on each copy,
                            // so it reports only the last one.
                            result = copyFile(temp.getPath(), toPath + File.separator + temp.getName().split("_")[0]);
                            WinLog.t("result:" + result);
                        }

                    }
                }
            }
        }
        return result;
    }

    /**
     * check file exist
     * @param absolutePath
     * @return
     */
    public static boolean checkFileExist(String absolutePath){
        File file = new File(absolutePath);
        if (file.exists()){
            return true;
        } else {
            return false;
        }
    }

    /**
     * read file content , just like: notification.txt ...
     * @param context
     * @param fileName
     * @param charSet
     * @return
     */
    public static String getString(Context context, String fileName, String charSet) {
        StringBuilder result = new StringBuilder();
        InputStreamReader isr = null;
        BufferedReader bfr = null;
        try {
            InputStream is;
            // Asset paths drop their first 8 characters, the length of "/assets/", so
            // "/assets/notification.txt" opens the asset "notification.txt"; any other path is
            // read from the file system.
            if (fileName.contains("assets/")) {
                is = context.getAssets().open(fileName.substring(8));
            }
            else {
                is = new FileInputStream(fileName);
            }
            isr = new InputStreamReader(is, charSet);
            bfr = new BufferedReader(isr);
            String line = null;
            while ((line = bfr.readLine()) != null) {
                // readLine strips line terminators and nothing is added back, so "a\nb" comes back
                // as "ab"; a read error returns whatever was collected so far.
                result.append(line);
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(isr);
            UtilsClose.close(bfr);
        }
        return result.toString();
    }

    /**
     * get file name From uri
     * @param uri
     * @return
     */
    public static String getFileName(String uri){
        // When there is no slash, lastIndexOf gives -1 and the whole string is returned;
        // "a/b/c.txt" gives "c.txt" and "dir/" gives "".
        if (uri == null){
            return "";
        }
        return uri.substring(uri.lastIndexOf("/") + 1, uri.length());
    }

    public String getSDPath() {
        return SDPATH;
    }

    /**
     * Check whether the file exists
     * @param path
     * @return exist return true ,else return false
     */
    public static boolean isExist(String path) {
        // Unlike checkFileExist, exceptions such as the NullPointerException from a null path are
        // caught and yield false.
        boolean exist = false;
        try {
            File file = new File(path);
            exist =  file.exists();
        } catch (Exception ex) {
            WinLog.e(ex);
        }

        return exist;
    }

    /**
     * Null-safe; deletes a file or an empty directory, and a failed delete is only logged.
     */
    public static void delFile(File delFile) {
        if (delFile != null && delFile.exists()) {
                boolean ret = delFile.delete();
                if (!ret) {
                    WinLog.e("delete file is failed, the file is " + delFile.getAbsolutePath());
                }
            }
    }

    public static void delFile(String fileName) {
        File delFile = new File(fileName);
        // Directories are skipped here because isFile is false for them.
        if (delFile.isFile() && delFile.exists()) {
            boolean ret = delFile.delete();
            if (!ret) {
                WinLog.e("delete file failed,file name is " + fileName);
            }
        }
    }

    /**
     * save a bitmap to sdcard
     * @param backgroups
     * @param bmpFile
     */
    public static void writeBitmapToSdcard(Bitmap backgroups, File bmpFile) {
        // Writes only when bmpFile does not exist yet, so an existing file is left untouched. PNG
        // is lossless, so the quality value 100 has no effect.
        FileOutputStream bmpOut = null;
        try {

            if (!bmpFile.exists()) {
                boolean createFile = bmpFile.createNewFile();
                // A failed create is only logged; the stream open below then decides whether
                // saving goes on.
                if (!createFile) {
                    WinLog.e("create new file failed, name is" + bmpFile.getName());
                }
                bmpOut = new FileOutputStream(bmpFile);
                boolean compressOK = backgroups.compress(Bitmap.CompressFormat.PNG,100, bmpOut );
                if (!compressOK) {
                    WinLog.t("save match image failed");
                    return;
                }
            }
        } catch (Exception e) {
            WinLog.e(e);
        } finally {
            UtilsClose.close(bmpOut);
        }
    }

    /**
     * Does nothing if outputPath already exists, so a complete copy is made at most once per
     * target path.
     */
    public static void copyFilesFassets(Context context, String inputPath, String outputPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            File outputFile = new File(outputPath);
            if (outputFile.exists()) {
                return;
            }

            is = context.getAssets().open(inputPath);
            fos = new FileOutputStream(outputFile);

            byte[] buffer = new byte[1024];
            int byteCount = 0;
            // Stops when read returns 0 or -1.
            while ((byteCount = is.read(buffer)) > 0) {// 循环从输入流读取
                // buffer字节
                fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
            }

            fos.flush();// 刷新缓冲区

            is.close();
            fos.close();

        } catch (Exception e) {
            WinLog.e(e);
            // Removes the partial output so that the early return above does not skip a retry on
            // the next call.
            if (fos != null) {
                UtilsClose.close(fos);
                delFile(new File(outputPath));
            }
        } finally {
            UtilsClose.close(fos);
            UtilsClose.close(is);
        }
    }
}
