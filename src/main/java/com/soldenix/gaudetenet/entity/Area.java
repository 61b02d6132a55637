/*
 * Serializable entity for an area record with five string fields, filled from JSON the same way as
 * the other entities. parseJsonData copies keys from an org.json object, parse handles a JSON
 * array string, and getDTOList handles a JSON object whose values are records. The net.sf.json
 * JSONObject is imported here, so org.json's JSONObject is written fully qualified.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONObject;

import org.json.JSONArray;
import org.json.JSONException;

public class Area  implements Serializable ,JsonInterface{

	private static final long serialVersionUID = 483298253151628137L;
	String  area_id = "";
    String city_id = "";
    String area_name = "";
    String orderby = "";
    String city_name = "";
	public String getArea_id() {
		return area_id;
	}
	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}
	public String getCity_id() {
		return city_id;
	}
	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}
	public String getArea_name() {
		return area_name;
	}
	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public String getCity_name() {
		return city_name;
	}
	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}
	
	/**
	 * fromObject sits outside the try, so a non-object string throws to the caller; a failure
	 * while parsing a value ends the loop and returns the areas built so far.
	 */
	public static ArrayList<Area> getDTOList(String jsonString) {
		//将从服务器传过来的json字符串数据转换为json对象集合
		JSONObject jsonObj = JSONObject.fromObject(jsonString);
		Map map =  jsonObj; 
		//获取拼装在json中的json对象实体的key属性值
		Set key = map.keySet();
		//定义接收json解析实体bean集合
		ArrayList<Area> listData = new ArrayList<Area>();
		try{
			for(Iterator iter = key.iterator(); iter.hasNext();){
				String keyStr = (String) iter.next();
				Area area =  new Area();
				area.parseJsonData(new org.json.JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(area);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return listData;
	}
	public	static	ArrayList<Area>	parse(String	jsonString)	{
		ArrayList<Area>	areaData	= new ArrayList<Area>();
		try	{
			// Bad or non-array input yields an empty list; a non-object element stops the loop and
			// returns the areas parsed before it.
			JSONArray	jsonarray = new	JSONArray(jsonString);
			for	(int	i =	0;	i <	jsonarray.length();	i++)	{
					org.json.JSONObject	json = jsonarray.getJSONObject(i);
					Area	data = new	Area();
					data.parseJsonData(json);
					areaData.add(data);
				}
			return	areaData;
		}		catch (JSONException		e)	{
			e.printStackTrace();
		}	
			return	areaData;
	}
	@Override
	public String pageJsonData(org.json.JSONObject jo) {
		
		return null;
	}
	@Override
	public void parseJsonData(org.json.JSONObject jo) {

			try {
				// Keys are read in this order, with city_name before orderby; the first missing
				// key stops the copy and later fields keep their previous values.
				this.area_id=jo.getString("area_id");
				this.city_id=jo.getString("city_id");
				this.area_name=jo.getString("area_name");
				this.city_name=jo.getString("city_name");
				this.orderby=jo.getString("orderby");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		
	}

}
