/*
 * Holds one calendar day as ten string fields and fills it from org.json objects. getDTOList is
 * its only builder. It reads the input with json-lib, takes each value of the top-level object,
 * turns it back into text and hands a fresh org.json object to parseJsonData. Errors inside the
 * loop are printed rather than thrown, so callers get a list that may be empty or partial.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChinaCalendarEntity implements Serializable,JsonInterface{
	private static final long serialVersionUID = 1278684687968563532L;
	/**
	 * Fields default to "" so keys that were never read still give empty strings from the getters.
	 */
	String jiri_date="";
	String gongli="";
	String nongli="";
	String yi="";
	String ji="";
	String chong="";
	String wuxing="";
	String suici="";
	String pengzu="";
	String yi_hunjia="";
	
	public String getWuxing() {
		return wuxing;
	}
	public void setWuxing(String wuxing) {
		this.wuxing = wuxing;
	}
	public String getJiri_date() {
		return jiri_date;
	}
	public void setJiri_date(String jiri_date) {
		this.jiri_date = jiri_date;
	}
	public String getGongli() {
		return gongli;
	}
	public void setGongli(String gongli) {
		this.gongli = gongli;
	}
	public String getNongli() {
		return nongli;
	}
	public void setNongli(String nongli) {
		this.nongli = nongli;
	}
	public String getYi() {
		return yi;
	}
	public void setYi(String yi) {
		this.yi = yi;
	}
	public String getJi() {
		return ji;
	}
	public void setJi(String ji) {
		this.ji = ji;
	}
	public String getChong() {
		return chong;
	}
	public void setChong(String chong) {
		this.chong = chong;
	}

	public String getSuici() {
		return suici;
	}
	public void setSuici(String suici) {
		this.suici = suici;
	}
	public String getPengzu() {
		return pengzu;
	}
	public void setPengzu(String pengzu) {
		this.pengzu = pengzu;
	}
	public String getYi_hunjia() {
		return yi_hunjia;
	}
	public void setYi_hunjia(String yi_hunjia) {
		this.yi_hunjia = yi_hunjia;
	}
	/**
	 * Returns null for every input.
	 */
	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}
	/**
	 * A missing key throws at that point. The fields read before it keep their new values and the
	 * rest stay as they were; the exception is only printed.
	 */
	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			jiri_date = jo.getString("jiri_date");
			gongli = jo.getString("gongli");
			nongli = jo.getString("nongli");
			yi = jo.getString("yi");
			ji = jo.getString("ji");
			chong = jo.getString("chong");
			wuxing = jo.getString("wuxing");
			suici = jo.getString("suici");
			pengzu = jo.getString("pengzu");
			yi_hunjia = jo.getString("yi_hunjia");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * {"a":{...},"b":{...}} gives two days, and the keys "a" and "b" are not kept. A value that is
	 * not object text ends the loop, keeping only the days added before it. Text json-lib cannot
	 * read throws to the caller, because fromObject runs before the try block.
	 */
	public static ArrayList<ChinaCalendarEntity> getDTOList(String jsonString){
		net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
		Map map = jsonObj;
		Set<Object> key = map.keySet();
		ArrayList<ChinaCalendarEntity> listData = new ArrayList<ChinaCalendarEntity>();
		try {
			Iterator<Object> iter = key.iterator();
			while(iter.hasNext()) {
				String keyStr = (String)iter.next();
				ChinaCalendarEntity day = new ChinaCalendarEntity();
				day.parseJsonData(new JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(day);
			}
			return listData;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return listData;
	}
}
