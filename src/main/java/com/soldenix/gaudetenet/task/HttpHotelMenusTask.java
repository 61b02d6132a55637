/*
 * Parses a hotel-menus response: the JSON text in params[1] yields "error", "message" and the raw
 * "menus" string, which Menus.parse turns into menusList.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.Menus;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHotelMenusTask extends HttpDataConnet {


    String error = "";
    String message = "";
    String menus = "";
    /**
     * Each successful parse replaces this list outright rather than appending to it, so the list
     * reflects only the latest response.
     */
    private ArrayList<Menus> menusList = new ArrayList<Menus>();

    public HttpHotelMenusTask(Handler handler, int httpCmd) {
        super(handler, httpCmd);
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

    public String getMenus() {
        return menus;
    }

    public void setMenus(String menus) {
        this.menus = menus;
    }

    public ArrayList<Menus> getMenusList() {
        return menusList;
    }

    public void setMenusList(ArrayList<Menus> menusList) {
        this.menusList = menusList;
    }

    @Override
    public void responDataParse(Object... params) {
        // A non-String here fails the cast with an exception the catch below does not handle.
        String info = (String) params[1];
        JSONObject jObj;
        try {
            jObj = new JSONObject(info);
            if (jObj != null && !jObj.equals("[]")) {

                error = jObj.getString("error");
                message = jObj.getString("message");
                // The value is stored as text even when the JSON value is an array, because
                // getString returns the value's string form. A missing key throws before menusList
                // is touched.
                menus = jObj.getString("menus");
                //数据解析
                menusList = Menus.parse(menus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
