/*
 * Forwards network requests to the IWinNetWorkIF that WinParserHelper returns when the manager is
 * built. Every call first passes the interface through checkNotNull, so a missing implementation
 * shows up as a NullPointerException at call time rather than at construction. All methods except
 * getServerInputStream are synchronized on the manager. Calls through one instance therefore run
 * one at a time, and a blocking request holds the lock until it returns.
 */
package net.zenvotro.winbase.parser;

import java.io.IOException;
import java.io.InputStream;

import net.zenvotro.winbase.libadapter.winnetwork.IWinNetWorkIF;
import net.zenvotro.winbase.libadapter.winnetwork.WinParserHelper;

/**
 *
 * 作用：网络请求处理类
 *
 */
public class ParserManager {

    /**
     * Set once in the constructor and not replaced afterwards.
     */
    private IWinNetWorkIF mNetworkIF;

    public ParserManager() {
        mNetworkIF = WinParserHelper.getWinParserHelper();
    }

    public synchronized void addListener(IParserListener listener) {
        checkNotNull(mNetworkIF).addListener(listener);
    }

    public synchronized void removeListener() {
        checkNotNull(mNetworkIF).removeListener();
    }

    public synchronized Response blockGetInfo(int infoID, String strKey, String getInfo) {
        return checkNotNull(mNetworkIF).blockGetInfo(infoID, strKey, getInfo);
    }

    public synchronized void getInfo(int infoID, String strKey, String getInfo, boolean bJson) {
        checkNotNull(mNetworkIF).getInfo(infoID, strKey, getInfo, bJson);
    }

    public synchronized Response blockPostInfo(int infoID, String strKey, String postInfo, byte[] fileBuf) {
        return checkNotNull(mNetworkIF).blockPostInfo(infoID, strKey, postInfo, fileBuf);
    }

    public synchronized void postUnEcryptInfo(int infoID, String strKey, String getInfo, byte[] fileBuf) {
        checkNotNull(mNetworkIF).postUnEcryptInfo(infoID, strKey, getInfo, fileBuf);
    }

    public synchronized void postInfo(int infoID, String strKey, String postInfo, byte[] fileBuf, boolean bJson) {
        checkNotNull(mNetworkIF).postInfo(infoID, strKey, postInfo, fileBuf, bJson);
    }

    /**
     * Not synchronized, so a stream request can run while another call on the same manager holds
     * the lock.
     */
    public InputStream getServerInputStream(String strKey, long offset, long length) throws IOException, Exception {
        return checkNotNull(mNetworkIF).getServerInputStream(strKey, offset, length);
    }

    public synchronized long getContentLength(String strKey) {
        return checkNotNull(mNetworkIF).getContentLength(strKey);
    }

    /**
     * Returns its argument unchanged; the message names IWinNetWorkIF because that is the only
     * value passed here.
     */
    private <T> T checkNotNull(T obj) {
        T ntnNull = obj;

        if(ntnNull == null) {
            throw new NullPointerException(" IWinNetWorkIF is a null obj");
        }

        return obj;
    }
}
