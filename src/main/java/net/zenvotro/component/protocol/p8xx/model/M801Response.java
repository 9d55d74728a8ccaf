/*
 * Parses a JSON text into a list of Dealer records, each with an id, a name and ProductItem
 * objects built from its nested productList array. All parsing happens in the constructor, and
 * getDealers only returns the result. A JSONException at any point stops parsing and prints a
 * stack trace, and any dealers added before the failure are kept.
 */
package net.zenvotro.component.protocol.p8xx.model;

import java.util.ArrayList;
import java.util.List;

import net.zenvotro.component.protocol.p7xx.model.ProductItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class M801Response {

    /**
     * Stays null when the JSON has no dealerList key or parsing fails before the list is created.
     * Otherwise it holds one Dealer per array element, in array order.
     */
    private List<Dealer> mDealers;

    public M801Response(String contents) {
        try {
            JSONObject jo = new JSONObject(contents);
            if (jo.has("dealerList")) {
                // The dealerList value is fetched as a string and parsed again as an array,
                // whereas productList below is read directly with getJSONArray.
                JSONArray ja = new JSONArray(jo.getString("dealerList"));
                mDealers = new ArrayList<Dealer>();
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jsonDealer = ja.getJSONObject(i);
                    Dealer dealer = new Dealer();
                    if (jsonDealer.has("dealerId")) {
                        dealer.dealerId = jsonDealer.optString("dealerId");
                    }
                    if (jsonDealer.has("dealerName")) {
                        dealer.dealerName = jsonDealer.optString("dealerName");
                    }
                    if (jsonDealer.has("productList")) {
                        // prodItems is created only when productList is present, so a missing key
                        // leaves it null while an empty array gives an empty list.
                        dealer.prodItems = new ArrayList<ProductItem>();
                        JSONArray prodArray = jsonDealer.getJSONArray("productList");
                        for (int j = 0; j < prodArray.length(); j++) {
                            ProductItem item = new ProductItem(prodArray.getJSONObject(j));
                            dealer.prodItems.add(item);
                        }
                    }
                    mDealers.add(dealer);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public List<Dealer> getDealers() {
        return this.mDealers;
    }


    public static class Dealer {
        String dealerId;
        String dealerName;
        List<ProductItem> prodItems;
        /**
         * Never read from the JSON; it starts false and changes only through setShowTip.
         */
        boolean isShowTip = false;

        public String getDealerId() {
            return dealerId;
        }

        public String getDealerName() {
            return dealerName;
        }

        public List<ProductItem> getProdItems() {
            return prodItems;
        }

        public boolean isShowTip() {
            return isShowTip;
        }

        public void setShowTip(boolean showTip) {
            isShowTip = showTip;
        }
    }

}
