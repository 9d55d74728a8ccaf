/*
 * Compresses and decompresses byte arrays with zlib Deflater and Inflater. It also packs files and
 * directory trees into a zip archive placed in UtilsDir.getImgPath(), and deletes such an archive.
 * Data or IO errors inside these helpers are logged instead of thrown: zip and unzip return null,
 * and a file that fails to read is left out of the archive. Only zipFiles(File, …) throws
 * IOException, from opening or closing the archive.
 */
package net.zenvotro.winbase.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.zenvotro.winbase.winlog.WinLog;

public class UtilsZip {
    /**
     * A null data array throws NullPointerException at data.length, which the catch does not
     * cover.
     */
    public static byte[] unzip(byte[] data) {
        byte[] ret = null;
        try {
            Inflater decompresser = new Inflater();
            decompresser.setInput(data, 0, data.length);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int last = -1;
            // Output is read in 1024-byte chunks. The loop ends at the first inflate call that
            // yields no bytes, which happens when the stream is finished or the input runs out.
            while (last != 0) {
                last = decompresser.inflate(buf,0,buf.length);
                out.write(buf,0,last);
            }
            decompresser.end();
            ret = out.toByteArray();
        } catch (DataFormatException e) {
            WinLog.e(e);
        }

        return ret;
    }


    // 压缩
    public static byte[] zip(byte[] data) {

        byte[] ret = null;

        try {
            Deflater decompresser = new Deflater();
            decompresser.setInput(data);
            // finish() must come before the loop; without it the Deflater never reports finished()
            // and the loop would not end.
            decompresser.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (!decompresser.finished()) {
                int i = decompresser.deflate(buf);
                out.write(buf, 0, i);
            }
            decompresser.end();
            ret = out.toByteArray();
        } catch (Exception e) {
            WinLog.e(e);
        }

        return ret;
    }


    /**
     * Writes one entry per regular file. Each directory is walked recursively, with its name added
     * to the entry path, so the archive keeps the tree layout.
     */
    private static void zipFiles(ZipOutputStream zos, String relativePath,
            File... srcFiles) {

        do {

            // The prefix is normalized to end with a separator: null becomes "" and "pics" becomes
            // "pics" plus the separator.
            if (relativePath != null) {

                if (!relativePath.endsWith(File.separator)) {
                    relativePath += File.separator;
                }
            } else {

                relativePath = "";
            }

            byte[] buffer = new byte[1024];
            FileInputStream fis = null;
            for (File srcFile : srcFiles) {

                if (srcFile.isDirectory()) {

                    File[] files = srcFile.listFiles();
                    String srcPath = srcFile.getName();
                    if (!srcPath.endsWith(File.separator)) {
                        srcPath += File.separator;
                    }

                    // For example, directory "a" holding "b.jpg" under prefix "" yields the entry
                    // "a" + separator + "b.jpg". An empty directory adds no entry.
                    zipFiles(zos, relativePath + srcPath, files);
                } else {

                    try {

                        // A file that cannot be opened or read is logged and skipped, and the loop
                        // continues with the next file.
                        fis = new FileInputStream(srcFile);
                        zos.putNextEntry(new ZipEntry(relativePath
                                + srcFile.getName()));
                        int len = 0;
                        while ((len = fis.read(buffer)) > 0) {
                            zos.write(buffer, 0, len);
                        }
                    } catch (FileNotFoundException e) {
                        WinLog.e(e);
                    } catch (IOException e) {
                        WinLog.e(e);
                    } finally {
                        // Runs whether or not the copy succeeded, so the input stream is closed
                        // and the current entry ended before the next file starts.
                        UtilsClose.close(fis);
                        try {
                            zos.closeEntry();
                        } catch (IOException e) {
                            WinLog.e(e);
                        }
                    }

                }

            }

        } while (false);

    }

    public static void zipFiles(File zipFile, String relativePath,
            File... srcFiles) throws IOException {

        // Creates the archive file or overwrites an existing one.
        ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile));

        zipFiles(zos, relativePath, srcFiles);

        // Closing writes the zip central directory; without it the archive would be incomplete.
        zos.close();
    }

    public static void zipUpload(String[] path, String outpath) {

        // The archive is named outpath inside the image directory, and each path becomes an entry
        // at the archive root because the prefix is null.
        File zipfile = new File(UtilsDir.getImgPath(), outpath);

        File[] uploadPhotoFilePkg = new File[path.length];
        for (int i = 0; i < path.length; ++i) {

            uploadPhotoFilePkg[i] = new File(path[i]);
        }

        try {
            UtilsZip.zipFiles(zipfile, null, uploadPhotoFilePkg);
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    public static void deletezip(String path) {

        // Looks up the same image directory that zipUpload writes to, and does nothing if the file
        // is absent.
        File zipfile = new File(UtilsDir.getImgPath(), path);

        if (zipfile.exists()) {

            zipfile.delete();
        }
    }
}
