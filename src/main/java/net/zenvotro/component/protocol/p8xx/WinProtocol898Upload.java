/*
 * Uploads a picture through protocol 898 in add mode and turns a successful reply into an
 * M898Response. The request fields come either from an M898UploadRequest or from the values given
 * to the longer constructors, and addArgs uses the request object when it is present. getPostFile
 * hands over the file bytes. Once onResult has run on a zero error code, getM898Response returns
 * the upload details together with the picture entries parsed from the reply's pics array.
 */
package net.zenvotro.component.protocol.p8xx;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p8xx.model.M898UploadRequest;
import net.zenvotro.winbase.parser.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增
 * 上传成功, {"errcode":0, "pics":[{},{}...]}
 * 上传失败, {"errcode":xxx}
 *
 */
public class WinProtocol898Upload extends WinProtocol898{

	private static final String S_UPLOAD_FILE = "uploadFile";
	
	private static final String S_DSC = "description";
	
	private static final String S_BELONGS = "belongs";
	
	private static final String S_BELONGS_ID = "belongsid";
	
	private static final String S_LON_ADDRESS = "lonAddress";
	
	private static final String S_LAT_ADDRESS = "latAddress";
	
	private static final String S_LAT = "latitude";
	
	private static final String S_NEW_LAT = "lat";
	
	private static final String S_LNG = "longitude";
	
	private static final String S_NEW_LON = "lon";
	
	private static final String JSON_PICS = "pics";
	
	private static final String S_BSTYPE = "bstype";
	
	private static final String S_ID_CARD_IMG_TYPE = "imgType";
	
	private M898UploadRequest mUploadRequest898;

	/**
	 * Null until onResult sees a zero error code; a failed upload leaves it null.
	 */
	private M898Response mM898Resp;
	private String mFilename;
	private byte[] mFileByte;
	private String mDscr;
	private String mBelongsid;
	private String mBelongs;
	private String mLng;
	private String mLat;
	private String mBsType;
	/**
	 * This form fills only mUploadRequest898 and mFileByte. The separate fields that onResult
	 * copies into the response stay null.
	 */
	public WinProtocol898Upload(Context context, M898UploadRequest uploadRequest898) {
		super(context, uploadRequest898.getUserId(), OP_ADD);
		PID = 898;
		mUploadRequest898 = uploadRequest898;
		mFileByte = uploadRequest898.getFileByte();
	}
	
	public WinProtocol898Upload(Context context, String userId, byte[] fileByte, String filename, 
			String belongs, String belongsid, String descrip, 
			double la, double lo) {
		super(context, userId, OP_ADD);
		PID = 898;
		mFileByte = fileByte;
		mFilename = filename;
		mBelongs = belongs;
		mBelongsid = belongsid;
		mDscr = descrip;
		// Double.toString gives, for example, "31.2" for 31.2, and these strings are what addArgs
		// sends for both coordinate key pairs.
		mLat = Double.toString(la);
		mLng = Double.toString(lo);
	}
	
	/**
	 * Sets bstype but not belongs, so addArgs sends the belongs key as an empty string.
	 */
	public WinProtocol898Upload(Context context, String userId, byte[] fileByte, String filename, 
			String belongsid, String descrip, 
			double la, double lo, String bstype) {
		super(context, userId, OP_ADD);
		PID = 898;
		mFileByte = fileByte;
		mFilename = filename;
		mBelongsid = belongsid;
		mDscr = descrip;
		mBsType = bstype;
		mLat = Double.toString(la);
		mLng = Double.toString(lo);
	}
	
	public WinProtocol898Upload(Context context, String userId, byte[] fileByte, String filename, 
			String belongs, String belongsid, String descrip, 
			double la, double lo, String bst, boolean isbsLicenses) {
		super(context, userId, OP_ADD);
		PID = 898;
		mFileByte = fileByte;
		mFilename = filename;
		mBelongs = belongs;
		mBelongsid = belongsid;
		mDscr = descrip;
		// isBusinessLicenses only affects the base class together with a non-empty base mBstype,
		// which this constructor does not set. The bst value goes into mBsType and is sent by
		// addArgs.
		mOpCode = OP_ADD;
		isBusinessLicenses = isbsLicenses;
		mBsType = bst;
		mLat = Double.toString(la);
		mLng = Double.toString(lo);
	}

