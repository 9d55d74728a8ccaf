/*
 * Delivers the result of the address-picking screen (request code 3) to the Cordova callback. The
 * callback gets success with the address as JSON text, or error(0) when the user cancelled or no
 * AddressBook came back. Cordova calls only return true, and jsbridge calls return false.
 */
package net.zenvotro.winwebaction.webaction;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

import net.zenvotro.component.libadapter.wincordova.CordovaCallback;
import net.zenvotro.component.libadapter.winjsbridge.CallBackFunction;
import net.zenvotro.component.libadapter.winwebaction.BaseWebAction;
import net.zenvotro.component.protocol.datamodle.AddressBook;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 选择收货地址 
 *
 */

public class showAddressBook extends BaseWebAction {

   
    /**
     * Request code matched in onActivityResult.
     */
    private static final int CHOICE_ADDRESS_REQUEST_CODE = 3;

    @Override
    public boolean cordova(JSONArray args, CordovaCallback cordovacallback)
            throws JSONException {
        return true;
    }
    
    @Override
    public boolean jsbridge(String jsonStr, CallBackFunction jsbCallback)
            throws Exception {
        return false;
    }
    
    @Override
    public boolean onActivityResult(int requestCode, int resultCode,
            Intent data) {
        if(requestCode == CHOICE_ADDRESS_REQUEST_CODE) {
           
           if(mCordovaCallback != null) {
               AddressBook addressbook = null;
               // A cancelled result, a missing intent or an extra of another type all leave
               // addressbook null and take the error path.
               if(resultCode == Activity.RESULT_OK && data != null) {
                   Parcelable book = data.getParcelableExtra("shopping_addressbook");
                   if(book instanceof AddressBook) {
                       addressbook = (AddressBook) book;
                   }
               }
               if(addressbook == null) {
                   
                   mCordovaCallback.error(0);
               }else {
                   
                   JSONObject obj = addressbook.toJson();
                   
                   mCordovaCallback.success(obj.toString());
               }
           }
           // Code 3 is reported as handled even when no callback is set; every other code returns
           // false.
           return true;
        }
        return false;
    }

   
}
