/*
 * Stand-in for Tencent LiteAV's com.tencent.ugc.TXRecordCommon: the recorder's settings, result and
 * listener.
 */
package com.tencent.ugc;

import android.os.Bundle;

public class TXRecordCommon {

    public interface ITXVideoRecordListener {
        void onRecordEvent(int event, Bundle param);

        void onRecordProgress(long milliSecond);

        void onRecordComplete(TXRecordResult result);
    }

    /**
     * retCode: 0 stopped by stopRecord, 2 stopped at maxDuration, -1 failed (descMsg says why).
     */
    public static class TXRecordResult {
        public int retCode;
        public String descMsg;
        public String videoPath;
        public String coverPath;
    }

    public static class TXUGCSimpleConfig {
        /** 0 360p, 1 540p, 2 720p */
        public int videoQuality = 1;
        public boolean isFront = true;
        /** 1 the device is held upright, 0 on its side */
        public int mHomeOriention = 1;
        /** Recording stops by itself at this length (ms). */
        public int maxDuration = 60 * 1000;
    }
}