	@Override
	public void onResult(int errcode, Response response, String content) {
		// Tests response.mError rather than the errcode argument. On zero, the response is built
		// from the stored fields plus the parsed picture list.
		if (response.mError == 0) {
			mM898Resp = new M898Response();
			mM898Resp.setUserId(mUserId);
			mM898Resp.setBelongs(mBelongs);
			mM898Resp.setBelongsId(mBelongsid);
			mM898Resp.setDescr(mDscr);
			mM898Resp.setLat(mLat);
			mM898Resp.setLng(mLng);
			mM898Resp.setBsType(mBsType);
			mM898Resp.setItems(jsonToItem(response));
		}
	}
	
	/**
	 * {"errcode":0, "pics":[{},{}...]}
	 */
	private List<M898Response.M898ResponseItem> jsonToItem(Response response) {
		// Returns an empty list rather than null when the content is not JSON or has no pics
		// array.
		List<M898Response.M898ResponseItem> items = new ArrayList<M898Response.M898ResponseItem>();
		try {
			JSONObject json = new JSONObject(response.mContent);
			JSONArray array = json.optJSONArray(JSON_PICS);
			if (array != null && array.length() > 0) {
				// If an element is not an object, getJSONObject throws, and the list keeps only
				// the items added before it.
				for (int i = 0; i < array.length(); i++) {
					items.add(new M898Response.M898ResponseItem(array.getJSONObject(i)));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return items;
	}

	public M898Response getM898Response() {
		return mM898Resp;
	}

	@Override
	protected void addArgs(JSONObject json) throws JSONException {
		if (mUploadRequest898 != null) {
			// Latitude and longitude are each written twice, under the short lat/lon keys and the
			// long latitude/longitude keys, with the same value.
			json.put(S_NEW_LAT, mUploadRequest898.getLat());
			json.put(S_NEW_LON, mUploadRequest898.getLon());
			json.put(S_LAT, mUploadRequest898.getLat());
			json.put(S_LNG, mUploadRequest898.getLon());
			// Missing strings are sent as "" so these keys are always present. The coordinates and
			// file name are put as they are, and a null value drops its key.
			json.put(S_LAT_ADDRESS, mUploadRequest898.getAddressLat() == null ? "" : mUploadRequest898.getAddressLat());
			json.put(S_LON_ADDRESS, mUploadRequest898.getAddressLon() == null ? "" : mUploadRequest898.getAddressLon());
			json.put(S_BELONGS, mUploadRequest898.getBelongs() == null ? "" : mUploadRequest898.getBelongs());
			json.put(S_BELONGS_ID, mUploadRequest898.getBelongsid() == null ? "" : mUploadRequest898.getBelongsid());
			json.put(S_DSC, mUploadRequest898.getDscr() == null ? "" : mUploadRequest898.getDscr());
			json.put(S_UPLOAD_FILE, mUploadRequest898.getFilename());
			json.put(S_BSTYPE, mUploadRequest898.getBsType() == null ? "" : mUploadRequest898.getBsType());
			json.put(S_ID_CARD_IMG_TYPE, mUploadRequest898.getImgType() == null ? "" : mUploadRequest898.getImgType());
		} else {
			// Here the coordinates are the Double.toString strings, or "" when unset. imgType is
			// not sent in this branch.
			json.put(S_NEW_LAT, mLat == null ? "" : mLat);
			json.put(S_NEW_LON, mLng == null ? "" : mLng);
			json.put(S_LAT, mLat == null ? "" : mLat);
			json.put(S_LNG, mLng == null ? "" : mLng);
			json.put(S_BELONGS, mBelongs == null ? "" : mBelongs);
			json.put(S_BELONGS_ID,  mBelongsid == null ? "" : mBelongsid);
			json.put(S_DSC, mDscr == null ? "" : mDscr);
			// A null file name leaves uploadFile out, since JSONObject.put with null removes the
			// key.
			json.put(S_UPLOAD_FILE, mFilename);
			json.put(S_BSTYPE, mBsType == null ? "" : mBsType);
		}
	}

	@Override
	public byte[] getPostFile() {
		// Every constructor fills mFileByte, so the bytes are posted whichever form was used.
		return mFileByte;
	}
}
