/*
 * Fetches and uploads images for the current user and reports each outcome to the IImgImpl given
 * at construction. Both requests call requestComplete on it first. After that they call
 * showImgsSuccess, tagged "imgget" or "imgupload" so one receiver can tell the two apart, or
 * showError, or, for an empty upload result, show a toast.
 */
package fenvitra.net.zenvotro.wincrm.frame.manager;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.datamodle.M898Response;
import net.zenvotro.component.protocol.p8xx.WinProtocol898Get;
import net.zenvotro.component.protocol.p8xx.WinProtocol898Upload;
import net.zenvotro.component.protocol.p8xx.model.M898GetRequest;
import net.zenvotro.component.protocol.p8xx.model.M898UploadRequest;
import net.zenvotro.component.usermgr.IWinUserInfo;
import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.WinBase;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.IOnResultCallback;
import net.zenvotro.winbase.protocol.datemodel.ErrorInfoConstants;
import net.zenvotro.winbase.utils.UtilsCollections;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import fenvitra.net.zenvotro.wincrm.R;
import fenvitra.net.zenvotro.wincrm.frame.activity.impl.IImgImpl;

public class NewGeneralImgManager {
	private IImgImpl mIml;
	public NewGeneralImgManager(IImgImpl impl) {
		this.mIml = impl;
	}
	/**
	 * The query is keyed by the user's id and by the store id read from the user info under
	 * "storeid". imageType is both the request's bstype and the tag passed back with the results.
	 */
	public void getImageInfo(IWinUserInfo info,final String imageType){
		M898GetRequest request = new M898GetRequest();
		request.setUserId(info.getId());
		request.setBstype(imageType);
		request.setBelongsId(info.getString("storeid"));
		request.setOpCode("getpicsbyuserid");
		WinProtocol898Get ptl = new WinProtocol898Get(WinBase.getApplicationContext(),request);

		ptl.setCallback(new IOnResultCallback() {

			@Override
			public void onProtocolResult(int reqId, Response response, String url) {
					mIml.requestComplete();
					if(response.mError == 0){

					List<M898Response> list = new ArrayList<M898Response>();
					try {
						JSONObject json = new JSONObject(response.mContent);

						JSONArray arrar = null;
						arrar = json.optJSONArray("items");
						// A missing or empty items array still reports success with an empty list,
						// so the receiver hears back even when there are no images.
						if(arrar != null && arrar.length() > 0) {
							for(int i=0;i<arrar.length();i++) {
								// Each array element becomes one M898Response; a malformed element
								// throws JSONException and sends the whole batch to the error
								// branch.
								M898Response resp = new M898Response(arrar.getJSONObject(i));
							  list.add(resp);
							}
							if(!UtilsCollections.isEmpty(list)) {
								mIml.showImgsSuccess("imgget", imageType, list);
							}
						}  else {
							mIml.showImgsSuccess("imgget", imageType, list);
						}
					} catch (JSONException e) {
						WinLog.e(e);
						mIml.showError(ErrorInfoConstants.getErrMsg(response.mError));
					}
				}
				else {
					// A non-empty url argument is shown as the error text; otherwise the message
					// is looked up from the error code.
					if(!TextUtils.isEmpty(url)){
						mIml.showError(url);
					}
					else{
						mIml.showError(ErrorInfoConstants.getErrMsg(response.mError));
					}
				}
			}

		});
		ptl.sendRequest(true);
	}

	public void uploadBitmap(M898UploadRequest request) {
		// The protocol is final so the callback can read the parsed upload result back from it
		// through getM898Response.
		final WinProtocol898Upload sProtocol = new WinProtocol898Upload(WinBase.getApplicationContext(), request);
		sProtocol.setCallback(new IOnResultCallback() {
			@Override
			public void onProtocolResult(int reqId, Response response, String url) {
				mIml.requestComplete();

				if(response.mError == 0){
					List<M898Response> items = new ArrayList<M898Response>();

					M898Response resp = sProtocol.getM898Response();
					// Success is reported only when the parsed response exists and has items;
					// otherwise the user gets a toast, and neither showImgsSuccess nor showError
					// is called.
					if(resp != null && !UtilsCollections.isEmpty(resp.getItems())) {
						items.add(resp);
						mIml.showImgsSuccess("imgupload",null, items);

					} else {
						// The string resource is preferred, and the generic message for code 1 is
						// the fallback when the resource is empty.
						String msg = WinBase.getApplicationContext().getString(R.string.mall_request_error);
						if(!TextUtils.isEmpty(msg)) {
							WinToast.show(WinBase.getApplicationContext(),msg);
						}else {
							WinToast.show(WinBase.getApplicationContext(), ErrorInfoConstants.getErrMsg(1));
						}
					}

				}
				else {
					if(!TextUtils.isEmpty(url)){
						mIml.showError(url);
					}
					else{
						mIml.showError(ErrorInfoConstants.getErrMsg(response.mError));
					}
				}
			}
		});
		sProtocol.sendRequest(false);
	}

	public void onDestroy(){

	}

}
