/*
 * Builds the JSON body for protocol 412 from an M412Request and exposes the request's file bytes
 * through getPostFile. The constructor stamps the MSG_CHANNEL property onto the request and caches
 * the file bytes, so getRequestInfo later reads that channel back from the same request object.
 */
package net.zenvotro.component.protocol.p4xx;

import android.content.Context;

import net.zenvotro.component.protocol.p4xx.model.M412Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.property.WinProperty;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol412 extends WinProtocolBase {

	public static final String CUSTOMER = "customer";
	private static final String UPLOADFILE = "uploadFile";
	private static final String UNIVERSITY = "custUniversity";
	private static final String COLLEGE = "custCollege";
    private static final String MAJORS = "custMajors";
	private static final String ENTERYEAR = "custEnterYear";
	private static final String CHANNEL = "channel";
	private static final String CHANNEL_ID = "channelId";
	private static final String COUNTERQUANTITY = "counterQuantity";
	private static final String MSGCHANNEL = "msgchl";
    private static final String LON = "lon";
    private static final String LAT = "lat";
	
	/**
	 * Must be non-null when passed to the constructor, which calls setMsgChannel on it straight
	 * away.
	 */
	private M412Request mRequest = null;
	private byte[] mFileByte = null;
	
	public WinProtocol412(Context context, M412Request request) {
		super(context);
		PID = 412;
		mRequest = request;
		// the message channel is taken from the app properties
		mRequest.setMsgChannel(WinProperty.getInstance().getParameter("MSG_CHANNEL"));
		// Captured once here: if the request's file bytes are replaced after construction,
		// getPostFile still returns the array reference fetched at this point.
		mFileByte = mRequest.getFileByte();
	}

	@Override
	public void onResult(int errorNo, Response data, String errMsg) {
		
	}

	@Override
	public String getRequestInfo() {
		JSONObject obj = new JSONObject();
		try {
			if (mRequest != null) {
				obj.put(CUSTOMER, mRequest.getCustom());
				obj.put(UPLOADFILE, mRequest.getUploadFileName());
				obj.put(UNIVERSITY, mRequest.getCustUniversity());
				obj.put(COLLEGE, mRequest.getCustCollege());
				obj.put(MAJORS, mRequest.getCustMajors());
				obj.put(ENTERYEAR, mRequest.getCustEnterYear());

				// Channel, channel id and counter quantity are added only when non-null, so their
				// keys are left out rather than sent empty.
				if (mRequest.getChannel() != null) {
					obj.put(CHANNEL, mRequest.getChannel());
				}

				if (mRequest.getChannelId() != null) {
					obj.put(CHANNEL_ID, mRequest.getChannelId());
				}
				
				   if (mRequest.getCounterQuantity() != null) {
		                obj.put(COUNTERQUANTITY, mRequest.getCounterQuantity());
		            }				
				
				obj.put(MSGCHANNEL, mRequest.getMsgChannel());
		        obj.put(LAT, mRequest.getLat());
		        obj.put(LON, mRequest.getLon());
			}
			
		} catch (Exception e) {
			// A failed put is logged and the object built so far is still serialised, so keys
			// added before the failure are still sent.
			WinLog.e(e);
		}
		return obj.toString();
	}

	@Override
    public int getProtocalType() {
        return 0;
    }

	@Override
	public byte[] getPostFile() {
		return mFileByte;
	}

}
