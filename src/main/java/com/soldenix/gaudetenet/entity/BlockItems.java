/*
 * Holds one block entry as plain strings and fills it from org.json objects. parseJsonData copies
 * fixed keys into the fields, and the two static builders feed it. parse walks a JSON array of
 * objects. getDTOList walks the values of a JSON object read with json-lib and turns each value
 * back into text so org.json can parse it. Both builders catch parse errors inside their loops,
 * print them and return the list built so far.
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

public class BlockItems implements Serializable,JsonInterface{
	private static final long serialVersionUID = 5725172944176648596L;
	
	/**
	 * Every field starts as "" so a getter returns an empty string, not null, for any key that
	 * parseJsonData did not reach.
	 */
	String item_id="";
	String block_id="";
	String itemId="";
	String title="";
	String info="";
	String link="";
	String thumb="";
	String city_ids="";
	String data="";
	String expire_time="";
	String orderby="";
	String dateline="";
	String shop_title="";
	String shop_logo="";
	String photos="";

	public String getShop_title() {
		return shop_title;
	}

	public void setShop_title(String shop_title) {
		this.shop_title = shop_title;
	}

	public String getShop_logo() {
		return shop_logo;
	}

	public void setShop_logo(String shop_logo) {
		this.shop_logo = shop_logo;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getBlock_id() {
		return block_id;
	}

	public void setBlock_id(String block_id) {
		this.block_id = block_id;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getCity_ids() {
		return city_ids;
	}

	public void setCity_ids(String city_ids) {
		this.city_ids = city_ids;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getExpire_time() {
		return expire_time;
	}

	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}

	public String getOrderby() {
		return orderby;
	}

	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	/**
	 * Always returns null; jo is not read.
	 */
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	/**
	 * Keys are read in the order written. org.json getString throws JSONException on a missing
	 * key, so the fields before it are overwritten and the rest keep their earlier values; the
	 * exception is only printed.
	 */
	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			item_id = jo.getString("item_id");
			block_id = jo.getString("block_id");
			itemId = jo.getString("itemId");
			title = jo.getString("title");
			info = jo.getString("info");
			link = jo.getString("link");
			thumb = jo.getString("thumb");
		    city_ids = jo.getString("city_ids");
			data = jo.getString("data");
			expire_time = jo.getString("expire_time");
		    orderby = jo.getString("orderby");
			dateline = jo.getString("dateline");
			shop_title = jo.getString("shop_title");
			shop_logo = jo.getString("shop_logo");
			photos = jo.getString("photos");
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Only the values of the top-level object are used and its keys are dropped, so
	 * {"5":{...},"9":{...}} gives two items. json-lib parses the input before the try block, so
	 * text it cannot read throws to the caller. A value that is not object text ends the loop with
	 * the items already added.
	 */
	public static ArrayList<BlockItems> getDTOList(String jsonString){
		net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
		Map map = jsonObj;
		Set<Object> key = map.keySet();
		ArrayList<BlockItems> listData = new ArrayList<BlockItems>();
		try {
			Iterator<Object> iter = key.iterator();
			while(iter.hasNext()) {
				String keyStr = (String)iter.next();
				BlockItems item = new BlockItems();
				// String.valueOf writes the json-lib value back out as JSON text for the org.json
				// constructor.
				item.parseJsonData(new JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(item);
			}
			return listData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listData;
	}
	

	/**
	 * For "[{...}, 3]" the first object is added, getJSONObject(1) throws, and a one-item list is
	 * returned. Text that is not a JSON array returns an empty list.
	 */
	public static ArrayList<BlockItems> parse(String jsonString) {
		
		ArrayList<BlockItems> listData = new ArrayList<BlockItems>();
		try {
			JSONArray jsonarray = new JSONArray(jsonString);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject json;
					json = jsonarray.getJSONObject(i);
					BlockItems data =new BlockItems();
					data.parseJsonData(json);
					listData.add(data);	
			}
			return listData;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listData;
	}


}
