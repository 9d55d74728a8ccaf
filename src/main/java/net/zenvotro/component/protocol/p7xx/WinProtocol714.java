/*
 * Builds the request for protocol 714 in one of two modes and parses the reply into an M714Result.
 * When an M714Request is given, the opcode, user and save fields come from it. Otherwise they come
 * from the userId constructor, doQuery or doSave, and setmBusCustomerID. Only the "save" opcode
 * adds brand, dealer and customer fields. onResult fills mResult in place, and getResult returns
 * that same object.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p7xx.model.M714Request;
import net.zenvotro.component.protocol.p7xx.model.M714Result;
import net.zenvotro.winbase.json.Json;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol714 extends WinProtocolBase
{
	private static final String SAVE = "save";
    private static final String QUERY = "query";

    private String mUserId;
    private String mOpcode;
    private String mBrandCode;
    private String mDealerId;
    /**
     * Created at declaration and never reassigned, so getResult never returns null, even before
     * any reply has arrived.
     */
    private M714Result mResult = new M714Result();
    private String mBusCustomerID;
    private M714Request mRequest;
    
    /**
     * Read only in field mode, and only when the opcode is save.
     */
    public void setmBusCustomerID(String mBusCustomerID) {
		this.mBusCustomerID = mBusCustomerID;
	}

	/**
	 * Field mode: the opcode stays null until doQuery or doSave is called, and put drops a null
	 * opcode from the body.
	 */
	public WinProtocol714(Context context, String userId)
    {
        super(context);

        PID = 714;

        mUserId = userId;
    }

    public WinProtocol714(Context context, M714Request req)
    {
        super(context);

        PID = 714;
        mRequest=req;
    }
    /**
     * Sets only the opcode. Brand and dealer values left by an earlier doSave stay in the fields
     * but are not sent, because only save sends them.
     */
    public void doQuery()
    {
        mOpcode = QUERY;
    }
    
    public void doSave(String brandCode, String dealerId)
    {
        mOpcode = SAVE;
        mBrandCode = brandCode;
        mDealerId = dealerId;
    }
    
    public M714Result getResult()
    {
        return mResult;
    }
    
    @Override
    public int getProtocalType()
    {
        return 1;
    }

    @Override
    public void onResult(int protocolId, Response response, String status) 
    {
        // A null response or a non-zero mError leaves mResult untouched.
        if (response == null || response.mError != 0)
        {
        	return;
        }
        String content = response.mContent;
        if (!TextUtils.isEmpty(content))
        {
        	try {
				// Any exception from Json.from is printed and ignored, and no error reaches the
				// caller.
				Json.from(content, mResult);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    }
    
    @Override
    public String getRequestInfo()
    {
        JSONObject json = new JSONObject();
        try 
        {
        	// When a request object is present it takes precedence, and the fields set by doQuery,
        	// doSave and setmBusCustomerID are ignored.
        	if(mRequest!=null)
        	{
        		json.put("opcode", mRequest.getOpcode());
                json.put("userid", mRequest.getUserId());
                // Calling equals on the constant does not throw when the request's opcode is null;
                // the opcode simply is not save.
                if (SAVE.equals(mRequest.getOpcode()))
                {
                    json.put("brandcode", mRequest.getBrandCode());
                    json.put("dealerId", mRequest.getmDealerId());
                    json.put("busCustomerId", mRequest.getBusCustomerID());
                }
        	}
        	else
        	{
                json.put("opcode", mOpcode);
                json.put("userid", mUserId);
                if (SAVE.equals(mOpcode))
                {
                    json.put("brandcode", mBrandCode);
                    json.put("dealerId", mDealerId);
                    json.put("busCustomerId", mBusCustomerID);
                }
        	}
        } 
        catch (JSONException e) 
        {
            WinLog.e(e);
        }
        return json.toString();
    }
}
