/*
 * Parses a hotel-detail response: responDataParse reads the JSON text in params[1], stores its
 * "error" and "message" strings, and passes the nested "hotel" object to the HotelDedail held in
 * data.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.HotelDedail;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHotelDedailTask extends HttpDataConnet {


    private String error = "";
    private String message = "";
    private String hotel = "";
    /**
     * One instance is reused across parses, because parseJsonData is called on it in place, so a
     * reference taken from getData is this same object.
     */
    private HotelDedail data = new HotelDedail();

    public HttpHotelDedailTask(Handler handler, int httpCmd) {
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

    public HotelDedail getData() {
        return data;
    }

    public void setData(HotelDedail data) {
        this.data = data;
    }

    @Override
    public void responDataParse(Object... params) {
        // A null body skips parsing and leaves every field as it was. A non-String at index 1, or
        // fewer than two params, throws an exception the catch below does not handle.
        String info = (String) params[1];
        JSONObject jObj;
        try {
            if (info != null) {
                jObj = new JSONObject(info);
                // getString throws on a missing key, so a response without "hotel" still updates
                // error and message but leaves data untouched.
                error = jObj.getString("error");
                message = jObj.getString("message");
                hotel = jObj.getString("hotel");
                data.parseJsonData(new JSONObject(hotel));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
