/*
 * Stand-in for Tencent LiteAV's com.tencent.rtmp.TXLivePlayConfig. The app only creates one with
 * LiteAV's defaults and hands it to TXLivePlayer; the stand-in player keeps it.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {

    public TXLivePlayConfig() {
    }
}
