package com.soldenix.gaudetenet.task;

import android.os.Handler;

import com.soldenix.gaudetenet.http.HttpDataConnet;

public class HttpCaseDedailTask extends HttpDataConnet{

	public HttpCaseDedailTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}

	/**
	 * Responses for this command are accepted, but nothing is read from them.
	 */
	@Override
	public void responDataParse(Object... param) {
	}
}
