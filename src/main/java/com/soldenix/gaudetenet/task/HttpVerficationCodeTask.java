/*
 * Adds nothing to the base task, so only error and message are parsed from the reply.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

/**
 * passport-sendVerifyCode reply: the envelope only.
 */
public class HttpVerficationCodeTask extends HttpCommonInterfaceTask {

	public HttpVerficationCodeTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}
}
