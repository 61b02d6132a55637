/*
 * Decodes an area-list response: after error and message, the "areas" text goes to Area.parse, and
 * the resulting list replaces areaList. Parse failures are printed and swallowed, so when the body
 * cannot be read, callers see the previous list, or the initial empty one.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.Area;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetAreasTask extends HttpDataConnet{
	String areas = "";
	String error = "";
	String message = "";
	private ArrayList<Area> areaList = new ArrayList<Area>();
	public HttpGetAreasTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}


	public ArrayList<Area> getAreaList() {
		return areaList;
	}

	public void setAreaList(ArrayList<Area> areaList) {
		this.areaList = areaList;
	}





	public String getAreas() {
		return areas;
	}


	public void setAreas(String areas) {
		this.areas = areas;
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



	@Override
	public void responDataParse(Object... param) {
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			if (json!=null&&!json.equals("[]")) {
				error = json.getString("error");
				message = json.getString("message");
				areas = json.getString("areas");
				// The order matters when parsing fails: a missing "areas" key throws before
				// areaList is touched, while error and message have already changed.
				areaList = Area.parse(areas);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
