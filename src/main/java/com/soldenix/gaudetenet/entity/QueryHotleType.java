/*
 * Holds one filter category read from org.json objects; parse builds one per element of a JSON
 * array text. parseJsonData branches on the id: the "sortBy" entry stores its string values
 * through FileManagement.setSortByInfo, outside this object, while every other entry decodes its
 * values text into list through AttrValues.parse.
 */
package com.soldenix.gaudetenet.entity;

import com.soldenix.gaudetenet.callback.JsonInterface;
import com.soldenix.gaudetenet.utils.FileManagement;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店类别
 */
public class QueryHotleType implements Serializable, JsonInterface {
	private static final long serialVersionUID = 7223238943971946833L;
	String id = "";
	String title = "";
	String value_type = "";//1:数值（唯一），2：范围（可多选）
	String values = "";
	
	ArrayList<AttrValues> list = new ArrayList<AttrValues>();
	
	public ArrayList<AttrValues> getList() {
		return list;
	}

	public void setList(ArrayList<AttrValues> list) {
		this.list = list;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue_type() {
		return value_type;
	}

	public void setValue_type(String value_type) {
		this.value_type = value_type;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	/**
	 * The sortBy entry is still added to the returned list, with an empty list field. A
	 * JSONException on the outer text, or on an element that is not an object, ends the loop and
	 * keeps the earlier entries.
	 */
	public static ArrayList<QueryHotleType> parse(String jsonString) {
		ArrayList<QueryHotleType> listData = new ArrayList<QueryHotleType>();
		JSONArray jsonarray;
		try {
			jsonarray = new JSONArray(jsonString);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject json = jsonarray.getJSONObject(i);
				QueryHotleType data = new QueryHotleType();
				data.parseJsonData(json);
				listData.add(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listData;
	}

	@Override
	public String pageJsonData(JSONObject jo) {
		return null;
	}

	@Override
	public void parseJsonData(JSONObject jo) {
		try {
			id = jo.getString("id");
			title = jo.getString("title");
			value_type = jo.getString("value_type");
			values = jo.getString("values");
			// Here values must be a JSON array of strings. The whole array is collected before
			// setSortByInfo is called, so a failure at any element leaves the stored sort info
			// unchanged, and list keeps its current contents.
			if(id.equals("sortBy")){
				JSONArray josn = new JSONArray(values);
				ArrayList<String> sortList = new ArrayList<String>();
				for (int j=0;j < josn.length();j++) {
					String o = (String) josn.get(j);
					sortList.add(o);
				}
				FileManagement.setSortByInfo(sortList);
			} else {
				list = AttrValues.parse(values);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
