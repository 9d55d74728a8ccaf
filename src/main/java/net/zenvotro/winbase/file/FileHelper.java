package net.zenvotro.winbase.file;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.utils.UtilsStream;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 文件工具。以 "assets://" 开头的路径指 assets 中的文件（如 UtilsDir.getPrebuildBizresPath()）。
 */
public class FileHelper {

    private static final String ASSETS_PREFIX = "assets://";

    /**
     * These are the categories getFileType returns and getStorePathByType maps to folders; any
     * other value falls to the general files folder.
     */
    public static final int TYPE_OTHER = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_APK = 4;

    /**
     * "assets://a/b.txt" 转成 AssetManager 用的 "a/b.txt"；其他路径不变
     */
    public static String getAssetsFilePath(String path) {
        // path must not be null, because startsWith would throw.
        return path.startsWith(ASSETS_PREFIX) ? path.substring(ASSETS_PREFIX.length()) : path;
    }

    /** The stream of a file or of an asset ("assets/..."), or null when it can't be opened. */
    public static InputStream getFileInputStream(Context context, String path) {
        // The asset lookup and the FileInputStream constructor both report a missing or unreadable
        // file with an IOException, which becomes a null return. The caller owns a non-null stream
        // and must close it.
        try {
            if (path.startsWith(ASSETS_PREFIX)) {
                return context.getAssets().open(getAssetsFilePath(path));
            }
            return new FileInputStream(path);
        } catch (IOException e) {
            WinLog.e(e);
            return null;
        }
    }

