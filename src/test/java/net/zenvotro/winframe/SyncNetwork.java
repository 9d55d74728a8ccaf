package net.zenvotro.winframe;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zenvotro.winbase.libadapter.winnetwork.IWinNetWorkIF;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;
import net.zenvotro.winbase.parser.IParserListener;
import net.zenvotro.winbase.parser.Response;

/**
 * Test transport of the numbered requests for the sync tests: answers each request type with the
 * reply the test set, as the app's transport does (errmsg null on success, a text when the request
 * failed), and records the types and infos sent.
 */
public class SyncNetwork implements IWinNetWorkIF {

    public static final List<Integer> SENT = new ArrayList<>();
    public static final List<String> INFOS = new ArrayList<>();
    private static final Map<Integer, String> REPLIES = new HashMap<>();

    private IParserListener mListener;

    /** Call in @Before. */
    public static void install() throws Exception {
        Field field = WinParserHelper.class.getDeclaredField("constructor");
        field.setAccessible(true);
        field.set(null, SyncNetwork.class.getConstructor());
        SENT.clear();
        INFOS.clear();
        REPLIES.clear();
    }

    public static void reply(int type, String content) {
        REPLIES.put(type, content);
    }

    @Override
    public void addListener(IParserListener listener) {
        mListener = listener;
    }

    @Override
    public void removeListener() {
        mListener = null;
    }

    private Response answer(int type, String json) {
        synchronized (SENT) {
            SENT.add(type);
            INFOS.add(json);
        }
        Response rsp = new Response();
        rsp.mType = type;
        String content = REPLIES.get(type);
        if (content == null) {
            rsp.mError = -1;
        } else {
            rsp.mContent = content;
        }
        if (mListener != null) {
            mListener.onResult(type, rsp, content == null ? "network failed" : null);
        }
        return rsp;
    }

    @Override
    public void getInfo(int type, String url, String json, boolean flag) {
        answer(type, json);
    }

    @Override
    public void postInfo(int type, String url, String json, byte[] file, boolean encrypt) {
        answer(type, json);
    }

    @Override
    public void postUnEcryptInfo(int type, String url, String json, byte[] file) {
        answer(type, json);
    }

    @Override
    public Response blockGetInfo(int type, String url, String json) {
        return answer(type, json);
    }

    @Override
    public Response blockPostInfo(int type, String url, String json, byte[] file) {
        return answer(type, json);
    }

    @Override
    public void cleanCall() {
    }

    @Override
    public int getCallSize() {
        return 0;
    }

    @Override
    public long getContentLength(String address) {
        return 0;
    }

    @Override
    public InputStream getServerInputStream(String path, long position, long size) {
        return null;
    }
}
