/*
 * Decodes a photo-list response into BusPhotos objects through BusPhotos.getDTOList, and keeps
 * that list plus the raw photos string, error and message for callers. Fields are overwritten in
 * the order error, message, photos, photosData, so a missing key stops the update part-way and
 * leaves the rest at their previous values.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.BusPhotos;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpBusPhotosTask extends HttpDataConnet{
	String photos = "";
	String error = "";
	String message = "";
	private ArrayList<BusPhotos> photosData = new ArrayList<>();
	public HttpBusPhotosTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}
	public String getPhotos() {
		return photos;
	}
	public void setPhotos(String photos) {
		this.photos = photos;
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
	public ArrayList<BusPhotos> getPhotosData() {
		return photosData;
	}
	public void setPhotosData(ArrayList<BusPhotos> photosData) {
		this.photosData = photosData;
	}

	@Override
	public void responDataParse(Object... param) {
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			error = json.getString("error");
			message = json.getString("message");
			photos = json.getString("photos");
			// There is no empty check here, unlike the advert task, so the raw "photos" text goes
			// straight to getDTOList once the three keys are read.
			photosData = BusPhotos.getDTOList(photos);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
