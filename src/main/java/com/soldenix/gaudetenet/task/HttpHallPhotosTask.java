/*
 * Decodes a hall-photo response: after error and message are read, NetSfJsonInterface.getDTOList
 * converts the "hallPhotos" text into HotelHallsPhotos entries that replace photoList. A
 * JSONException from the body is printed, and fields from the failing key onward stay unchanged.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.HotelHallsPhotos;
import com.soldenix.gaudetenet.http.HttpDataConnet;
import com.soldenix.gaudetenet.utils.NetSfJsonInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHallPhotosTask extends HttpDataConnet{

	String error = "";
	String message = "";
	String hallPhotos = "";
	private ArrayList<HotelHallsPhotos> photoList = new ArrayList<HotelHallsPhotos>();
	public HttpHallPhotosTask(Handler handler, int httpCmd) {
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
	public ArrayList<HotelHallsPhotos> getPhotoList() {
		return photoList;
	}
	public void setPhotoList(ArrayList<HotelHallsPhotos> photoList) {
		this.photoList = photoList;
	}
	@Override
	public void responDataParse(Object... param) {
		// param[1] should be the body String. org.json's constructor throws JSONException for text
		// that is not a JSON object, and the catch below handles it.
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			if (json != null &&!json.equals("[]")) {
				error = json.getString("error");
				message = json.getString("message");
				hallPhotos = json.getString("hallPhotos");
				photoList =NetSfJsonInterface.getDTOList(hallPhotos);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
