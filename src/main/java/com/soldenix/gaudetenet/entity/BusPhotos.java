/*
 * Holds one photo record of three strings and fills it from org.json objects. parse builds a list
 * from a JSON array of objects, and getDTOList builds one from the values of a JSON object read
 * with json-lib. Both hand each element to parseJsonData and return the partial list when parsing
 * fails.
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

public class BusPhotos implements Serializable,JsonInterface{
	
	private static final long serialVersionUID = -4073631899719981589L;
	String banner_id="";
	String shop_id="";
	String photo="";
	public String getBanner_id() {
		return banner_id;
	}
	public void setBanner_id(String banner_id) {
		this.banner_id = banner_id;
	}
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getPhoto() {
		return photo;
	}
	public void setPhoto(String photo) {
		this.photo = photo;
	}
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}
	/**
	 * A missing key stops the copy at that point: earlier fields are set, later ones keep "" or
	 * their prior value, and the JSONException is only printed.
	 */
	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			banner_id = jo.getString("banner_id");
			shop_id = jo.getString("shop_id");
			photo = jo.getString("photo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	public static ArrayList<BusPhotos> parse(String jsonString) {
		
		ArrayList<BusPhotos> listData = new ArrayList<BusPhotos>();
		try {
			JSONArray jsonarray = new JSONArray(jsonString);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject json;
					json = jsonarray.getJSONObject(i);
					BusPhotos data =new BusPhotos();
					data.parseJsonData(json);
					listData.add(data);	
			}
			return listData;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listData;
	}
	
	
	/**
	 * The outer keys are discarded, and each value is written back to text and reparsed with
	 * org.json. Any exception inside the loop ends it, keeping the photos added so far. Input
	 * json-lib cannot read throws before the try block.
	 */
	public static ArrayList<BusPhotos> getDTOList(String jsonString){
		net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
		Map map = jsonObj;
		Set<Object> key = map.keySet();
		ArrayList<BusPhotos> listData = new ArrayList<BusPhotos>();
		try {
			Iterator<Object> iter = key.iterator();
			while(iter.hasNext()) {
				String keyStr = (String)iter.next();
				BusPhotos photo = new BusPhotos();
				photo.parseJsonData(new JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(photo);
			}
			return listData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listData;
	}

}
