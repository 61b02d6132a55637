/*
 * Parses a shop-case response: responDataParse reads "error", "message" and the raw "cases" string
 * from the JSON text in params[1], then replaces shopsData with the list ShopCase.parse builds
 * from that string.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.ShopCase;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpShopCaseTask extends HttpDataConnet {

    String cases = "";
    private String error = "";
    private String message = "";
    /**
     * getShopsData returns this live list. It is swapped for whatever ShopCase.parse returns, so a
     * reference taken earlier is no longer the one the getter returns.
     */
    private ArrayList<ShopCase> shopsData = new ArrayList<ShopCase>();

    public HttpShopCaseTask(Handler handler, int httpCmd) {
        super(handler, httpCmd);
    }

    public String getCases() {
        return cases;
    }

    public void setCases(String cases) {
        this.cases = cases;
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

    public ArrayList<ShopCase> getShopsData() {
        return shopsData;
    }

    public void setShopsData(ArrayList<ShopCase> shopsData) {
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
                // If "cases" is missing, getString throws and shopsData stays as before, while
                // error and message already hold the new values.
                cases = jObj.getString("cases");
                shopsData = ShopCase.parse(cases);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
