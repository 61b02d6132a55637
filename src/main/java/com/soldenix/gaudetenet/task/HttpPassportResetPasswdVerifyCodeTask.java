/*
 * Adds no payload, so parsePayload stays the base no-op and only error and message come from the
 * reply.
 */
package com.soldenix.gaudetenet.task;

import android.os.Handler;

/**
 * passport-resetPasswdVerifyCode reply: the envelope only.
 */
public class HttpPassportResetPasswdVerifyCodeTask extends HttpCommonInterfaceTask {

	public HttpPassportResetPasswdVerifyCodeTask(Handler handler, int httpCmd) {
		super(handler, httpCmd);
	}
}
