/*
 * Decodes a city response into two lists: the full list from "cities" through City.parse, and a
 * second list from "hot" through City.getDTOList. Both lists, plus the error and message strings,
 * are held in fields for the getters, and a JSONException is printed rather than passed on.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.City;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGetCityTask extends HttpDataConnet{
	String cities = "";
	String hotcities = "";
	String error = "";
	String message = "";
     private ArrayList<City> cityData = new ArrayList<City>();
     private ArrayList<City> hotCityData = new ArrayList<City>();
	public HttpGetCityTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}


	public ArrayList<City> getCityData() {
		return cityData;
	}


	public void setCityData(ArrayList<City> cityData) {
		this.cityData = cityData;
	}

	public ArrayList<City> getHotCityData() {
		return hotCityData;
	}


	public void setHotCityData(ArrayList<City> hotCityData) {
		this.hotCityData = hotCityData;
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
			JSONObject obj = new JSONObject(info);
			if (obj!=null&&!obj.equals("[]")) {
				error = obj.getString("error");
				message = obj.getString("message");
				cities = obj.getString("cities");
				// cityData is replaced before "hot" is read. A response without "hot" therefore
				// updates cityData while hotCityData keeps its earlier contents.
				cityData = City.parse(cities);
				hotcities = obj.getString("hot");
				hotCityData =  City.getDTOList(hotcities);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
