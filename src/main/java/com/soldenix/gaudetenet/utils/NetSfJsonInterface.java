/*
 * Turns a JSON object string whose values are themselves objects into a list of photo entities,
 * one entity for each top-level key, using the net.sf.json library. Each value is turned back into
 * text and parsed again as a JSONObject, and that object is given to the entity's parseJsonData.
 * The two methods differ only in the entity class they build.
 */
package com.soldenix.gaudetenet.utils;

import com.soldenix.gaudetenet.entity.HotelHallsPhotos;
import com.soldenix.gaudetenet.entity.HotelPhotos;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

public class NetSfJsonInterface {
	public static ArrayList<HotelHallsPhotos> getDTOList(String jsonString) {
		// This parse sits outside the try block, so a string that net.sf.json cannot read as an
		// object throws its exception to the caller.
		JSONObject jsonObj = JSONObject.fromObject(jsonString);// 将json字符串转换为json对象

		Map map = jsonObj;
		Set<String> key = map.keySet();
		ArrayList<HotelHallsPhotos> listData = new ArrayList<HotelHallsPhotos>();// 创建一个集合对象
		// If any entry throws, the loop stops, the stack trace is printed and the entries already
		// added are returned as a partial list.
		try {
			Iterator iter = key.iterator();
			while (iter.hasNext()) {
				String keyStr = (String) iter.next();
				HotelHallsPhotos photo = new HotelHallsPhotos();// 创建实体对象
				photo.parseJsonData(JSONObject.fromObject(String.valueOf(map
						.get(keyStr))));// 循环遍历，使用parseJsonData()方法转换每一个对象
				listData.add(photo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listData;
	}

	/**
	 * Same key-by-key conversion as getDTOList, producing HotelPhotos entities instead.
	 */
	public static ArrayList<HotelPhotos> getHotelPhotosList(String jsonString) {
		JSONObject jsonObj = JSONObject.fromObject(jsonString);// 将json字符串转换为json对象

		Map map = jsonObj;
		Set<String> key = map.keySet();
		ArrayList<HotelPhotos> listData = new ArrayList<HotelPhotos>();// 创建一个集合对象
		try {
			Iterator iter = key.iterator();
			while (iter.hasNext()) {
				String keyStr = (String) iter.next();
				HotelPhotos photo = new HotelPhotos();// 创建实体对象
				photo.parseJsonData(JSONObject.fromObject(String.valueOf(map
						.get(keyStr))));// 循环遍历，使用parseJsonData()方法转换每一个对象
				listData.add(photo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listData;
	}

}
