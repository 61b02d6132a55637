/*
 * Parses a hotel-list response: responDataParse reads "error", "message", "hotelcount" and
 * "hotels" from the JSON text in params[1]. It rebuilds hotelList with Hotel.parse only when the
 * hotels text is not an empty array. The count stays a string, exactly as getString returned it.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.Hotel;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHotelTask extends HttpDataConnet {

    private String hotels = "";
    private String hotelcount = "";
    private String error = "";
    private String message = "";
    /**
     * When a response carries an empty hotels array, the parse below is skipped rather than
     * clearing this list, so it keeps its previous contents.
     */
    private ArrayList<Hotel> hotelList = new ArrayList<Hotel>();


    public HttpHotelTask(Handler handler, int httpCmd) {
        super(handler, httpCmd);
    }

    public ArrayList<Hotel> getHotelList() {
        return hotelList;
    }

    public void setHotelList(ArrayList<Hotel> hotelList) {
        this.hotelList = hotelList;
    }

    public String getHotels() {
        return hotels;
    }

    public void setHotels(String hotels) {
        this.hotels = hotels;
    }

    public String getHotelcount() {
        return hotelcount;
    }

    public void setHotelcount(String hotelcount) {
        this.hotelcount = hotelcount;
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


    @Override
    public void responDataParse(Object... params) {
        String info = (String) params[1];
        JSONObject jObj;
        try {
            jObj = new JSONObject(info);
            if (jObj != null && !jObj.equals("[]")) {
                error = jObj.getString("error");
                message = jObj.getString("message");
                hotelcount = jObj.getString("hotelcount");
                hotels = jObj.getString("hotels");
                //数据解析
                if (hotels != null && !hotels.equals("[]")) {
                    hotelList = Hotel.parse(hotels);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
