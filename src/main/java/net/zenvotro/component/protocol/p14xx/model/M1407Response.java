/*
 * Parses a JSON reply that lists photos into PhotoInfoModel objects. instance reads the photosInfo
 * array and appends one model per element to the held list, which getPhotoList hands to callers.
 */
package net.zenvotro.component.protocol.p14xx.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M1407Response {
	
	//photo's list
	private static final String PHOTOSINFO = "photosInfo";
	
	//photo attribute
	private static final String PICID = "picId";
	private static final String ORDERNO = "orderNo";
	private static final String PHOTOPOSITION = "photoPosition";
	private static final String PHOTOURL = "photoUrl";
	private static final String PHOTOTIME = "photoTime";
	private static final String LONGITUDE = "longitude";
	private static final String LATITUDE = "latitude";
	
	
	/**
	 * Starts empty and is only added to by instance, so parsing two replies into one object
	 * concatenates their photos.
	 */
	private List<PhotoInfoModel> mPhotoList = new ArrayList<PhotoInfoModel>();

	public List<PhotoInfoModel> getPhotoList() {
		return mPhotoList;
	}

	/**
	 * instance appends into the list given here, so it must not be null and must accept add.
	 */
	public void setPhotoList(List<PhotoInfoModel> photoList) {
		mPhotoList = photoList;
	}

	/**
	 * instance the data
	 */
	public void instance(String strJson){
		
		try {
			JSONObject jsonObject = new JSONObject(strJson);
			
			// Without the photosInfo key the list is left as it was, and no error is raised.
			if(jsonObject.has(PHOTOSINFO)){
				JSONArray arrayPhotoInfo = jsonObject.getJSONArray(PHOTOSINFO);
				for (int i = 0; i < arrayPhotoInfo.length(); i++) {
					JSONObject jsonPhoto = arrayPhotoInfo.optJSONObject(i);
					PhotoInfoModel photoInfoModel = new PhotoInfoModel();
					// Each missing attribute is stored as an empty string, so no field of a parsed
					// photo is null; getString turns values that are not strings into their text
					// form.
					if(jsonPhoto.has(PICID)){
						photoInfoModel.setPicId(jsonPhoto.getString(PICID));
					}else{
						photoInfoModel.setPicId("");
					}
					if(jsonPhoto.has(ORDERNO)){
						photoInfoModel.setOrderNo(jsonPhoto.getString(ORDERNO));
					}else{
						photoInfoModel.setOrderNo("");
					}
					if(jsonPhoto.has(PHOTOPOSITION)){
						photoInfoModel.setPhotoPosition(jsonPhoto.getString(PHOTOPOSITION));
					}else{
						photoInfoModel.setPhotoPosition("");
					}
					if(jsonPhoto.has(PHOTOURL)){
						photoInfoModel.setPhotoUrl(jsonPhoto.getString(PHOTOURL));
					}else{
						photoInfoModel.setPhotoUrl("");
					}
					if(jsonPhoto.has(PHOTOTIME)){
						photoInfoModel.setPhotoTime(jsonPhoto.getString(PHOTOTIME));
					}else{
						photoInfoModel.setPhotoTime("");
					}
					if(jsonPhoto.has(LONGITUDE)){
						photoInfoModel.setLongitude(jsonPhoto.getString(LONGITUDE));
					}else{
						photoInfoModel.setLongitude("");
					}
					if(jsonPhoto.has(LATITUDE)){
						photoInfoModel.setLatitude(jsonPhoto.getString(LATITUDE));
					}else{
						photoInfoModel.setLatitude("");
					}
					mPhotoList.add(photoInfoModel);
				}
			}
		} catch (JSONException e) {
			// A malformed string or a photosInfo value that is not an array ends parsing here, and
			// photos added before the error stay in the list.
			e.printStackTrace();
		}
		
		
	}
	
	
}
