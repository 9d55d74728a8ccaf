/*
 * Decodes a server reply into public fields. doParseringNavi hands the whole buffer to ParserUtils
 * for decryption. doParsering reads a big-endian header with ByteBuffer, checks each length
 * against the bytes left, decrypts the content, writes any attached file to storage and finally
 * compares the reply type with the request. Any failure sets mError to -1, but fields filled
 * before the failure keep their values, and nothing is reset between calls.
 */
package net.zenvotro.winbase.parser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.utils.UtilsClose;
import net.zenvotro.winbase.utils.UtilsDir;
import net.zenvotro.winbase.winlog.WinLog;

/**
 * 服务器返回报文的解析。
 *
 * 报文格式（整数均为大端）：
 * - 导航（type -1）：整个 body = encrypt(zip(UTF-8 json))，密钥 ParserUtils.getNaviKey()；
 *   解出的 json 放入 mContent，解不开时 mContent 为 null。
 * - 其他：int16 type | int32 error | int32 contentLength | content | int32 fileLength | file
 *   content = encrypt(zip(UTF-8 json))，密钥 ParserUtils.getInfoKey(已保存导航的 salt)，长度 0 表示没有内容；
 *   file 为原始字节（长度 0 表示没有文件），保存成文件后路径放入 mFile。
 *   mContentLength 为解出的 json 的字节数。报文不完整、内容解不开、type 与请求的不符时 mError = -1。
 * encrypt 为 UtilsCrypto.encrypt（AES/ECB/PKCS5Padding），zip 为 UtilsZip.zip（zlib）。
 */
public class ResponseImpl {
    private static final String TAG = ResponseImpl.class.getSimpleName();

    /**
     * This is 0 until set. After doParsering it holds the server's error code, or -1 for a failed
     * parse.
     */
    public int mError = 0;
    public int mType;
    public int mContentLength = 0;
    public String mContent = null;
    public int mFileLength = 0;
    public String mFile = null;

    public void doParseringNavi(byte[] buffer) {
        if (buffer == null) {
            WinLog.t(TAG, "navi: no data");
            return;
        }
        // A null buffer returns early and leaves mContent as it was. Otherwise mContent takes
        // whatever decryption gives, which may be null.
        mContent = ParserUtils.decryptWithoutBase64(buffer, ParserUtils.getNaviKey());
    }

    /**
     * @param buffer 报文
     * @param encode 请求的协议号，返回报文中的 type 须与之相同
     */
    public void doParsering(byte[] buffer, int encode) {
        try {
            ByteBuffer bb = ByteBuffer.wrap(buffer);
            // ByteBuffer reads big-endian by default, and the type is a signed 16-bit value, so
            // bytes FF FF read as -1. The fixed header is 10 bytes, so a reply with no content and
            // no file is 14 bytes in all.
            mType = bb.getShort();
            mError = bb.getInt();

            int contentLength = bb.getInt();
            // The length is checked against the bytes actually left before allocating, so a
            // corrupt length can neither allocate a huge array nor read past the end.
            if (contentLength < 0 || contentLength > bb.remaining()) {
                throw new IllegalArgumentException("bad content length " + contentLength);
            }
            if (contentLength > 0) {
                byte[] content = new byte[contentLength];
                bb.get(content);
                mContent = ParserUtils.decryptWithoutBase64(content);
                if (mContent == null) {
                    throw new IllegalArgumentException("content can't be decrypted");
                }
                // This counts UTF-8 bytes, not characters: "中a" gives 4.
                mContentLength = mContent.getBytes("UTF-8").length;
            }

            int fileLength = bb.getInt();
            if (fileLength < 0 || fileLength > bb.remaining()) {
                throw new IllegalArgumentException("bad file length " + fileLength);
            }
            if (fileLength > 0) {
                byte[] file = new byte[fileLength];
                bb.get(file);
                mFile = saveFile(file);
                mFileLength = fileLength;
            }

            // The type check runs last, so on a mismatch the content is already decoded and any
            // file already written, although mError becomes -1.
            if (mType != encode) {
                throw new IllegalArgumentException("reply type " + mType + " for request " + encode);
            }
        } catch (Exception e) {
            // 包括 buffer 为 null 与报文过短
            WinLog.e(e);
            mError = -1;
        }
    }

    private String saveFile(byte[] data) throws Exception {
        File dir = new File(UtilsDir.getFilesPath());
        if (!dir.exists() && !dir.mkdirs()) {
            // Falls back to the app's internal files folder when the UtilsDir folder is missing
            // and cannot be created.
            dir = WinBase.getApplicationContext().getFilesDir();
        }
        // The name is the reply type, an underscore and the current time in milliseconds, so type
        // 12 gives "12_" followed by the millis.
        File file = new File(dir, mType + "_" + System.currentTimeMillis());
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } finally {
            UtilsClose.close(out);
        }
        return file.getAbsolutePath();
    }
}
