/*
 * Stands in for the network layer in tests. install swaps the static constructor that
 * WinParserHelper uses to make its network object, so later requests reach this class. postInfo
 * records each post's code and JSON in POSTED instead of sending it. The listener methods,
 * cleanCall and getCallSize do nothing beyond returning; every other request method throws, so a
 * test that takes such a path fails at once.
 */
package net.zenvotro.winstat;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.zenvotro.winbase.libadapter.winnetwork.IWinNetWorkIF;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;
import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.Response;

/**
 * The network layer that WinParserHelper loads from the crm part, replaced in tests: it keeps
 * each posted request (type and request info) instead of sending it.
 */
public class RecordingNetwork implements IWinNetWorkIF {

    /**
     * Shared by all instances and read by the tests; it is synchronized because posts may be added
     * on a thread other than the one polling.
     */
    static final List<String[]> POSTED = Collections.synchronizedList(new ArrayList<String[]>());

    /** Makes WinParserHelper hand out this class; returns what it handed out before. */
    static Object install(Object constructor) throws Exception {
        // Reads and writes a static field, hence the null receivers; passing the returned value
        // back in restores the earlier setting.
        Field field = WinParserHelper.class.getDeclaredField("constructor");
        field.setAccessible(true);
        Object before = field.get(null);
        // A null argument installs this class's public no-argument constructor.
        field.set(null, constructor != null ? constructor : RecordingNetwork.class.getConstructor());
        return before;
    }

    /**
     * Must stay public and take no arguments, because install looks it up with getConstructor.
     */
    public RecordingNetwork() {
    }

    @Override
    public void postInfo(int result_code, String mUrl, String json, byte[] fileBytes, boolean isEnscript) {
        // Keeps the code as text plus the JSON; the URL, file bytes and encryption flag are
        // dropped.
        POSTED.add(new String[]{String.valueOf(result_code), json});
    }

    @Override
    public void addListener(IParserListener mGetInfoListener) {
    }

    @Override
    public void removeListener() {
    }

    @Override
    public void postUnEcryptInfo(int request_code, String mUrl, String jsonStr, byte[] fileBytes) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getInfo(int request_code, String mUrl, String json, boolean isUseHttpsFlag) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Response blockGetInfo(int result_code, String mUrl, String json) {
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
        // Reports no calls in progress.
        return 0;
    }

    @Override
    public long getContentLength(String cdAddress) {
        throw new UnsupportedOperationException();
    }

    @Override
    public InputStream getServerInputStream(String path, long position, long blockSize) {
        throw new UnsupportedOperationException();
    }
}
