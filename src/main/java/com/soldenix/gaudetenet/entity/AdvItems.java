/*
 * Serializable entity holding an item's seventeen fields as strings, filled from JSON.
 * parseJsonData copies each known key from an org.json object. parse turns a JSON array string
 * into a list by calling parseJsonData per element. getDTOList does the same for a JSON object
 * whose values are item objects, first parsed with json-lib and then re-read with org.json. Errors
 * are printed and the partly built list is returned.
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

public class AdvItems implements Serializable ,JsonInterface{

	private static final long serialVersionUID = -7723923235752663494L;
	/**
	 * Every field defaults to the empty string, so an object whose parse stops early holds ""
	 * rather than null.
	 */
	String item_id="";
	String adv_id="";
	String city_ids="";
	String title="";
	String link="";
	String thumb="";
	String script="";
	String clicks="";
	String stime="";
	String orderby="";
	String closed="";
	String ltime="";
	String desc="";
	String target="";
	String dateline="";
	String  stime_format="";
	String ltime_format="";
	
	
	public String getItem_id() {
		return item_id;
	}
	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}
	public String getAdv_id() {
		return adv_id;
	}
	public void setAdv_id(String adv_id) {
		this.adv_id = adv_id;
	}
	public String getCity_ids() {
		return city_ids;
	}
	public void setCity_ids(String city_ids) {
		this.city_ids = city_ids;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getScript() {
		return script;
	}
	public void setScript(String script) {
		this.script = script;
	}
	public String getClicks() {
		return clicks;
	}
	public void setClicks(String clicks) {
		this.clicks = clicks;
	}
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public String getClosed() {
		return closed;
	}
	public void setClosed(String closed) {
		this.closed = closed;
	}
	public String getLtime() {
		return ltime;
	}
	public void setLtime(String ltime) {
		this.ltime = ltime;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
	public String getDateline() {
		return dateline;
	}
	public void setDateline(String dateline) {
		this.dateline = dateline;
	}
	public String getStime_format() {
		return stime_format;
	}
	public void setStime_format(String stime_format) {
		this.stime_format = stime_format;
	}
	public String getLtime_format() {
		return ltime_format;
	}
	public void setLtime_format(String ltime_format) {
		this.ltime_format = ltime_format;
	}		
	@Override
	public String pageJsonData(JSONObject jo) {
		
		return null;
	}
	@Override
	public void parseJsonData(JSONObject jo) {
		// getString throws JSONException on a missing key, which ends the copy there: fields
		// before that key keep their new values and later ones keep what they held. For example,
		// if "thumb" is absent, item_id through link are set and thumb onward stay "".
		try {
			this.item_id=jo.getString("item_id");
			this.adv_id=jo.getString("adv_id");
			this.city_ids=jo.getString("city_ids");
			this.title=jo.getString("title");
			this.link=jo.getString("link");
			this.thumb=jo.getString("thumb");
			this.script=jo.getString("script");
			this.clicks=jo.getString("clicks");
			this.stime=jo.getString("stime");
			this.orderby=jo.getString("orderby");
			this.closed=jo.getString("closed");
			this.ltime=jo.getString("ltime");
			this.desc=jo.getString("desc");
			this.target=jo.getString("target");
			this.dateline=jo.getString("dateline");
			this.stime_format=jo.getString("stime_format");
			this.ltime_format=jo.getString("ltime_format");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public	static	ArrayList<AdvItems>	parse(String	jsonString)	{
		ArrayList<AdvItems>	listData	= new ArrayList<AdvItems>();
		try	{
			// Invalid JSON or a non-array string throws here, giving an empty list; a non-object
			// element stops the loop, so [{...}, 5, {...}] yields one item.
			JSONArray	jsonarray = new	JSONArray(jsonString);
			for	(int	i =	0;	i <	jsonarray.length();	i++)	{
					JSONObject	json = jsonarray.getJSONObject(i);
					AdvItems	data = new	AdvItems();
					data.parseJsonData(json);
					listData.add(data);
				}
			return	listData;
		}		catch (JSONException		e)	{
			e.printStackTrace();
		}	
			return	listData;
	}
	public static ArrayList<AdvItems> getDTOList(String jsonString) {
		//将从服务器传过来的json字符串数据转换为json对象集合
		net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
		// json-lib's JSONObject implements Map, so its keys can be iterated directly; key names
		// are ignored and only the values become items.
		Map map =  jsonObj; 
		//获取拼装在json中的json对象实体的key属性值
		Set key = map.keySet();
		//定义接收json解析实体bean集合
		ArrayList<AdvItems> listData = new ArrayList<AdvItems>();
		try{
			for(Iterator iter = key.iterator(); iter.hasNext();){
				String keyStr = (String) iter.next();
				AdvItems item =  new AdvItems();
				// Each value is converted to text and parsed again with org.json, so
				// {"a":{...},"b":{...}} yields two items in key-set iteration order; the first
				// failure stops the loop and the items built so far are returned.
				item.parseJsonData(new org.json.JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(item);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return listData;
	}
}
