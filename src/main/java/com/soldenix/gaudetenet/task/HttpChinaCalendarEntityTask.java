package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.ChinaCalendarEntity;
import com.soldenix.gaudetenet.http.HttpDataConnet;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * calendarList holds the ChinaCalendarEntity entries built from the "jiris" key.
 */
public class HttpChinaCalendarEntityTask extends HttpDataConnet{
	String jiris = "";
     private String error = "";
     private String message = "";
     private ArrayList<ChinaCalendarEntity> calendarList = new ArrayList<>();
     
	public HttpChinaCalendarEntityTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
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

	public ArrayList<ChinaCalendarEntity> getCalendarList() {
		return calendarList;
	}

	public void setCalendarList(ArrayList<ChinaCalendarEntity> calendarList) {
		this.calendarList = calendarList;
	}

	/**
	 * param[1] must be the response body as a String. If error, message or jiris is missing, the
	 * parse stops before calendarList is replaced.
	 */
	@Override
	public void responDataParse(Object... param) {
		String info = (String) param[1];
		try {
			JSONObject json = new JSONObject(info);
			error = json.getString("error");
			message = json.getString("message");
			jiris = json.getString("jiris");
			calendarList = ChinaCalendarEntity.getDTOList(jiris);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
