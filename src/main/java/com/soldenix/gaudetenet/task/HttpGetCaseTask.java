/*
 * Decodes a category response whose "cates" value is a JSON array; the static parse helper turns
 * each element into a ShopsType. A second static helper, getDTOList, uses json-lib to list the
 * top-level keys of a JSON object string. Both helpers catch errors during their loop and return
 * whatever they built up to that point.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.ShopsType;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetCaseTask extends HttpDataConnet{
	String cates = "";
	String error = "";
	String message = "";
     private ArrayList<ShopsType> typeList = new ArrayList<ShopsType>();  

	public HttpGetCaseTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	public String getCates() {
		return cates;
	}



	public void setCates(String cates) {
		this.cates = cates;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}



	public ArrayList<ShopsType> getTypeList() {
		return typeList;
	}

	public void setTypeList(ArrayList<ShopsType> typeList) {
		this.typeList = typeList;
	}



	@Override
	public void responDataParse(Object... param) {
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			error = json.getString("error");
			message = json.getString("message");
			cates = json.getString("cates");
			// When this line is reached, typeList is replaced with the list from parse, which may
			// be partial if an element was malformed.
			typeList = parse(cates);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Collects each key of the given JSON object text in keySet order; for {"a":1,"b":2} the list
	 * holds "a" and "b". Exceptions thrown while iterating are printed, and the keys gathered so
	 * far are returned.
	 */
	public static ArrayList<String> getDTOList(String jsonString) {
		net.sf.json.JSONObject jsonObj =net.sf.json.JSONObject.fromObject(jsonString);
		Map map = jsonObj;
		Set key = map.keySet();
		ArrayList<String> listData = new ArrayList<String>();
		try {
			Iterator iter = key.iterator();
			while (iter.hasNext()) {
				String keyStr = (String) iter.next();
				listData.add(keyStr);
			}
			
		} catch (Exception e) {
                 e.printStackTrace();
		}
		return listData;
	}
	/**
	 * Each array element needs "id" and "title", and the id is stored through setCat_id. For
	 * [{"id":"3","title":"A"},{"id":"5"}] the first entry is added, the second throws on the
	 * missing title, and a one-item list is returned.
	 */
	public static ArrayList<ShopsType> parse(String info) {
		ArrayList<ShopsType> data = new ArrayList<ShopsType>();
		try {
			JSONArray array = new JSONArray(info);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				ShopsType da = new ShopsType();
				da.setCat_id(obj.getString("id"));
				da.setTitle(obj.getString("title"));
				data.add(da);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}

}
