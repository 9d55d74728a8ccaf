/*
 * Static helpers that send the WinProtocol286, 287, 288, 289, 399 and 270 requests and turn each
 * reply into a value for an IMallCallback. Every method follows the same order: build the protocol
 * object, attach an IOnResultCallback, then call sendRequest(true). The reply handler checks
 * data.mError. When it is 0 the handler parses the "list" array of data.mContent; otherwise it
 * forwards the error to onFail. In both cases the handler then detaches itself with
 * removeCallback. No state is shared between calls, and each request owns its own protocol
 * instance.
 */
package net.zenvotro.component.protocol.p2xx.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p2xx.WinProtocol270;
import net.zenvotro.component.protocol.p2xx.WinProtocol286;
import net.zenvotro.component.protocol.p2xx.WinProtocol287;
import net.zenvotro.component.protocol.p2xx.WinProtocol288;
import net.zenvotro.component.protocol.p2xx.WinProtocol289;
import net.zenvotro.component.protocol.p2xx.modle.M286Response;
import net.zenvotro.component.protocol.p2xx.modle.M289Response;
import net.zenvotro.component.protocol.p3xx.model.M399VideoFilterResponse;
import net.zenvotro.winbase.datasrc.entity.DataSrcEntity;
import net.zenvotro.winbase.datasrc.protocol.WinProtocol399;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.winif.IMallCallback;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestOfVideoManager {

    /**
     * Only the getVideos, getVideosByFilter, getVideosByVideoId and getVideoCommentaries handlers
     * log with this tag; the others call WinLog.e without one.
     */
    private static final String TAG = RequestOfVideoManager.class.getSimpleName();

    /**
     * Requests one page of videos for a customer with no label or video filter. The callback gets
     * a list with one M286Response built from each element of "list".
     */
    public static void getVideos(final Context context, final String customerId, final int pageNo, final int pageSize,
                                    final IMallCallback<List<M286Response>> callback) {

        // The variable is final so the anonymous handler can reach it and call removeCallback on
        // this same instance once the reply arrives.
        final WinProtocol286 sProtocol = new WinProtocol286(context, customerId, pageNo, pageSize);
        sProtocol.setCallback(new IOnResultCallback() {

			@Override
			public void onProtocolResult(int statusCode, Response data,
					String exception) {
				// An mError of 0 is the only success case. Any other value goes to onFail with the
				// code, the exception text and the raw content.
				if (data.mError == 0) {
					List<M286Response> infos = null;
					try {
						// optJSONArray returns null instead of throwing when "list" is missing or
						// not an array, so that case reaches the null branch below rather than the
						// catch.
						JSONArray jArray = new JSONObject(data.mContent)
								.optJSONArray("list");
						// A missing or empty list leaves infos null, so onSucc may receive null
						// instead of an empty list, and callers must check for it.
						if (jArray != null && jArray.length() > 0) {
							infos = new ArrayList<M286Response>();
							for (int i = 0; i < jArray.length(); i++) {
								M286Response info = new M286Response(jArray.optJSONObject(i));
								infos.add(info);
							}
						}
					} catch (JSONException e) {
						WinLog.e(TAG, e.getMessage());
						// Content that is not valid JSON also ends in onSucc with a null list, not
						// in onFail.
						infos = null;
					}
					// The raw content is passed along with the parsed list so callers can read
					// fields beyond "list".
					callback.onSucc(infos, data.mContent);
				} else {
					callback.onFail(data.mError, exception, data.mContent);
				}
				// The handler detaches itself only after notifying the caller, so an exception
				// thrown from onSucc or onFail skips this call.
				sProtocol.removeCallback();
			}
        });
        // The callback is set before sending, so the reply handler is in place when the request
        // goes out.
        sProtocol.sendRequest(true);
    }
    
    /**
     * Same flow as getVideos, but it passes labelId to WinProtocol286, which adds it to the body
     * only when it is non-empty.
     */
    public static void getVideosByFilter(final Context context, final String customerId, final int pageNo, final int pageSize, final String labelId,
                                    final IMallCallback<List<M286Response>> callback) {

        final WinProtocol286 sProtocol = new WinProtocol286(context, customerId, pageNo, pageSize, labelId);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int statusCode, Response data,
                    String exception) {
                if (data.mError == 0) {
                    List<M286Response> infos = null;
                    try {
                        JSONArray jArray = new JSONObject(data.mContent)
                                .optJSONArray("list");
                        // As in getVideos, an absent or empty list yields a null result rather
                        // than an empty one.
                        if (jArray != null && jArray.length() > 0) {
                            infos = new ArrayList<M286Response>();
                            for (int i = 0; i < jArray.length(); i++) {
                                M286Response info = new M286Response(jArray.optJSONObject(i));
                                infos.add(info);
                            }
                        }
                    } catch (JSONException e) {
                        WinLog.e(TAG, e.getMessage());
                        infos = null;
                    }
                    callback.onSucc(infos, data.mContent);
                } else {
                    callback.onFail(data.mError, exception, data.mContent);
                }
                sProtocol.removeCallback();
            }
        });
        sProtocol.sendRequest(true);
    }
    
    /**
     * Looks up a single video by id through protocol 286 and hands back one M286Response instead
     * of a list.
     */
    public static void getVideosByVideoId(final Context context, final String customerId, final String videoId,
                                    final IMallCallback<M286Response> callback) {

        final WinProtocol286 sProtocol = new WinProtocol286(context, customerId, videoId);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int statusCode, Response data,
                    String exception) {
                if (data.mError == 0) {
                    M286Response response = null;
                    try {
                        JSONArray jArray = new JSONObject(data.mContent)
                                .optJSONArray("list");
                        if (jArray != null && jArray.length() > 0) {
                            // Only element 0 is parsed, so any further entries in the reply are
                            // ignored. An empty or absent list gives onSucc a null response.
                            response = new M286Response(jArray.optJSONObject(0));
                        }
                    } catch (JSONException e) {
                        WinLog.e(TAG, e.getMessage());
                        response = null;
                    }
                    callback.onSucc(response, data.mContent);
                } else {
                    callback.onFail(data.mError, exception, data.mContent);
                }
                sProtocol.removeCallback();
            }
        });
        sProtocol.sendRequest(true);
    }
    
    /**
     * Reports a play event with a video type through protocol 288. No parsing is done, so onSucc
     * receives the raw content as both its value and its content argument.
     */
    public static void postPlayVideoEvent(Context context, final String customerId, final String videoId,
                                    final String videoType, final IMallCallback<String> callback) {
        final WinProtocol288 sProtocol288 = new WinProtocol288(context, customerId, videoId, videoType);
        sProtocol288.setCallback(new IOnResultCallback() {
            
            @Override
            public void onProtocolResult(int statusCode, Response data, String exception) {
                if (data.mError == 0) {
                    callback.onSucc(data.mContent, data.mContent);
                } else {
                    callback.onFail(data.mError, exception, data.mContent);
                }
                sProtocol288.removeCallback();
            }
        });
        sProtocol288.sendRequest(true);
    } 
    
    /**
     * Overload without a video type, so the 288 body omits videoType. The reply handling is
     * identical to the four-argument form.
     */
    public static void postPlayVideoEvent(Context context, final String customerId, final String videoId,
                                    final IMallCallback<String> callback) {
        final WinProtocol288 sProtocol288 = new WinProtocol288(context, customerId, videoId);
        sProtocol288.setCallback(new IOnResultCallback() {
            
            @Override
            public void onProtocolResult(int statusCode, Response data, String exception) {
                if (data.mError == 0) {
                    callback.onSucc(data.mContent, data.mContent);
                } else {
                    callback.onFail(data.mError, exception, data.mContent);
                }
                sProtocol288.removeCallback();
            }
        });
        sProtocol288.sendRequest(true);
    } 
    
    /**
     * Sends protocol 287 with the customer, video and play record ids and returns the unparsed
     * reply text, as the play event calls do.
     */
    public static void getAnswerTimes(Context context, final String customerId, final String videoId,
                                    final String playRecordId, final IMallCallback<String> callback) {
        final WinProtocol287 sProtocol287 = new WinProtocol287(context, customerId, videoId, playRecordId);
        sProtocol287.setCallback(new IOnResultCallback() {
            
            @Override
            public void onProtocolResult(int statusCode, Response data, String exception) {
                if (data.mError == 0) {
                    callback.onSucc(data.mContent, data.mContent);
                } else {
                    callback.onFail(data.mError, exception, data.mContent);
                }
                sProtocol287.removeCallback();
            }
        });
        sProtocol287.sendRequest(true);
    } 
    
    /**
     * Builds a DataSrcEntity from the two ids and the filter text, sends it through
     * WinProtocol399, and parses the reply into M399VideoFilterResponse entries.
     */
    public static void getVideoFilter(final Context context, String dataSrcEntityId, String dataSrcId, String filterInfo, final IMallCallback<List<M399VideoFilterResponse>> callback) {
        DataSrcEntity dataSrcEntity = DataSrcEntity.getDataSrcEntity(dataSrcEntityId, dataSrcId, filterInfo);
        final WinProtocol399 sProtocol399 = new WinProtocol399(context, dataSrcEntity);
        sProtocol399.setCallback(new IOnResultCallback() {
            
            @Override
            public void onProtocolResult(int statusCode, Response data, String exception) {
                if (data.mError == 0) {
                    List<M399VideoFilterResponse> tagValueList = null;
                    try {
                        // Unlike the other handlers, this one uses getJSONArray, which throws when
                        // "list" is missing. The catch then leaves tagValueList null.
                        JSONArray jsonArray = new JSONObject(data.mContent)
                        .getJSONArray("list");
                        // The list is created before the loop, so a present but empty "list"
                        // yields an empty list here. The 286 and 289 handlers return null for that
                        // case.
                        tagValueList = new ArrayList<M399VideoFilterResponse>();
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                M399VideoFilterResponse videoFilterResponse = new M399VideoFilterResponse(jsonArray.optJSONObject(i));
                                tagValueList.add(videoFilterResponse);
                            }
                        }
                    } catch (Exception e) {
                        // The catch covers any exception, including one from the
                        // M399VideoFilterResponse constructor. Entries added before the failure
                        // stay in the list passed to onSucc.
                        WinLog.e(e);
                    }
                    callback.onSucc(tagValueList, data.mContent);
                } else {
                    callback.onFail(data.mError, exception, data.mContent);
                }
                sProtocol399.removeCallback();
            }
        });
        sProtocol399.sendRequest(true);
    }
    
    /**
     * Fetches commentaries for a video at the given pointTimes through protocol 289. Empty
     * customerId, videoId or pointTimes values are left out of that request body.
     */
    public static void getVideoCommentaries(final Context context, final String customerId, final String videoId, final String pointTimes,
                                    final IMallCallback<List<M289Response>> callback) {

        final WinProtocol289 sProtocol = new WinProtocol289(context, customerId, videoId, pointTimes);
        sProtocol.setCallback(new IOnResultCallback() {

            @Override
            public void onProtocolResult(int statusCode, Response data,
                    String exception) {
                if (data.mError == 0) {
                    List<M289Response> infos = null;
                    try {
                        JSONArray jArray = new JSONObject(data.mContent)
                                .optJSONArray("list");
                        // Each element becomes one M289Response, and a missing or empty list gives
                        // onSucc null.
                        if (jArray != null && jArray.length() > 0) {
                            infos = new ArrayList<M289Response>();
                            for (int i = 0; i < jArray.length(); i++) {
                                M289Response commentaries = new M289Response(jArray.optJSONObject(i));
                                infos.add(commentaries);
                            }
                        }
                    } catch (JSONException e) {
                        WinLog.e(TAG, e.getMessage());
                        infos = null;
                    }
                    callback.onSucc(infos, data.mContent);
                } else {
                    callback.onFail(data.mError, exception, data.mContent);
                }
                sProtocol.removeCallback();
            }
        });
        sProtocol.sendRequest(true);
    }
    
    /**
     * Sends WinProtocol270 with a page index and size and wraps the reply in a list, like
     * getVideos but for that protocol.
     */
    public static void getShortVideo(final Context context, final String customerId, final int pageIndex, final int pageSize,
                                    final IMallCallback<List<M286Response>> callback) {

        final WinProtocol270 sProtocol = new WinProtocol270(context, customerId, pageIndex, pageSize);
        sProtocol.setCallback(new IOnResultCallback() {

                    @Override
                    public void onProtocolResult(int statusCode, Response data,
                            String exception) {
                        if (data.mError == 0) {
                            List<M286Response> infos = null;
                            try {
                                JSONArray jArray = new JSONObject(data.mContent)
                                        .optJSONArray("list");
                                // Although the result is a list, only element 0 is parsed, so a
                                // successful non-empty reply gives a list of exactly one
                                // M286Response.
                                if (jArray != null && jArray.length() > 0) {
                                    infos = new ArrayList<M286Response>();
                                    M286Response info = new M286Response(jArray.optJSONObject(0));
                                    infos.add(info);
                                }
                            } catch (JSONException e) {
                                WinLog.e(e.getMessage());
                                infos = null;
                            }
                            callback.onSucc(infos, data.mContent);
                        } else {
                            callback.onFail(data.mError, exception, data.mContent);
                        }
                        sProtocol.removeCallback();
                    }
                });
        sProtocol.sendRequest(true);
    }
    
    /**
     * Same handling as getShortVideo, but WinProtocol270 is built with a video id instead of
     * paging values.
     */
    public static void getShortVideoByVideoId(final Context context, final String customerId, final String videoId,
                                    final IMallCallback<List<M286Response>> callback) {

        final WinProtocol270 sProtocol = new WinProtocol270(context, customerId, videoId);
        sProtocol.setCallback(new IOnResultCallback() {

                    @Override
                    public void onProtocolResult(int statusCode, Response data,
                            String exception) {
                        if (data.mError == 0) {
                            List<M286Response> shortVideos = null;
                            try {
                                JSONArray jArray = new JSONObject(data.mContent)
                                        .optJSONArray("list");
                                if (jArray != null && jArray.length() > 0) {
                                    shortVideos = new ArrayList<M286Response>();
                                    M286Response shortVideo = new M286Response(jArray.optJSONObject(0));
                                    shortVideos.add(shortVideo);
                                }
                            } catch (JSONException e) {
                                // Invalid JSON clears the list before logging, so onSucc gets null
                                // just as for an empty reply.
                                shortVideos = null;
                                WinLog.e(e.getMessage());
                            }
                            callback.onSucc(shortVideos, data.mContent);
                        } else {
                            callback.onFail(data.mError, exception, data.mContent);
                        }
                        sProtocol.removeCallback();
                    }
                });
        sProtocol.sendRequest(true);
    }
}
