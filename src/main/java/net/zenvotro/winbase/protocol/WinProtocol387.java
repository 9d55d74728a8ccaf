/*
 * Builds request 387, which sends a content id and page as JSON and reads back a vote list with
 * its total record count. Its protocol type is GET, so the base class's sendRequest routes it
 * through the query address. onResult then fills mVotes and mTotalRecord, which callers read
 * through the getters once the result arrives.
 */
package net.zenvotro.winbase.protocol;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.protocol.datemodel.VoteItem;
import net.zenvotro.winbase.utils.UtilsResource;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol387 extends WinProtocolBase {

	private String mContentId;

	public static final String PAGE = "page";

	private String mPage;

	public WinProtocol387(Context context, String contentId, String page) {
		super(context);
		PID = 387;
		mContentId = contentId;
		this.mPage = page;
	}

	@Override
	public String getRequestInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(CONTENTID, mContentId);
			jsonObject.put(PAGE, mPage);
		} catch (Exception e) {
			WinLog.e(e);
		}
		return jsonObject.toString();
	}

	@Override
	public void onResult(int type, Response resp, String content) {

		// An error of -1 shows a toast from a string resource looked up by name. Any other
		// non-zero code shows the message ErrorInfoConstants maps to it, if that message is not
		// empty.
		if (resp.mError == -1) {
			int contId = UtilsResource.getStringResIdByName("load_acvt_no_nw");
			// A resource id of 0 means no such string was found, so no toast is shown.
			if (contId != 0) {
				WinToast.show(mContext, contId);
			}
		} else if (resp.mError != 0) {

			String message = ErrorInfoConstants.getErrMsg(resp.mError);
			if (!TextUtils.isEmpty(message)) {
				WinToast.show(mContext, message);
			}
		} else {
			try {
				JSONObject jsonObject = new JSONObject(resp.mContent);
				if (jsonObject.has(STOTALRECORD)) {
					mTotalRecord = jsonObject.getInt(STOTALRECORD);
				}
				if (jsonObject.has(SVOTE)) {
					JSONArray jsonArray = jsonObject.getJSONArray(SVOTE);
					// The old list is cleared only when the reply has at least one vote, so an
					// empty or absent vote array keeps the previous items. A JSON error midway
					// leaves the list cleared and partly filled.
					if (jsonArray != null && jsonArray.length() > 0) {
						mVotes.clear();
						for (int i = 0, len = jsonArray.length(); i < len; i++) {
							JSONObject js = jsonArray.getJSONObject(i);
							VoteItem vi = new VoteItem(js);
							mVotes.add(vi);
						}
					}
				}
			} catch (JSONException e) {
				WinLog.e(e);
			}
		}
	}

	@Override
	public int getProtocalType() {
		// 1 equals the base class's GET constant.
		return 1;
	}

	private List<VoteItem> mVotes = new ArrayList<VoteItem>();

	/**
	 * Returns the list itself, so its contents change when the next result is parsed.
	 */
	public List<VoteItem> getVoteItems() {
		return mVotes;
	}

	private int mTotalRecord = 0;

	public int getTotalRecord() {
		return mTotalRecord;
	}

	public String getmContentId() {
		return mContentId;
	}

	public void setmContentId(String mContentId) {
		this.mContentId = mContentId;
	}

	public String getmPage() {
		return mPage;
	}

	public void setmPage(String mPage) {
		this.mPage = mPage;
	}

	private static final String STOTALRECORD = "totalRecord";
	private static final String SVOTE = "vote";
	private static final String CONTENTID = "contentId";

}
