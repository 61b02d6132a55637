/*
 * Fills error, message and then resetToken from one reply through the base responDataParse, which
 * calls parsePayload last.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * passport-verifyCode reply: the envelope plus "token", the password-reset token.
 */
public class HttpPassportVerifycodeTask extends HttpCommonInterfaceTask {
	/**
	 * Stays "" when error or message is missing, since the base parse stops before parsePayload.
	 */
	private String resetToken = "";

	public HttpPassportVerifycodeTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	public String getResetToken() {
		return resetToken;
	}

	@Override
	protected void parsePayload(JSONObject json) throws JSONException {
		resetToken = json.getString("token");
	}
}
