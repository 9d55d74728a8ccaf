/*
 * Reads one advertisement entry from a JSON string: name, merchant tree code, display duration,
 * image URL, local file name, start and end times, video id and type. A null or empty string
 * leaves every field at its default, and malformed JSON does the same, with the error logged.
 * Duration is the only value converted or defaulted; the times stay as strings.
 */
package net.zenvotro.component.protocol.datamodle;

import android.text.TextUtils;

import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取广告的数据结构的实现
 * @category 协议M330
 */
public class M330Advert {
    private static final String TAG = M330Advert.class.getSimpleName();
    private static final String NAME = "advertName";
    private static final String TREE_CODE = "advertTreeCode";
    private static final String DURATION = "advertDuration";
    private static final String IMG_URL = "advertImgUrl";
    private static final String FILE_NAME = "advertImgFileName";
    private static final String START_TIME = "advertStartTime";
    private static final String END_TIME = "advertEndTime";
    private static final String VIDEO_ID = "videoId";
    private static final String ADVERT_TYPE = "advertType";

    private String advertName;/*advertName 广告名称*/
    private String treeCode;/*advertTreeCode 商户树型编号*/
    private int duration;/*advertDuration 播放时长,默认3*/
    private String imgUrl;/*advertImgUrl 广告图片url*/
    private String fileName;/*advertImgFileName 广告本地文件名*/
    private String startTime;/*advertStartTime 广告开始显示时间*/
    private String endTime;/*advertEndTime 广告结束显示时间*/
    private String videoId;/*videoId 视频ID*/
    private String advertType;/*advertType 广告类型*/

	/**
	 * Parsing runs only for non-empty input, and a JSONException partway through stops it, leaving
	 * later keys unset.
	 */
	public M330Advert(String json) {
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jo = new JSONObject(json);
				if (jo.has(NAME)) {
					this.advertName = jo.getString(NAME);
				}
				if (jo.has(TREE_CODE)) {
					this.treeCode = jo.getString(TREE_CODE);
				}
				// Duration is read as text and parsed. A value that is empty, not an integer, zero
				// or negative ends up as 3: "5" gives 5, while "abc", "5.0", "" and "-2" all give
				// 3. The default of 3 applies only when the key is present; without
				// advertDuration, duration stays 0.
				if (jo.has(DURATION)) {
				    String du = jo.getString(DURATION);
				    if(!TextUtils.isEmpty(du)){
				        try {
				            this.duration =   Integer.parseInt(du);
				        } catch(Exception e) {
				        	WinLog.e(e);
				        }
				    }
				    
				    if(this.duration<=0){
				        this.duration = 3;
				    }
				}
				if (jo.has(IMG_URL)) {
					this.imgUrl = jo.getString(IMG_URL);
				}
				if (jo.has(FILE_NAME)) {
					this.fileName = jo.getString(FILE_NAME);
				}
				if (jo.has(START_TIME)) {
				    this.startTime = jo.getString(START_TIME);
				}
                if (jo.has(END_TIME)) {
                    this.endTime = jo.getString(END_TIME);
                }
                if (jo.has(VIDEO_ID)) {
                    this.videoId = jo.getString(VIDEO_ID);
                }
                if (jo.has(ADVERT_TYPE)) {
                    this.advertType = jo.getString(ADVERT_TYPE);
                }
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}
	}

    public String getAdvertName() {
        return advertName;
    }

    public void setAdvertName(String advertName) {
        this.advertName = advertName;
    }

    public String getTreeCode() {
        return treeCode;
    }

    public void setTreeCode(String treeCode) {
        this.treeCode = treeCode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
	
	public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Returns an empty string in place of a null or empty advertType, so callers never receive
     * null.
     */
    public String getAdvertType() {
        String nAdvertType;
        if(!TextUtils.isEmpty(advertType)){
            nAdvertType = advertType;
        }else{
            nAdvertType = "";
        }
        return nAdvertType;
    }

    public void setAdvertType(String advertType) {
        this.advertType = advertType;
    }
}
