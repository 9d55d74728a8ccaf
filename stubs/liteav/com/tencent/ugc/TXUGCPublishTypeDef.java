/*
 * Stand-in for Tencent LiteAV's com.tencent.ugc.TXUGCPublishTypeDef: the publisher's request,
 * result and listener.
 */
package com.tencent.ugc;

public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXPublishParam {
        /** Upload signature the app's server issued. */
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    /**
     * retCode 0 on success, else descMsg says why.
     */
    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
        public String coverURL;
    }
}
