/*
 * Extends City with the city's area list. parseJsonData lets City fill the basic fields, then
 * reads the "areas" string and stores the result of Area.parse in areaData. citiesParse builds a
 * list of these from a JSON array of city objects.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cities extends City implements Serializable,JsonInterface{

	private static final long serialVersionUID = -9082218447762394204L;

	String areas="";
	ArrayList<Area> areaData = new ArrayList<Area>();
	
	public String getAreas() {
		return areas;
	}

	public void setAreas(String areas) {
		this.areas = areas;
	}

	public ArrayList<Area> getAreaData() {
		return areaData;
	}

	public void setAreaData(ArrayList<Area> areaData) {
		this.areaData = areaData;
	}

	/**
	 * City.parseJsonData catches its own errors, so the areas step still runs when a city key is
	 * missing. If "areas" is missing, areaData keeps its earlier list.
	 */
	@Override
	public void parseJsonData(JSONObject jo) {
		super.parseJsonData(jo);
		try {
			areas = jo.getString("areas");
			areaData = Area.parse(areas);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops at the first element that is not an object and returns the cities read before it.
	 */
	public static ArrayList<Cities> citiesParse(String info) {
		ArrayList<Cities> data = new ArrayList<Cities>();
		try {
			JSONArray array = new JSONArray(info);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				Cities city = new Cities();
				city.parseJsonData(obj);
				data.add(city);
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}