    public static boolean isFileExist(Context context, String path) {
        // A null or empty path counts as missing without touching storage.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        if (path.startsWith(ASSETS_PREFIX)) {
            // An asset has no File to test, so its existence is checked by opening it and closing
            // it straight away.
            InputStream in = getFileInputStream(context, path);
            UtilsClose.close(in);
            return in != null;
        }
        return new File(path).exists();
    }

    public static boolean copyFile(Context context, String src, String dest) {
        InputStream in = null;
        FileOutputStream out = null;
        try {
            File destFile = new File(dest);
            File parent = destFile.getParentFile();
            // Parent folders are made first because FileOutputStream cannot create a file in a
            // missing folder. If mkdirs fails, the next step throws and the method returns false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = getFileInputStream(context, src);
            // src may be an asset path or a disk path because it goes through getFileInputStream.
            // Opening the output creates dest, or truncates an existing dest, before any byte is
            // copied.
            out = new FileOutputStream(destFile);
            return UtilsStream.copy(in, out);
        } catch (Exception e) {
            WinLog.e(e);
            return false;
        } finally {
            // Both streams are closed whatever the outcome, including when the copy threw.
            UtilsClose.close(in);
            UtilsClose.close(out);
        }
    }

    /**
     * 把目录 src 下的文件（含子目录）复制到 dest 下同名的目录中
     */
    public static boolean copyFolder(Context context, String src, String dest) {
        File srcDir = new File(src);
        // Copies go into a folder named after src inside dest: copyFolder(ctx, "/a/pics", "/b")
        // writes /a/pics/x.png to /b/pics/x.png and /a/pics/sub/y.png to /b/pics/sub/y.png.
        File destDir = new File(dest, srcDir.getName());
        File[] files = srcDir.listFiles();
        // listFiles gives null when src is not a readable directory (an asset path, for example),
        // so that case fails at once. An empty folder returns true and creates nothing.
        if (files == null) {
            return false;
        }
        boolean ret = true;
        // ret &= keeps going after a failed entry, so the other entries are still copied and the
        // result is false if any one failed.
        for (File f : files) {
            if (f.isDirectory()) {
                ret &= copyFolder(context, f.getAbsolutePath(), destDir.getAbsolutePath());
            } else {
                ret &= copyFile(context, f.getAbsolutePath(), new File(destDir, f.getName()).getAbsolutePath());
            }
        }
        return ret;
    }

    /**
     * 建立文件（及其上级目录）
     */
    public static boolean createFile(String path) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            // A file that already exists counts as success and is left untouched.
            return file.exists() || file.createNewFile();
        } catch (IOException e) {
            WinLog.e(e);
            return false;
        }
    }

    /**
     * 地址路径的最后一段，如 "http://a/b/c.apk?x=1" 为 "c.apk"
     */
    public static String getNameFromUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        // Uri.parse keeps the query and fragment out of the path segments. A URI with no path
        // segment gives null, which becomes "".
        String name = Uri.parse(uri).getLastPathSegment();
        return name == null ? "" : name;
    }

    /**
     * 地址中文件名的扩展名（不含点，小写），没有时为 ""
     */
    public static String getExtensionFromUri(String uri) {
        String name = getNameFromUri(uri);
        // The last dot decides: "a.tar.GZ" gives "gz", while "Makefile" and a name ending in a dot
        // both give "". Locale.US makes lower-casing the same under every device locale.
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static String getMimeType(String path) {
        // The path becomes a file URI so that getExtensionFromUri finds the file name as its last
        // path segment.
        String ext = getExtensionFromUri(Uri.fromFile(new File(path)).toString());
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if ("apk".equals(ext)) {
            mime = "application/vnd.android.package-archive";
        }
        return mime == null ? "*/*" : mime;
    }

    /**
     * 按扩展名判断文件类型：TYPE_VIDEO、TYPE_AUDIO、TYPE_IMAGE、TYPE_APK 或 TYPE_OTHER
     */
    public static int getFileType(Context context, Uri uri) {
        // A null uri gives an empty extension.
        String ext = getExtensionFromUri(uri == null ? null : uri.toString());
        // apk is checked before MimeTypeMap, so it always maps to TYPE_APK.
        if ("apk".equals(ext)) {
            return TYPE_APK;
        }
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            return TYPE_OTHER;
        }
        // Only the top-level part of the MIME type counts: "video/mp4" is TYPE_VIDEO, while
        // "text/plain" or "application/pdf" fall to TYPE_OTHER.
        if (mime.startsWith("video/")) {
            return TYPE_VIDEO;
        }
        if (mime.startsWith("audio/")) {
            return TYPE_AUDIO;
        }
        if (mime.startsWith("image/")) {
            return TYPE_IMAGE;
        }
        return TYPE_OTHER;
    }

    /**
     * 各类文件的保存目录
     */
    public static String getStorePathByType(int type) {
        switch (type) {
            case TYPE_VIDEO:
                return UtilsDir.getVideoPath();
            case TYPE_AUDIO:
                return UtilsDir.getAudioPath();
            case TYPE_IMAGE:
                return UtilsDir.getImgPath();
            case TYPE_APK:
                return UtilsDir.getAppPath();
            default:
                return UtilsDir.getFilesPath();
        }
    }

    /**
     * 用系统中能处理该类型的应用打开文件的 Intent
     */
    public static Intent getOpenIntent(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-Activity context, such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), getMimeType(path));
        return intent;
    }

    public static void openFile(Activity activity, String path) {
        try {
            // Any failure to start, such as ActivityNotFoundException when no app handles the
            // type, is logged and swallowed, so the caller gets no signal.
            activity.startActivity(getOpenIntent(activity, path));
        } catch (Exception e) {
            WinLog.e(e);
        }
    }

    /**
     * assets 中某目录下的全部图片
     */
    public static List<Bitmap> getImageFromAssetsFile(Context context, String dir) throws IOException {
        List<Bitmap> list = new ArrayList<Bitmap>();
        String[] names = context.getAssets().list(dir);
        if (names != null) {
            for (String name : names) {
                InputStream in = null;
                // An entry that cannot be opened throws IOException out of the method, and the
                // bitmaps gathered so far are lost. Entries that open but don't decode as images
                // are skipped.
                try {
                    in = context.getAssets().open(dir + "/" + name);
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    if (bitmap != null) {
                        list.add(bitmap);
                    }
                } finally {
                    UtilsClose.close(in);
                }
            }
        }
        return list;
    }
}
