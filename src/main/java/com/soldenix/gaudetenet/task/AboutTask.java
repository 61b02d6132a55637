package com.soldenix.gaudetenet.task;

import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * data-about reply: the envelope plus "about", the HTML text of the about page.
 */
public class AboutTask extends HttpCommonInterfaceTask {
	private String about = "";

	public AboutTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	public String getAbout() {
		return about;
	}

	@Override
	protected void parsePayload(JSONObject json) throws JSONException {
		about = json.getString("about");
	}
}
