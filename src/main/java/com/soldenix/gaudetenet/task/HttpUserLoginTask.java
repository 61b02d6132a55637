/*
 * The base responDataParse reads error and message, then parsePayload hands the "member" object to
 * UserData.parseJsonData; getUserData returns that same instance.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.entity.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * passport-login / passport-signup reply: the envelope plus "member", the signed-in user.
 */
public class HttpUserLoginTask extends HttpCommonInterfaceTask {
	private UserData userData = new UserData();

	public HttpUserLoginTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	public UserData getUserData() {
		return userData;
	}

	@Override
	protected void parsePayload(JSONObject json) throws JSONException {
		// A missing "member" throws to the base catch, leaving userData with its empty defaults.
		userData.parseJsonData(json.getJSONObject("member"));
	}
}
