/*
 * Builds the paged message-box request and declares that its response parses into a WinPojoPager
 * of Item370PushMsg. Every value comes from the MsgBoxRequest passed to the constructor.
 * getParameter and getPostBody each read it again on every call, so the map and the JSON body
 * carry the same keys. The map turns every value into a string. The body keeps page number, page
 * size and operator in whatever type their getters return.
 */
package net.zenvotro.component.protocol.retailexpress.msg;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import net.zenvotro.component.protocol.datamodle.Item370PushMsg;
import net.zenvotro.component.protocol.p3xx.model.MsgBoxRequest;
import net.zenvotro.component.protocol.retailexpress.datamodle.WinPojoPager;
import net.zenvotro.winbase.libadapter.newframe.ResponseData;

public class WinMsgBoxProtocol extends WinMsgProtocol<WinPojoPager<Item370PushMsg>> {

    /**
     * Held for the object's lifetime and read by both builders, so a null request makes either
     * builder throw on its first getter call.
     */
    private MsgBoxRequest mRequest;

    public WinMsgBoxProtocol(MsgBoxRequest request) {
        mRequest = request;
    }

    @Override
    protected String getUrl() {
        return "api-ms/hph/messages/api/1009/v1/box";
    }

    @Override
    protected HashMap<String, String> getParameter() {
        HashMap<String, String> params = new HashMap<>();
        String usrname = mRequest.getUsername();
        String mobileNo = mRequest.getMobileNum();
        // fall back to the mobile number when no user name is set
        if (!TextUtils.isEmpty(usrname)){
            params.put(USER_NAME, usrname);
        } else if (!TextUtils.isEmpty(mobileNo)){
            params.put(USER_NAME, mobileNo);
        }
        // Unlike user name, keyword and filter, the count, current-page and paging keys are always
        // present; the "" + concatenation turns each value into a string, so a null object value
        // would be sent as the text null.
        params.put(TOTAL_COUNT, "" + mRequest.getTotalCount());
        if (!TextUtils.isEmpty(mRequest.getKeyword())) {
            params.put(KEYWORD, mRequest.getKeyword());
        }
        params.put(PAGE, "" + mRequest.getCurPage());
        if (!TextUtils.isEmpty(mRequest.getFilter())){
            params.put(FILTER, mRequest.getFilter());
        }
        params.put(PAGE_NO, "" + mRequest.getPageNo());
        params.put(PAGE_SIZE, "" + mRequest.getPageSize());
        params.put(OPERATOR, "" + mRequest.getOperator());
        return params;
    }

    @Override
    protected JsonObject getPostBody(){
        JsonObject result = new JsonObject();
        String usrname = mRequest.getUsername();
        String mobileNo = mRequest.getMobileNum();
        // Applies the same choice as getParameter: user name first, then mobile number; with both
        // empty, for example "" and null, no usr member is added at all.
        if (!TextUtils.isEmpty(usrname)){
            result.addProperty(USER_NAME, usrname);
        } else if (!TextUtils.isEmpty(mobileNo)){
            result.addProperty(USER_NAME, mobileNo);
        }
        result.addProperty(TOTAL_COUNT, "" + mRequest.getTotalCount());
        if (!TextUtils.isEmpty(mRequest.getKeyword())) {
            result.addProperty(KEYWORD, mRequest.getKeyword());
        }
        result.addProperty(PAGE, "" + mRequest.getCurPage());
        if (!TextUtils.isEmpty(mRequest.getFilter())){
            result.addProperty(FILTER, mRequest.getFilter());
        }
        // addProperty picks its overload from the getter's return type, so these three can appear
        // in the body as JSON numbers while the map sends them as strings.
        result.addProperty(PAGE_NO, mRequest.getPageNo());
        result.addProperty(PAGE_SIZE, mRequest.getPageSize());
        result.addProperty(OPERATOR, mRequest.getOperator());
        return result;

    }

    @Override
    protected byte getProtocolType() {
        return 1;
    }

    @Override
    protected Type getPojoType() {
        return new TypeToken<ResponseData<WinPojoPager<Item370PushMsg>>>() {
        }.getType();
    }

    /**
     * Wire keys shared by the map and the body; PAGE writes curpage while PAGE_NO writes pageNo,
     * so every request carries both page fields.
     */
    private static final String TOTAL_COUNT = "totalcount";
    private static final String KEYWORD = "keyword";
    private static final String PAGE = "curpage";
    private static final String FILTER = "filter";
    private static final String PAGE_NO = "pageNo";
    private static final String PAGE_SIZE = "pageSize";
    private static final String OPERATOR = "operator";
    private static final String USER_NAME = "usr";
}
