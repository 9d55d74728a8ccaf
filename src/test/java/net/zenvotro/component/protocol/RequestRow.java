package net.zenvotro.component.protocol;

import java.util.concurrent.Callable;

import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;

import org.json.JSONObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * One numbered request as its caller builds and sends it, with the keys the caller hands it
 * ("key=value", or "key" when only its presence is checked).
 */
public class RequestRow {

    final String mName;
    final Callable<WinProtocolBase> mBuild;
    final int mPid;
    final boolean mPost;
    final String[] mKeys;
    boolean mCallerPosts;
    boolean mCallerSends;

    public RequestRow(String name, Callable<WinProtocolBase> build, int pid, boolean post, String... keys) {
        mName = name;
        mBuild = build;
        mPid = pid;
        mPost = post;
        mKeys = keys;
    }

    /** The caller calls sendPostRequest itself instead of sendRequest. */
    public RequestRow callerPosts() {
        mCallerPosts = true;
        return this;
    }

    /** The caller calls sendRequest() (which some requests override) instead of sendRequest(false). */
    public RequestRow callerSends() {
        mCallerSends = true;
        return this;
    }

    private Response send(WinProtocolBase protocol) {
        if (!mCallerPosts && !mCallerSends) {
            return ProtocolTestKit.send(protocol);
        }
        final Response[] got = new Response[1];
        protocol.setCallback((type, response, content) -> got[0] = response);
        if (mCallerPosts) {
            protocol.sendPostRequest(true);
        } else {
            protocol.sendRequest();
        }
        return got[0];
    }

    /**
     * Sends the request twice: the first time checks what went out and that an OK reply reaches
     * the caller's callback, the second that an error reply reaches it with its code.
     */
    public void check() throws Exception {
        ProtocolTestKit.reply(0, "{}");
        WinProtocolBase protocol = mBuild.call();
        Response ok = send(protocol);
        ProtocolTestKit.Sent sent = ProtocolTestKit.last();
        assertEquals(mName, mPid, sent.type);
        assertEquals(mName + " GET/POST", mPost, sent.post);
        JSONObject info = sent.info;
        assertNotNull(mName, info);
        for (String key : mKeys) {
            int eq = key.indexOf('=');
            if (eq < 0) {
                assertTrue(mName + " has " + key + " in " + info, info.has(key));
            } else {
                assertEquals(mName + " " + key + " in " + info, key.substring(eq + 1),
                        info.optString(key.substring(0, eq), null));
            }
        }
        assertEquals(mName, 0, ok.mError);

        ProtocolTestKit.reply(102100, null);
        WinProtocolBase again = mBuild.call();
        Response error = send(again);
        assertEquals(mName + " error reaches the caller", 102100, error.mError);
    }
}
