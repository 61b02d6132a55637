/*
 * Turns JSON into album photo records: parse walks a JSON array text, makes one object per element
 * and lets parseJsonData copy four string keys into fields that start as empty strings, so unread
 * keys give "" rather than null.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One photo of a case album.
 */
public class CaseAlbumPhoto implements Serializable, JsonInterface {

	private static final long serialVersionUID = -8105630724409361572L;
	String photo_id = "";
	String album_id = "";
	String title = "";
	String photo = "";

	public String getPhoto() {
		return photo;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// The first missing key leaves it and the later fields unchanged.
		try {
			photo_id = jo.getString("photo_id");
			album_id = jo.getString("album_id");
			title = jo.getString("title");
			photo = jo.getString("photo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<CaseAlbumPhoto> parse(String jsonString) {
		ArrayList<CaseAlbumPhoto> list = new ArrayList<CaseAlbumPhoto>();
		try {
			// Never returns null: invalid text gives an empty list, and an element that is not an
			// object ends the loop with the earlier photos kept, e.g. [{…}, 5] gives one photo.
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				CaseAlbumPhoto data = new CaseAlbumPhoto();
				data.parseJsonData(array.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
