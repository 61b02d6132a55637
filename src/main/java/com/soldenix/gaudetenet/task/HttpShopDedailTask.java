/*
 * Parses a shop-detail response: the JSON text in params[1] supplies "error", "message" and the
 * nested "shop" object, which is parsed into a fresh Shop that then becomes shopData.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.Shop;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpShopDedailTask extends HttpDataConnet {


    String error = "";
    String message = "";
    String shop = "";
    /**
     * Starts as a new Shop, so getShopData returns an object before any response arrives.
     */
    private Shop shopData = new Shop();

    public HttpShopDedailTask(Handler handler, int httpCmd) {
        super(handler, httpCmd);
    }

    public Shop getShopData() {
        return shopData;
    }

    public void setShopData(Shop shopData) {
        this.shopData = shopData;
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

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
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
                shop = jObj.getString("shop");
                // The parse goes into a separate Shop that is assigned only afterwards. If
                // parseJsonData throws JSONException, shopData keeps the previous object, and a
                // reference obtained earlier from getShopData is never modified by this method.
                Shop data = new Shop();
                data.parseJsonData(new JSONObject(shop));
                shopData = data;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
