/*
 * Serves the network calls made through WinParserHelper with plain HttpURLConnection requests. One
 * call returns a URL's content length and another opens a byte range of it. install swaps
 * WinParserHelper's static constructor field by reflection, so later instances come from this
 * class. The request and listener methods either throw UnsupportedOperationException or do
 * nothing.
 */
package net.zenvotro.windownload;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import net.zenvotro.winbase.libadapter.winnetwork.IWinNetWorkIF;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;
import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.Response;

/**
 * The crm part's network layer, which the download queue reaches through WinParserHelper, replaced
 * in tests by plain HTTP: the length of a file and a byte range of it.
 */
public class LoopbackNetwork implements IWinNetWorkIF {

    /** Makes WinParserHelper hand out this class; returns what it handed out before. */
    static Object install(Object constructor) throws Exception {
        // The field is looked up by name; setAccessible lets it be read and written whatever its
        // declared access.
        Field field = WinParserHelper.class.getDeclaredField("constructor");
        field.setAccessible(true);
        Object before = field.get(null);
        // null selects LoopbackNetwork's public no-argument constructor. Any other value is
        // written back as given, which is how tearDown restores the earlier one.
        field.set(null, constructor != null ? constructor : LoopbackNetwork.class.getConstructor());
        return before;
    }

    public LoopbackNetwork() {
    }

    @Override
    public long getContentLength(String cdAddress) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(cdAddress).openConnection();
            // Gives -1 when the server sends no length, and the catch below also returns -1 on any
            // failure.
            long length = conn.getContentLengthLong();
            // The body is closed unread, since only the headers are needed.
            conn.getInputStream().close();
            conn.disconnect();
            return length;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public InputStream getServerInputStream(String path, long position, long blockSize) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        // blockSize goes into the header as the last byte index, inclusive. A call with 2500 and
        // 4999 therefore asks for bytes=2500-4999.
        conn.setRequestProperty("Range", "bytes=" + position + "-" + blockSize);
        return conn.getInputStream();
    }

    @Override
    public void postUnEcryptInfo(int request_code, String mUrl, String jsonStr, byte[] fileBytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addListener(IParserListener mGetInfoListener) {
    }

    @Override
    public void getInfo(int request_code, String mUrl, String json, boolean isUseHttpsFlag) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void removeListener() {
    }

    @Override
    public Response blockGetInfo(int result_code, String mUrl, String json) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void postInfo(int result_code, String mUrl, String json, byte[] fileBytes, boolean isEnscript) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Response blockPostInfo(int result_code, String mUrl, String json, byte[] fileBytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void cleanCall() {
    }

    @Override
    public int getCallSize() {
        return 0;
    }
}
