/*
 * Holds the text fields of one photo record tied to a hotel_id, filled from json-lib or org.json
 * objects by two parseJsonData overloads that read the same eight keys. parse converts a JSON
 * array text into a list through the org.json overload, making one new instance per element.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;
import com.zenmerel.wkxannotationlib.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import net.sf.json.JSONException;
import net.sf.json.JSONObject;

import org.json.JSONArray;

/**
 * 酒店相册信息
 */
public class HotelPhotos implements Serializable, JsonInterface {
	private static final long serialVersionUID = -8605724629373363305L;
	private String photo_id = "";
	private String hotel_id = "";
	private String title = "";
	private String photo = "";
	private String size = "";
	private String closed = "";
	private String clientip = "";
	private String dateline = "";

	public String getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(String photo_id) {
		this.photo_id = photo_id;
	}

	public String getHotel_id() {
		return hotel_id;
	}

	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getClosed() {
		return closed;
	}

	public void setClosed(String closed) {
		this.closed = closed;
	}

	public String getClientip() {
		return clientip;
	}

	public void setClientip(String clientip) {
		this.clientip = clientip;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	/**
	 * This json-lib overload is outside JsonInterface and is selected when the argument is a
	 * net.sf.json.JSONObject. A missing key throws and is printed, leaving that field and the
	 * later ones as they were.
	 */
	public void parseJsonData(JSONObject jo) {
		try {
			photo_id = jo.getString("photo_id");
			hotel_id = jo.getString("hotel_id");
			title = jo.getString("title");
			photo = jo.getString("photo");
			size = jo.getString("size");
			closed = jo.getString("closed");
			clientip = jo.getString("clientip");
			dateline = jo.getString("dateline");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<HotelPhotos> parse(String info) {
		ArrayList<HotelPhotos> data = new ArrayList<HotelPhotos>();
		// Input for which Utils.isEmpty is true skips parsing and yields an empty list. Otherwise
		// a JSONException from the array text, or from an element that is not an object, ends the
		// loop and returns the photos parsed before it.
		if(!Utils.isEmpty(info)) {
			try {
				JSONArray json = new JSONArray(info);
				for (int i = 0; i < json.length(); i++) {
					org.json.JSONObject jsonObj = json.getJSONObject(i);
					HotelPhotos photo = new HotelPhotos();
					photo.parseJsonData(jsonObj);
					data.add(photo);
				}
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}
		return data;
	}

	@Override
	public String pageJsonData(org.json.JSONObject jo) {
		return null;
	}

	/**
	 * This org.json overload is the one parse uses. It mirrors the json-lib overload key for key,
	 * so both must be edited together when the keys change.
	 */
	@Override
	public void parseJsonData(org.json.JSONObject jo) {
		try {
			photo_id = jo.getString("photo_id");
			hotel_id = jo.getString("hotel_id");
			title = jo.getString("title");
			photo = jo.getString("photo");
			size = jo.getString("size");
			closed = jo.getString("closed");
			clientip = jo.getString("clientip");
			dateline = jo.getString("dateline");
		} catch (org.json.JSONException e) {
			e.printStackTrace();
		}
	}
}
