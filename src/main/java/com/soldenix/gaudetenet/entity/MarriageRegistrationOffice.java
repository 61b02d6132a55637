/*
 * Holds one registration office read from JSON: parse turns a JSON array text into a list, one
 * object per element, and parseJsonData copies six string keys into fields that start empty; only
 * title, address and phone have getters.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One marriage registration office.
 */
public class MarriageRegistrationOffice implements Serializable, JsonInterface {

	private static final long serialVersionUID = 2960187244315307155L;
	String dengji_id = "";
	String city_id = "";
	String title = "";
	String addr = "";
	String phone = "";
	String orderby = "";

	public String getTitle() {
		return title;
	}

	public String getAddr() {
		return addr;
	}

	public String getPhone() {
		return phone;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// The first missing key leaves it and the later fields unchanged.
		try {
			// Keys are read in this order, so an object lacking "addr" keeps dengji_id, city_id
			// and title but leaves addr, phone and orderby as "", and a missing "dengji_id" leaves
			// all six empty.
			dengji_id = jo.getString("dengji_id");
			city_id = jo.getString("city_id");
			title = jo.getString("title");
			addr = jo.getString("addr");
			phone = jo.getString("phone");
			orderby = jo.getString("orderby");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static ArrayList<MarriageRegistrationOffice> parse(String jsonString) {
		ArrayList<MarriageRegistrationOffice> list = new ArrayList<MarriageRegistrationOffice>();
		try {
			// Invalid text yields an empty list rather than null.
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				MarriageRegistrationOffice data = new MarriageRegistrationOffice();
				data.parseJsonData(array.getJSONObject(i));
				list.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
