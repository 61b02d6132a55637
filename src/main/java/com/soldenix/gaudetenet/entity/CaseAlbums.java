package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One case album with its photo list, handed to BusinessesPhoto as the "caseTask" extra.
 */
public class CaseAlbums implements Serializable, JsonInterface {

	private static final long serialVersionUID = 6640839152107528814L;
	String album_id = "";
	String shop_id = "";
	String cat_id = "";
	String title = "";
	String photo = "";
	String photos = "";
	String views = "";
	String dateline = "";
	ArrayList<CaseAlbumPhoto> photolist = new ArrayList<CaseAlbumPhoto>();

	public ArrayList<CaseAlbumPhoto> getPhotolist() {
		return photolist;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// The first missing key leaves it and the later fields unchanged; "photolist" is an array.
		try {
			album_id = jo.getString("album_id");
			shop_id = jo.getString("shop_id");
			cat_id = jo.getString("cat_id");
			title = jo.getString("title");
			photo = jo.getString("photo");
			photos = jo.getString("photos");
			views = jo.getString("views");
			dateline = jo.getString("dateline");
			photolist = CaseAlbumPhoto.parse(jo.getString("photolist"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
