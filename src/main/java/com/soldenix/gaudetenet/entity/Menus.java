/*
 * Holds one menu record read from org.json objects, including menusList, a string list decoded
 * from the "menus" text with json-lib. parse builds a list from a JSON array of menu objects, and
 * getDTOList builds one from a JSON object whose values are menu objects; both make a new instance
 * per entry before calling parseJsonData. parseJsonData reads its keys in a fixed order, so a
 * failure at one key leaves that field and all later ones at their defaults. The midweek and
 * weekend price fields are not read by parseJsonData and change only through their setters.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐信息
 */
public class Menus implements Serializable, JsonInterface {
	private static final long serialVersionUID = 6377110411104596231L;
	String menu_id = "";      // 套餐ID	
	String hotel_id = ""; 	  // 对应酒店ID
	String is_zhuanshu = "";  // 是否为专属套餐，1是，0不是
	String title = "";        // 标题
	String price = "";        // 单价
	String midwk_price = "";
	String market_midwk_price = "";
	String wekend_pric = "";
	String market_wekend_price = "";
	String photo = ""; 		  // 图片
	String content = "";  
	String content1 = "";  
	String content2 = "";  
	String menu_info = "";
	String menus = "";
	String menus1 = "";
	String menus2 = "";
	String menuinfos = ""; // 套餐内容
	
	/**
	 * Starts empty and only grows in parseJsonData. setMenusList replaces the list object itself,
	 * so a later parse appends to the list the caller passed in.
	 */
	private ArrayList<String> menusList = new ArrayList<String>();

	public String getMenu_id() {
		return menu_id;
	}

	public void setMenu_id(String menu_id) {
		this.menu_id = menu_id;
	}

	public String getHotel_id() {
		return hotel_id;
	}

	public void setHotel_id(String hotel_id) {
		this.hotel_id = hotel_id;
	}

	public String getIs_zhuanshu() {
		return is_zhuanshu;
	}

	public void setIs_zhuanshu(String is_zhuanshu) {
		this.is_zhuanshu = is_zhuanshu;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMidwk_price() {
		return midwk_price;
	}

	public void setMidwk_price(String midwk_price) {
		this.midwk_price = midwk_price;
	}

	public String getMarket_midwk_price() {
		return market_midwk_price;
	}

	public void setMarket_midwk_price(String market_midwk_price) {
		this.market_midwk_price = market_midwk_price;
	}

	public String getWekend_pric() {
		return wekend_pric;
	}

	public void setWekend_pric(String wekend_pric) {
		this.wekend_pric = wekend_pric;
	}

	public String getMarket_wekend_price() {
		return market_wekend_price;
	}

	public void setMarket_wekend_price(String market_wekend_price) {
		this.market_wekend_price = market_wekend_price;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getMenu_info() {
		return menu_info;
	}

	public void setMenu_info(String menu_info) {
		this.menu_info = menu_info;
	}

	public String getMenus() {
		return menus;
	}

	public void setMenus(String menus) {
		this.menus = menus;
	}

	public String getMenus1() {
		return menus1;
	}

	public void setMenus1(String menus1) {
		this.menus1 = menus1;
	}

	public String getMenus2() {
		return menus2;
	}

	public void setMenus2(String menus2) {
		this.menus2 = menus2;
	}

	public String getMenuinfos() {
		return menuinfos;
	}

	public void setMenuinfos(String menuinfos) {
		this.menuinfos = menuinfos;
	}

	public ArrayList<String> getMenusList() {
		return menusList;
	}

	public void setMenusList(ArrayList<String> menusList) {
		this.menusList = menusList;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		// Two libraries are in play here: org.json getString throws org.json JSONException for a
		// missing key, while decoding "menus" throws net.sf.json.JSONException. Each catch only
		// prints, so the caller cannot tell a complete menu from a partial one.
		try {
			menu_id = jo.getString("menu_id");
			hotel_id = jo.getString("hotel_id");
			is_zhuanshu = jo.getString("is_zhuanshu");
			title = jo.getString("title");
			price = jo.getString("price");
			photo = jo.getString("photo");
			content = jo.getString("content");
			content1 = jo.getString("content1");
			content2 = jo.getString("content2");
			menu_info = jo.getString("menu_info");
			menus = jo.getString("menus");
			// "menus" is text holding a JSON array whose elements are each cast to String, so it
			// must contain strings only. Entries are appended, not replaced: parsing into the same
			// instance twice duplicates them. parse and getDTOList avoid this by using a new
			// instance per menu. Text that is no array leaves menusList empty and the fields
			// after it unset.
			JSONArray jsonar = JSONArray.fromObject(menus);
			for(int i=0;i<jsonar.size();i++){
				menusList.add((String) jsonar.get(i));
			}
			menus1 = jo.getString("menus1");
			menus2 = jo.getString("menus2");
			menuinfos = jo.getString("menuinfos");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (net.sf.json.JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A JSONException from the outer array text, or from an element that is not an object, stops
	 * the loop and returns the menus built so far. Errors inside one menu are handled by
	 * parseJsonData and do not stop the loop.
	 */
	public static ArrayList<Menus> parse(String jsonString) {
		ArrayList<Menus> listData = new ArrayList<Menus>();
		org.json.JSONArray jsonarray;
		try {
			jsonarray = new org.json.JSONArray(jsonString);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject json = jsonarray.getJSONObject(i);
				Menus data = new Menus();
				data.parseJsonData(json);
				listData.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listData;
	}
	
	/**
	 * Input like {"7":{...},"9":{...}} gives two menus; the keys are not stored, only their
	 * values. Each value is turned back into text with String.valueOf and reparsed by org.json, so
	 * it must be a JSON object. The outer text is parsed before the try block, so a json-lib
	 * failure there reaches the caller, while any exception during the loop ends it and keeps the
	 * menus already added.
	 */
	public static ArrayList<Menus> getDTOList(String jsonString) {
		net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
		Map map = jsonObj;
		Set<Object> key = map.keySet();
		ArrayList<Menus> listData = new ArrayList<Menus>();
		try {
			Iterator<Object> iter = key.iterator();
			while (iter.hasNext()) {
				String keyStr = (String) iter.next();
				Menus menu = new Menus();
				menu.parseJsonData(new JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(menu);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listData;
	}
}
