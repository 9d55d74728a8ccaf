/*
 * Turns one order JSON object into display fields: order number, total and paid amounts, formatted
 * create and delivery times, status, receiver, a dealer and a saler record, and the image URLs of
 * the ordered products. Parsing goes top to bottom inside nested try blocks. A JSONException, a
 * NumberFormatException or any other exception is logged, and every field after the failing step
 * keeps its default.
 */
package net.zenvotro.component.protocol.p7xx.model;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.zenvotro.winbase.libadapter.winkeep.Dealer;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderItem {
    public String orderNo;

    public double mMoney;

    public double mFactMoney;

    public int status;

    public String mName;

    public ArrayList<String> mWareImages = new ArrayList<String>();

    public String receiveid;

    public String createtime;

    public String deliverytime;
    
    public Dealer saler;

    public Dealer dealer;
    public String receiveaddress;
    public JSONArray jsonArray;

    public OrderItem() {

    }

    public OrderItem(JSONObject jsonOrderItem) throws JSONException {
    	
    	try{
	        try {
	            orderNo = jsonOrderItem.getString("orderNo");
	            String tolalPrice = jsonOrderItem.getString("totalprice");
	            if (!tolalPrice.equals("")) {
	                mMoney = Double.valueOf(tolalPrice);
	            } else {
	                mMoney = 0;
	            }
	            
	            tolalPrice = jsonOrderItem.getString("othertotalprice");
	            // An empty "othertotalprice" falls back to the total: "88.5" and "" give mMoney
	            // and mFactMoney both 88.5.
	            if (!tolalPrice.equals("")) {
	                mFactMoney = Double.valueOf(tolalPrice);
	            } else {
	                mFactMoney = mMoney;
	            }
	
	            // The pattern has a leading and a trailing space, so each formatted time carries
	            // them; the JSON values are epoch milliseconds.
	            SimpleDateFormat sdf = new SimpleDateFormat(" yyyy-MM-dd HH:mm:ss ");
	            String time  = jsonOrderItem.optString("createtime");
	            // A missing createtime gives "", and Long.parseLong then throws, so status,
	            // receiver, dealer, saler and images are left unset.
	            createtime = sdf.format(new Date(Long.parseLong(time)));
	            
	            time  = jsonOrderItem.optString("deliverytime");
	            if (!TextUtils.isEmpty(time)) {
	            	deliverytime = sdf.format(new Date(Long.parseLong(time)));
	            }
	            
	            status = jsonOrderItem.getInt("status");
	
	            receiveid = jsonOrderItem.getString("receiveid");
	            receiveaddress = jsonOrderItem.optString("receiveaddress", "");
	            
	            //影子门店
	            JSONObject JsonDealer = jsonOrderItem.optJSONObject("dealer");
	            // dealer and saler are always created once parsing reaches them, even when the
	            // JSON has no such object, so their fields can be read without a null check on the
	            // object.
	            dealer = new Dealer();
	            if (JsonDealer != null) {
		            dealer.dealerId = JsonDealer.optString("dealerId", "");
		            dealer.name = JsonDealer.optString("name", "");
		            dealer.address = JsonDealer.optString("address", "");
		            dealer.contact = JsonDealer.optString("contact", "");
		            dealer.number = JsonDealer.optString("number", "");
		            dealer.distance = JsonDealer.optString("distance", "");
	            }
	            mName = dealer.name;
	            
	            //导购
	            JSONObject JsonSalerItem= jsonOrderItem.optJSONObject("saler");
	            saler = new Dealer();
	            if (JsonSalerItem != null) {
		            // The saler's id comes from "salerId" and is stored in the same dealerId
		            // field.
		            saler.dealerId = JsonSalerItem.optString("salerId", "");
		            saler.name = JsonSalerItem.optString("name", "");
		            saler.address = JsonSalerItem.optString("address", "");
		            saler.contact = JsonSalerItem.optString("contact", "");
		            saler.number = JsonSalerItem.optString("number", "");
		            saler.distance = JsonSalerItem.optString("distance", "");
	            }
	            
	            // getJSONArray throws when "products" is absent, leaving jsonArray null and
	            // mWareImages empty. A product without "imageurl" stops the loop, keeping the URLs
	            // gathered before it.
	            jsonArray = jsonOrderItem.getJSONArray("products");
	
	            for (int i =0; jsonArray != null && i < jsonArray.length(); i++) {
	                JSONObject jWareItem = jsonArray.getJSONObject(i);
	                mWareImages.add(jWareItem.getString("imageurl"));
	            }		
	        }catch(JSONException ex){
	        	WinLog.e(ex);
	        }
    	}
    	catch(RuntimeException ex){
    		WinLog.e(ex);
    	} catch (Exception ex) {
    		WinLog.e(ex);
		}
    }
}
