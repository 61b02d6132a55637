/*
 * Holds the text fields of one hall photo record and fills them from either json-lib (net.sf.json)
 * or org.json objects, through two parseJsonData overloads that read the same eight keys. parse
 * turns a JSON array text into a list using the org.json overload, while HotelHalls uses the
 * json-lib overload for its single "photo" object.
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
 * 酒店厅房相册信息
 */
public class HotelHallsPhotos implements Serializable, JsonInterface {
	private static final long serialVersionUID = -8605724629373363305L;
	private String photo_id = "";
	private String hall_id = "";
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

	public String getHall_id() {
		return hall_id;
	}

	public void setHall_id(String hall_id) {
		this.hall_id = hall_id;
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
	 * This json-lib overload is not part of JsonInterface; it is chosen when the argument's static
	 * type is net.sf.json.JSONObject. A missing key throws net.sf.json.JSONException, which is
	 * printed, leaving that field and the later ones unchanged.
	 */
	public void parseJsonData(JSONObject jo) {
		try {
			photo_id = jo.getString("photo_id");
			hall_id = jo.getString("hall_id");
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

	public static ArrayList<HotelHallsPhotos> parse(String info) {
		ArrayList<HotelHallsPhotos> data = new ArrayList<HotelHallsPhotos>();
		// Input for which Utils.isEmpty is true returns an empty list without parsing. Otherwise
		// each array element becomes one photo; a JSONException stops the loop and the photos read
		// so far are returned.
		if(!Utils.isEmpty(info)) {
			try {
				JSONArray json = new JSONArray(info);
				for (int i = 0; i < json.length(); i++) {
					org.json.JSONObject jsonObj = json.getJSONObject(i);
					HotelHallsPhotos photo = new HotelHallsPhotos();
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
	 * This org.json overload is required by JsonInterface and is the one parse calls. It reads the
	 * same keys and fails the same way as the json-lib overload, so a change to the key list must
	 * be made in both.
	 */
	@Override
	public void parseJsonData(org.json.JSONObject jo) {
		try {
			photo_id = jo.getString("photo_id");
			hall_id = jo.getString("hall_id");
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
