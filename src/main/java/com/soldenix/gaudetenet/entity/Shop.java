package com.soldenix.gaudetenet.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop detail: the Shops record plus "info", the HTML introduction.
 */
public class Shop extends Shops {

	private static final long serialVersionUID = -2816790315474209967L;
	String info = "";

	public String getInfo() {
		return info;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		super.parseJsonData(jo);
		// Read on its own, so a missing "info" leaves only it unchanged.
		try {
			info = jo.getString("info");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
