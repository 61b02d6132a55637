package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.http.HttpDataConnet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply that is only the envelope ("error", "message"); subclasses read their own payload keys in
 * parsePayload.
 */
public class HttpCommonInterfaceTask extends HttpDataConnet{
	String error = "";
	String message = "";

	public HttpCommonInterfaceTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	public String getError() {
		return error;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Keys are read in order; a missing one throws, the catch only logs, and the later fields keep
	 * their defaults.
	 */
	@Override
	public void responDataParse(Object... param) {
		try {
			JSONObject json = new JSONObject((String) param[1]);
			error = json.getString("error");
			message = json.getString("message");
			parsePayload(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void parsePayload(JSONObject json) throws JSONException {
	}
}
