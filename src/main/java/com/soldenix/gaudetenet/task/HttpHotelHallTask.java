/*
 * Parses a hotel-halls response: responDataParse builds a JSONObject from the text in params[1],
 * keeps "error", "message" and the raw "halls" string, then replaces hotelHalls with the list
 * HotelHalls.parse builds from that string.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.HotelHalls;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHotelHallTask extends HttpDataConnet {


    String error = "";
    String message = "";
    String halls = "";
    /**
     * getHotelHalls returns an empty list until a parse or the setter replaces it, and it hands
     * out this live list, not a copy.
     */
    private ArrayList<HotelHalls> hotelHalls = new ArrayList<HotelHalls>();

    public HttpHotelHallTask(Handler handler, int httpCmd) {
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

    public String getHalls() {
        return halls;
    }

    public void setHalls(String halls) {
        this.halls = halls;
    }

    public ArrayList<HotelHalls> getHotelHalls() {
        return hotelHalls;
    }

    public void setHotelHalls(ArrayList<HotelHalls> hotelHalls) {
        this.hotelHalls = hotelHalls;
    }

    @Override
    public void responDataParse(Object... params) {
        // Only JSONException is caught, so a non-String at params[1], or fewer than two params,
        // throws out of this method.
        String info = (String) params[1];
        JSONObject jObj;
        try {
            jObj = new JSONObject(info);
            if (jObj != null && !jObj.equals("[]")) {
                error = jObj.getString("error");
                message = jObj.getString("message");
                // The halls value is kept as text and then parsed again. If the key is missing,
                // getString throws: error and message keep their newly read values, while halls
                // and hotelHalls stay unchanged.
                halls = jObj.getString("halls");
                hotelHalls = HotelHalls.parse(halls);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
