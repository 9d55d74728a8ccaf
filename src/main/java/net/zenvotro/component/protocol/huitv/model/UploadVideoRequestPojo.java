/*
 * Gathers the fields of a video upload request and turns them into a map of String form parameters
 * through getParams.
 */
package net.zenvotro.component.protocol.huitv.model;

import java.util.HashMap;

public class UploadVideoRequestPojo {
    public String mRetCode;
    public String mDescMsg;
    public String mVideoName;
    public String mVideoImg;
    public String mAuthorCode;//作者code
    public String mVideoDuration;
    public String mVideoDesc;
    public String mDemandID;//需求id
    public String mVideoUrl;

    /**
     * Builds a new HashMap on each call with nine entries. A field never set is stored as a null
     * value rather than left out, and mDemandID is sent under the key demandId.
     */
    public HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("videoName", mVideoName);
        params.put("videoImg", mVideoImg);
        params.put("authorCode", mAuthorCode);
        params.put("videoDuration", mVideoDuration);
        params.put("videoDesc", mVideoDesc);
        params.put("demandId", mDemandID);
        params.put("videoUrl", mVideoUrl);
        params.put("retCode", mRetCode);
        params.put("descMsg", mDescMsg);
        return params;
    }

}
