/*
 * Turns a product-list query for protocol 701 into one JSON string, built from paging values and
 * filters read from an M701Request. getRequestInfo reads the current mRequest, mPageNo and
 * mPageSize on every call, so the setters change what the next call produces. Numbers are sent as
 * text and list filters are joined with underscores. Absent main filters become empty strings, so
 * their keys are always present, while five optional fields are left out when empty.
 */
package net.zenvotro.component.protocol.p7xx;

import android.content.Context;
import android.text.TextUtils;

import net.zenvotro.component.protocol.p7xx.model.M701Request;
import net.zenvotro.winbase.parser.Response;
import net.zenvotro.winbase.protocol.WinProtocolBase;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WinProtocol701 extends WinProtocolBase {

    private M701Request mRequest;
	private int mPageNo;
	private int mPageSize;

    /**
     * This constructor leaves mRequest null and both page values 0. setRequest must supply a
     * request before getRequestInfo runs, because that method reads mRequest without a null check.
     */
    public WinProtocol701(Context context) {
        super(context);

        PID = 701;
    }

    public WinProtocol701(Context context,M701Request request, int pageNo, int pageSize) {
        // Delegates to the one-argument constructor so PID is assigned in one place.
        this(context);

        mRequest=request;
		mPageNo=pageNo;
		mPageSize=pageSize;
    }
    @Override
    public int getProtocalType() {
        return 1;
    }

    @Override
    public void onResult(int protocolId, Response response, String status) {
    }

    @Override
    public String getRequestInfo() {
        JSONObject json = new JSONObject();
        try {
            // Paging goes out as decimal text; for example, page 2 of size 20 gives "pageNo":"2"
            // and "pageSize":"20".
            json.put("pageNo", Integer.toString(mPageNo));
            json.put("pageSize", Integer.toString(mPageSize));
            // A null or empty category code is sent as "" so the catCode key is present either
            // way.
            if(!TextUtils.isEmpty(mRequest.getCateCode())){
                json.put("catCode", mRequest.getCateCode());
            }else{
                json.put("catCode", "");
            }
            if(mRequest.getBrands()!=null){
                // Joins the brands with underscores. ["a","b"] first builds "a_b_", and the check
                // below removes the trailing underscore to give "a_b". An empty list leaves the
                // buffer empty and sends "".
                StringBuffer brandBuffer=new StringBuffer();
                for(String b:mRequest.getBrands()){
                    brandBuffer.append(b).append("_");
                }
                if(brandBuffer.length()>0&&brandBuffer.charAt(brandBuffer.length()-1)=='_'){
                    brandBuffer.deleteCharAt(brandBuffer.length()-1);
                }
                json.put("brand", brandBuffer.toString());
            }else{
                json.put("brand", "");
            }
            if(mRequest.getAttris()!=null){
                // Attributes are joined the same way as brands, so ["x","y"] becomes "x_y" and an
                // empty list becomes "".
                StringBuffer attriBuffer=new StringBuffer();
                for(String a:mRequest.getAttris()){
                    attriBuffer.append(a).append("_");
                }
                if(attriBuffer.length()>0&&attriBuffer.charAt(attriBuffer.length()-1)=='_'){
                    attriBuffer.deleteCharAt(attriBuffer.length()-1);
                }
                json.put("attribute", attriBuffer.toString());
            }else{
                json.put("attribute", "");
            }

            // Prices use Double.toString, so a minimum of 10 is sent as "10.0".
            json.put("minPrice",Double.toString(mRequest.getMinPrice()));
            json.put("maxPrice",Double.toString(mRequest.getMaxPrice()));
            if(!TextUtils.isEmpty(mRequest.getKeyword())){
                json.put("keyword", mRequest.getKeyword());
            }else{
                json.put("keyword", "");
            }
            // type and sort are sent as decimal strings, for example "3".
            json.put("type", Integer.toString(mRequest.getType()));
            json.put("sort", Integer.toString(mRequest.getSort()));

            // userid and dealerId fall back to "" when null or empty, so both keys are always
            // present.
            if (!TextUtils.isEmpty(mRequest.getUserid()))
				json.put("userid", mRequest.getUserid());
			else
				json.put("userid", "");
			
			if (!TextUtils.isEmpty(mRequest.getDealerId()))
				json.put("dealerId",mRequest.getDealerId());
			else
				json.put("dealerId","");
			// These five fields are left out entirely when null or empty, unlike the fields above,
			// which fall back to "".
			if (!TextUtils.isEmpty(mRequest.getObtainType())) {
					json.put("obtainType", mRequest.getObtainType());
			}
			if (!TextUtils.isEmpty(mRequest.getPositionCode())) {
					json.put("positionCode", mRequest.getPositionCode());
			}
			if (!TextUtils.isEmpty(mRequest.getSubBrand())) {
				json.put("subBrand", mRequest.getSubBrand());
			}
            if (!TextUtils.isEmpty(mRequest.getCatName())) {
                json.put("catName", mRequest.getCatName());
            }
            if (!TextUtils.isEmpty(mRequest.getCollect())) {
                json.put("collect", mRequest.getCollect());
            }
        } catch (JSONException e) {
            // On a JSONException the error is logged and the partly filled object is still
            // returned.
            WinLog.e(e);
        }
        return json.toString();
    }
    /**
     * The three setters only affect the next getRequestInfo call; nothing is re-sent here.
     */
    public void setPageNo(int pageNo)
    {
        mPageNo=pageNo;
    }
    public void setPageSize(int pageSize)
    {
        mPageSize=pageSize;
    }
    public void setRequest(M701Request request)
    {
        mRequest=request;
    }

}
