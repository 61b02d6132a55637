/*
 * Serializable entity for one attribute value, filled from JSON by parseJsonData. Lists come from
 * three places: parse for a JSON array string, getDTOList for a JSON object of value objects with
 * a fallback to parse, and getList4Json, which maps array elements onto a bean class through
 * json-lib.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;
import com.zenmerel.wkxannotationlib.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttrValues implements Serializable ,JsonInterface{
	private static final long serialVersionUID = -4837753431505272192L;
	String attr_value_id="";
	String attr_id="";
	String title="";
	String attr_value="";
	String orderby="";	
	
	public String getAttr_value_id() {
		return attr_value_id;
	}
	public void setAttr_value_id(String attr_value_id) {
		this.attr_value_id = attr_value_id;
	}
	
	public String getAttr_value() {
		return attr_value;
	}
	public void setAttr_value(String attr_value) {
		this.attr_value = attr_value;
	}
	public String getAttr_id() {
		return attr_id;
	}
	public void setAttr_id(String attr_id) {
		this.attr_id = attr_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	@Override
	public String pageJsonData(JSONObject jo) {
		
		return null;
	}
	@Override
	public void parseJsonData(JSONObject jo) {

			try {
				this.attr_value_id=jo.getString("attr_value_id");
				this.attr_id=jo.getString("attr_id");
				this.title=jo.getString("title");
				// attr_value is overwritten only when Utils.isEmpty reports the JSON value as not
				// empty; otherwise it keeps its previous value, which is "" on a new object.
				if(!Utils.isEmpty(jo.getString("attr_value")))
					this.attr_value=jo.getString("attr_value");
				this.orderby=jo.getString("orderby");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		
	}
	
	public	static	ArrayList<AttrValues>	parse(String	jsonString)	{
		ArrayList<AttrValues>	listData	= new ArrayList<AttrValues>();
		try	{
			// Invalid or non-array text yields an empty list; a non-object element ends the loop
			// with the values parsed before it.
			JSONArray	jsonarray = new	JSONArray(jsonString);
			for	(int	i =	0;	i <	jsonarray.length();	i++)	{
					JSONObject	json = jsonarray.getJSONObject(i);
					AttrValues	data = new	AttrValues();
					data.parseJsonData(json);
					listData.add(data);
				}
			return	listData;
		}		catch (JSONException		e)	{
			e.printStackTrace();
		}	
			return	listData;
	}
	
	public static ArrayList<AttrValues> getDTOList(String jsonString) {
		ArrayList<AttrValues> listData = new ArrayList<AttrValues>();
		try{
			//将从服务器传过来的json字符串数据转换为json对象集合
			net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
			Map map =  jsonObj; 
			//获取拼装在json中的json对象实体的key属性值
			Set key = map.keySet();
			//定义接收json解析实体bean集合
			
				for(Iterator iter = key.iterator(); iter.hasNext();){
					String keyStr = (String) iter.next();
					AttrValues attr =  new AttrValues();
					attr.parseJsonData(new org.json.JSONObject(String.valueOf(map.get(keyStr))));
					listData.add(attr);
				}
		}catch (Exception e){
			// not a keyed object: fall back to array parsing
			listData=parse(jsonString);
		}
		return listData;
	}
	
    /**
     * 将json格式的字符串转换为一个list<br>
     */
	 public static ArrayList<AttrValues> getList4Json(String jsonString, Class pojoClass) {
		 	// json-lib's toBean maps each element's keys onto pojoClass properties. The cast at
		 	// the end is unchecked, so callers reading AttrValues need pojoClass to be
		 	// AttrValues.class, or the mismatch surfaces only when an element is read.
		 	net.sf.json.JSONArray jsonArray = net.sf.json.JSONArray.fromObject(jsonString);
	        net.sf.json.JSONObject jsonObject;
		 	ArrayList<AttrValues> listData =new ArrayList<AttrValues>(); ;	 	
    		Object pojoValue;
    		List list  =new ArrayList();
    		for(int i = 0 ; i<jsonArray.size();i++){  
    		jsonObject = jsonArray.getJSONObject(i);  
    		pojoValue = net.sf.json.JSONObject.toBean(jsonObject,pojoClass);
    		list.add(pojoValue);
    		}
    		listData=(ArrayList<AttrValues>) list;
    	 return  listData;
	 }
	
	
}
