/*
 * Parses a hotel-photos response: from the JSON text in params[1] it keeps "error", "message" and
 * the raw "photos" string, and turns that string into photoList through
 * NetSfJsonInterface.getHotelPhotosList.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.HotelPhotos;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.utils.NetSfJsonInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHotelPhotosTask extends HttpDataConnet {

    String error = "";
    String message = "";
    String photos = "";
    /**
     * getPhotoList returns this as the live list. After a failed parse it still holds the previous
     * result, or the initial empty list.
     */
    private ArrayList<HotelPhotos> photoList = new ArrayList<HotelPhotos>();


    public HttpHotelPhotosTask(Handler handler, int httpCmd) {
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

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public ArrayList<HotelPhotos> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<HotelPhotos> photoList) {
        this.photoList = photoList;
    }

    @Override
    public void responDataParse(Object... params) {
        String info = (String) params[1];
        JSONObject jObj;
        try {
            // Parse failures are only printed. A malformed body leaves the fields as before, and
            // nothing here records that the failure happened.
            jObj = new JSONObject(info);
            if (jObj != null && !jObj.equals("[]")) {
                error = jObj.getString("error");
                message = jObj.getString("message");
                // This key is read last, so if it is absent, error and message have already been
                // overwritten while photoList is not.
                photos = jObj.getString("photos");
                //数据解析
                photoList = NetSfJsonInterface.getHotelPhotosList(photos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
