/*
 * Decodes a response that lists cities with their areas: Cities.citiesParse turns the "cities"
 * text into Cities objects, which are kept in citiesList next to the raw string, error and
 * message. A missing key or a malformed body raises a JSONException that is printed, and fields
 * not yet reached stay unchanged.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.Cities;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpCitiesWithAreasTask extends HttpDataConnet{
	String cities = "";
	String error = "";
	String message = "";
	private ArrayList<Cities> citiesList = new ArrayList<Cities>(); 
	public HttpCitiesWithAreasTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	
	public String getCities() {
		return cities;
	}


	public void setCities(String cities) {
		this.cities = cities;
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


	public ArrayList<Cities> getCitiesList() {
		return citiesList;
	}


	public void setCitiesList(ArrayList<Cities> citiesList) {
		this.citiesList = citiesList;
	}



	@Override
	public void responDataParse(Object... param) {
		// param[1] carries the response body; the cast throws ClassCastException if anything other
		// than a String is passed there.
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			error = json.getString("error");
			message = json.getString("message");
			cities = json.getString("cities");
			// citiesList is replaced as a whole, so a list obtained earlier from getCitiesList
			// does not see the new entries.
			citiesList = Cities.citiesParse(cities);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
