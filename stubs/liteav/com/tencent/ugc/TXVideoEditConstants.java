/*
 * Stand-in for Tencent LiteAV's com.tencent.ugc.TXVideoEditConstants: the editor's value types and
 * the constants the app passes, with LiteAV's values.
 */
package com.tencent.ugc;

import android.widget.FrameLayout;

public class TXVideoEditConstants {

    public static final int GENERATE_RESULT_OK = 0;

    public static final int PREVIEW_RENDER_MODE_FILL_EDGE = 2;

    public static final int VIDEO_COMPRESSED_720P = 3;

    /** What TXVideoInfoReader reads from a file. */
    public static class TXVideoInfo {
        /** Length in milliseconds. */
        public long duration;
    }

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }

    public static class TXPreviewParam {
        public FrameLayout videoView;
        public int renderMode;
    }
}
