/*
 * Parses a shop-search response: from the JSON text in params[1] it reads "error", "message" and
 * the raw "shops" string. It turns that string into shopsData with Shops.parse, then reads
 * "shopcount" as text.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.Shops;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpShopQueryDataTask extends HttpDataConnet {

    String shops = "";
    private String error = "";
    private String message = "";
    /**
     * getShopsData returns this live list, which is replaced on each parse that gets past the
     * shops key.
     */
    private ArrayList<Shops> shopsData = new ArrayList<>();
    /**
     * Kept as a string exactly as getString returns it, so a numeric 12 in the JSON comes back as
     * "12".
     */
    String shopcount="";

    public HttpShopQueryDataTask(Handler handler, int httpCmd) {
        super(handler, httpCmd);
    }

    public String getShopcount() {
        return shopcount;
    }

    public void setShopcount(String shopcount) {
        this.shopcount = shopcount;
    }

    public String getShops() {
        return shops;
    }

    public void setShops(String shops) {
        this.shops = shops;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ArrayList<Shops> getShopsData() {
        return shopsData;
    }

    public void setShopsData(ArrayList<Shops> shopsData) {
        this.shopsData = shopsData;
    }

    @Override
    public void responDataParse(Object... params) {
        String info = (String) params[1];
        JSONObject jObj;
        try {
            jObj = new JSONObject(info);
            if (jObj != null && !jObj.equals("[]")) {
                error = jObj.getString("error");
                message = jObj.getString("message");
                shops = jObj.getString("shops");
                // Shops are parsed before "shopcount" is read, so a response without shopcount
                // still updates shopsData. getString then throws and shopcount keeps its old
                // value, for example "" before any complete parse.
                shopsData=Shops.parse(shops);
                shopcount=jObj.getString("shopcount");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
