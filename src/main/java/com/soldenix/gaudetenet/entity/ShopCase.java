/*
 * Holds one case-album list row read from JSON, including the owning shop's title and logo: parse
 * makes one object per element of a JSON array text, and parseJsonData copies twelve string keys
 * in a fixed order into fields that start as empty strings. Only album id and title have setters,
 * so the other fields change only through parsing.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One case album row of a list; photos is the album's photo count.
 */
public class ShopCase implements Serializable, JsonInterface {

	/**
	 * Fixed so that serialized rows stay readable; changing it stops Java serialization from
	 * reading rows written with the old value.
	 */
	private static final long serialVersionUID = 3387025167781043290L;
	String album_id = "";
	String shop_id = "";
	String cat_id = "";
	String city_id = "";
	String area_id = "";
	String title = "";
	String photo = "";
	String photos = "";
	String views = "";
	String dateline = "";
	String shop_title = "";
	String shop_logo = "";

	public String getAlbum_id() {
		return album_id;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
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

	public String getPhotos() {
		return photos;
	}

	public String getShop_title() {
		return shop_title;
	}

	public String getShop_logo() {
		return shop_logo;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// The first missing key leaves it and the later fields unchanged.
		try {
			// A missing "shop_title" leaves shop_title and shop_logo empty while the ten earlier
			// fields keep their parsed values.
			album_id = jo.getString("album_id");
			shop_id = jo.getString("shop_id");
			cat_id = jo.getString("cat_id");
			city_id = jo.getString("city_id");
			area_id = jo.getString("area_id");
			title = jo.getString("title");
			photo = jo.getString("photo");
			photos = jo.getString("photos");
			views = jo.getString("views");
			dateline = jo.getString("dateline");
			shop_title = jo.getString("shop_title");
			shop_logo = jo.getString("shop_logo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<ShopCase> parse(String jsonString) {
		ArrayList<ShopCase> list = new ArrayList<ShopCase>();
		try {
			// Never returns null; invalid text gives an empty list, and a non-object element stops
			// the loop, keeping the rows before it.
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				ShopCase data = new ShopCase();
				data.parseJsonData(array.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
