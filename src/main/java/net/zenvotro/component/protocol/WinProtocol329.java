/*
 * Builds protocol 329 as a post request whose JSON body describes a message from a user, with
 * image size, an uploadFile value, contact and discussion objects and a contact id. The file
 * content travels separately as bytes. Body values come from an M329Request when one is given,
 * otherwise from the long constructor. getPostFile returns whatever setFileByte stored last, or
 * null if it was never called.
 */
package net.zenvotro.component.protocol;

import android.content.Context;

import net.zenvotro.component.protocol.p3xx.model.M329Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONObject;

public class WinProtocol329 extends WinProtocolBase {
    private static final String USER = "user";
    private static final String USERTYPE = "usertype";
    private static final String MESSAGETYPE = "messagetype";
    private static final String IMGWIDTH = "imgwidth";
    private static final String IMGHEIGHT = "imgheight";
    private static final String UPLOADFILE = "uploadFile";
    private static final String CONTACT = "contact";
    private static final String DISCUSSION = "discussion";
    private static final String CONTACT_ID = "contact_id";
    private String mUser;
    private String mUsertype;
    private String mMessagetype;
    private String mImgwidth;
    private String mImgheight;
    private String mUploadFile;
    /**
     * Sent as nested JSON objects under contact and discussion, not as strings.
     */
    private JSONObject mContact;
    private JSONObject mDiscussion;
    private String mContactId;
    private M329Request mRequest;
    private byte[] mFileBytes;
    
    /**
     * With a request object, getRequestInfo reads only its getters and ignores the individual
     * fields.
     */
    public WinProtocol329(Context context, M329Request request) {
        super(context);
        PID = 329;
        this.mRequest = request;
    }
    
    public WinProtocol329(Context context, String user, String usertype, String messagetype, String imgwidth,
            String imgheight, String uploadFile, JSONObject contact, JSONObject discussion, String contactId) {
        super(context);
        PID = 329;
        this.mUser = user;
        this.mUsertype = usertype;
        this.mMessagetype = messagetype;
        this.mImgwidth = imgwidth;
        this.mImgheight = imgheight;
        this.mUploadFile = uploadFile;
        this.mContact = contact;
        this.mDiscussion = discussion;
        this.mContactId = contactId;
    }
    
    
    @Override
    public void onResult(int protocolType, Response response, String extra) {
        
    }

    @Override
    public int getProtocalType() {
        // 0 is the value Protocol uses for post requests, which matches the file bytes returned by
        // getPostFile.
        return 0;
    }

    @Override
    public String getRequestInfo() {
        // Unlike protocol 204, every key is put without a check. An empty string is kept, but
        // org.json removes a key whose value is null, so a null user leaves no user key at all.
        JSONObject js =  new JSONObject();
        try {
            if(this.mRequest != null) {
                js.put(USER, this.mRequest.getUser());
                js.put(USERTYPE, this.mRequest.getUsertype());
                js.put(MESSAGETYPE, this.mRequest.getMessagetype());
                js.put(IMGWIDTH, this.mRequest.getImgwidth());
                js.put(IMGHEIGHT, this.mRequest.getImgheight());
                js.put(UPLOADFILE, this.mRequest.getUploadFile());
                js.put(CONTACT, this.mRequest.getContact());
                js.put(DISCUSSION, this.mRequest.getDiscussion());
                js.put(CONTACT_ID, this.mRequest.getContactId());
            }else {
                js.put(USER, this.mUser);
                js.put(USERTYPE, this.mUsertype);
                js.put(MESSAGETYPE, this.mMessagetype);
                js.put(IMGWIDTH, this.mImgwidth);
                js.put(IMGHEIGHT, this.mImgheight);
                js.put(UPLOADFILE, this.mUploadFile);
                js.put(CONTACT, this.mContact);
                js.put(DISCUSSION, this.mDiscussion);
                js.put(CONTACT_ID, this.mContactId);
            }
        }catch (Exception e) {
            // A failing put is logged and the partly filled body is still returned.
            WinLog.e(e);
        }
        return js.toString();
    }
    
    @Override
    public byte[] getPostFile() {
        return mFileBytes;
    }
    
    /**
     * Keeps a reference to the caller's array, so later changes to it show up in the posted bytes.
     */
    public void setFileByte(byte[] fileBytes) {
        this.mFileBytes = fileBytes;
    }
    

}
