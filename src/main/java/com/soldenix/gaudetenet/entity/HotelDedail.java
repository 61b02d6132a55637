/*
 * Extends Hotel so that, after the usual hotel fields, the JSON text under "hall" is parsed into
 * this class's own HotelHalls, which the overridden accessors expose.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelDedail extends Hotel implements Serializable,JsonInterface{

	private static final long serialVersionUID = -6316785911290165782L;
	private HotelHalls hotelHalls = new HotelHalls();
	
	@Override
	public HotelHalls getHotelHalls() {
		return hotelHalls;
	}
	@Override
	public void setHotelHalls(HotelHalls hotelHalls) {
		this.hotelHalls = hotelHalls;
	}
	
	/**
	 * If "hall" is missing or is not object text, the error is printed and hotelHalls keeps its
	 * earlier contents.
	 */
	@Override
	public void parseJsonData(JSONObject jo) {
		super.parseJsonData(jo);
			try {
				String hall = jo.getString("hall");
				hotelHalls.parseJsonData(new JSONObject(hall));
			} catch (JSONException e) {
				e.printStackTrace();
			}

	}
}
