/*
 * Holds one city and fills it from org.json objects. parseJsonData maps the server keys onto the
 * fields. parse builds a list from a JSON array of city objects, and getDTOList does the same from
 * the values of a top-level JSON object read with json-lib. Cities extends this class and adds
 * areas to the same parse step.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City implements Serializable,JsonInterface{

	private static final long serialVersionUID = -1928437181778776241L;

	public String name = "";

	public String pinyi = "";

	public String cityid = "";

	public String address = "";

	public double laE6X;

	public double long6Y;
	
	public String orderby="";

	public City() {
	}

	/**
	 * The id argument is stored in cityid, and the other fields keep their defaults.
	 */
	public City(String name, String pinyi, String id, String orderby) {
		this.name = name;
		this.pinyi = pinyi;
		this.cityid = id;
		this.orderby = orderby;
	}

	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPinyi() {
		return pinyi;
	}
	public void setPinyi(String pinyi) {
		this.pinyi = pinyi;
	}
	public String getCityid() {
		return cityid;
	}
	public void setCityid(String cityid) {
		this.cityid = cityid;
	}
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}
	/**
	 * Field names differ from keys: name comes from "city_name", cityid from "city_id" and pinyi
	 * from "pinyin". A missing key throws and leaves the later fields unchanged.
	 */
	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			name = jo.getString("city_name");
			cityid = jo.getString("city_id");
			pinyi = jo.getString("pinyin");
			orderby = jo.getString("orderby");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * "[{...}, 7]" yields one city, because getJSONObject(1) throws and the list read so far is
	 * returned.
	 */
	public static ArrayList<City> parse(String info) {
		ArrayList<City> data = new ArrayList<City>();
		try {
			JSONArray array = new JSONArray(info);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				City city = new City();
				city.parseJsonData(obj);
				data.add(city);
			}
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * The outer keys are dropped and each value is reparsed as an org.json object. An exception in
	 * the loop returns the cities added before it.
	 */
	public static ArrayList<City> getDTOList(String jsonString){
		net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
		Map map = jsonObj;
		Set<Object> key = map.keySet();
		ArrayList<City> listData = new ArrayList<City>();
		try {
			Iterator<Object> iter = key.iterator();
			while(iter.hasNext()) {
				String keyStr = (String)iter.next();
				City city = new City();
				city.parseJsonData(new JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(city);
			}
			return listData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listData;
	}
}
