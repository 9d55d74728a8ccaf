/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.ITXLivePlayListener (LiteAV has no build for this
 * machine). TXLivePlayer reports its play events here, on the main thread.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {

    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
