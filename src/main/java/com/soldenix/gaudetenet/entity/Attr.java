/*
 * Serializable entity for an attribute with string fields plus a list of AttrValues built from its
 * "values" text. parseJsonData fills the strings from an org.json object and then parses "values"
 * as a JSON array through AttrValues.parse. The static parse and getDTOList build lists of
 * attributes from a JSON array or from a JSON object of attribute objects, printing errors and
 * returning what was built.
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

public class Attr implements Serializable  ,JsonInterface{
	private static final long serialVersionUID = 3050258597099779056L;

	String attr_id="";
	String title="";
	String from_id="";
	String multi="";
	String filter="";
	String orderby="";
	String values="";
    /**
     * Starts empty and is replaced on each parseJsonData that reaches the end; the setter stores
     * the caller's list itself.
     */
    private ArrayList<AttrValues> attrValues = new ArrayList<AttrValues>();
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
	public String getFrom_id() {
		return from_id;
	}
	public void setFrom_id(String from_id) {
		this.from_id = from_id;
	}
	
	public String getMulti() {
		return multi;
	}
	public void setMulti(String multi) {
		this.multi = multi;
	}
	public String getFilter() {
		return filter;
	}
	public void setFilter(String filter) {
		this.filter = filter;
	}
	public String getOrderby() {
		return orderby;
	}
	public void setOrderby(String orderby) {
		this.orderby = orderby;
	}
	public String getValues() {
		return values;
	}
	public void setValues(String values) {
		this.values = values;
	}
	public ArrayList<AttrValues> getAttrValues() {
		return attrValues;
	}
	public void setAttrValues(ArrayList<AttrValues> attrValues) {
		this.attrValues = attrValues;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}
	@Override
	public void parseJsonData(JSONObject jo) {

			try {
				// from_id is not read here and keeps its previous value. If a key is missing,
				// JSONException skips the remaining assignments, including the attrValues rebuild.
				this.attr_id=jo.getString("attr_id");
				this.title=jo.getString("title");
				this.multi=jo.getString("multi");
				this.filter=jo.getString("filter");
				this.orderby=jo.getString("orderby");
				this.values=jo.getString("values");
				// AttrValues.parse catches its own errors, so a "values" text that is not a JSON
				// array gives an empty list instead of throwing.
				attrValues=AttrValues.parse(values);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		
	}
	
	public	static	ArrayList<Attr>	parse(String	jsonString)	{
		ArrayList<Attr>	listData	= new ArrayList<Attr>();
		try	{
			JSONArray	jsonarray = new	JSONArray(jsonString);
			for	(int	i =	0;	i <	jsonarray.length();	i++)	{
					JSONObject	json = jsonarray.getJSONObject(i);
					Attr	data = new	Attr();
					data.parseJsonData(json);
					listData.add(data);
				}
			return	listData;
		}		catch (JSONException		e)	{
			e.printStackTrace();
		}	
			return	listData;
	}
	public static ArrayList<Attr> getDTOList(String jsonString) {
		//将从服务器传过来的json字符串数据转换为json对象集合
		net.sf.json.JSONObject jsonObj = net.sf.json.JSONObject.fromObject(jsonString);
		Map map =  jsonObj; 
		//获取拼装在json中的json对象实体的key属性值
		Set key = map.keySet();
		//定义接收json解析实体bean集合
		ArrayList<Attr> listData = new ArrayList<Attr>();
		try{
			for(Iterator iter = key.iterator(); iter.hasNext();){
				String keyStr = (String) iter.next();
				Attr attr =  new Attr();
				attr.parseJsonData(new org.json.JSONObject(String.valueOf(map.get(keyStr))));
				listData.add(attr);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return listData;
	}
}
