/*
 * Asks protocol 898 for a user's pictures in get mode. The request can be built from an
 * M898UploadRequest, an M898GetRequest or separate strings. The constructors differ in whether
 * bstype is written by the base class, added from an upload request in addArgs, or left out.
 */
package net.zenvotro.component.protocol.p8xx;

import android.content.Context;

import net.zenvotro.component.protocol.p8xx.model.M898GetRequest;
import net.zenvotro.component.protocol.p8xx.model.M898UploadRequest;
import net.zenvotro.winbase.parser.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据用户id获取
 *
 */
public class WinProtocol898Get extends WinProtocol898{
	
	private M898UploadRequest mUploadRequest898;
	
	private static final String S_BSTYPE = "bstype";
	private static final String S_IMGTYPE = "imgType";

	public WinProtocol898Get(Context context, M898UploadRequest uploadRequest898) {
		// This form keeps the get opcode and a false business-license flag, so bstype and imgType
		// come only from addArgs.
		super(context, uploadRequest898.getUserId(), OP_GET);
		mUploadRequest898 = uploadRequest898;
	}
	
	public WinProtocol898Get(Context context, M898GetRequest req898) {
		super(context, req898.getUserId(), OP_GET);
		// Unlike the other constructors, this one takes the opcode from the request, replacing the
		// get code passed to super. It also turns on the flag, so a non-empty bstype is sent.
		isBusinessLicenses = true;
		PID = 898;
		mBstype = req898.getBstype();
		mBelongsId = req898.getBelongsId();
		mOpCode = req898.getOpCode();
	}

	public WinProtocol898Get(Context context, String userId) {
		super(context, userId, OP_GET);
		PID = 898;
		isBusinessLicenses = false;
	}
	
	public WinProtocol898Get(Context context, String userId, String opCode) {
		// The OP_GET passed to super is overwritten just below by the caller's opCode.
		super(context, userId, OP_GET);
		PID = 898;
		mOpCode = opCode;
		isBusinessLicenses = false;
	}
	
	public WinProtocol898Get(Context context, String userId, String opCode, String mbstype) {
		super(context, userId, OP_GET);
		PID = 898;
		mOpCode = opCode;
		mBstype = mbstype;
		isBusinessLicenses = true;
	}
	
	@Override
	public void onResult(int errcode, Response response, String content) {
		
	}

	@Override
	protected void addArgs(JSONObject json) throws JSONException {
		// Only the upload-request constructor sets this field, so every other form adds nothing
		// here.
		if (mUploadRequest898 != null) {
			json.put(S_BSTYPE, mUploadRequest898.getBsType());
			json.put(S_IMGTYPE, mUploadRequest898.getImgType());
		}
	}

}
