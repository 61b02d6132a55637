/*
 * Checks that a POST sent while the stub server is down posts exactly one message to the handler
 * and never calls responDataParse. The handler records the state each message carries, and the
 * overridden parse hook records whatever it is given.
 */
package com.soldenix.gaudetenet.http;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.soldenix.gaudetenet.AppTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import stubserver.JsonServer;

/** The base of the app's requests: what a failed request hands to the screen's handler. */
public class HttpDataConnetTest extends AppTestCase {

	@Test
	public void aFailedPostReachesTheHandlerOnceAsANetworkFailureAndIsNotParsed() throws Exception {
		final List<Integer> states = new ArrayList<Integer>();
		final List<Object> parsed = new ArrayList<Object>();
		HttpDataConnet task = new HttpDataConnet(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				states.add(((HttpDataConnet) msg.obj).isDataExist());
			}
		}, 1) {
			@Override
			public void responDataParse(Object... params) {
				parsed.add(params[1]);
			}
		};
		// The server is switched down inside try/finally, so that a timeout or failed wait still
		// brings it back up for later tests.
		JsonServer.setDown(true);
		try {
			task.sendRequest("hotel-search.html", HttpDataConnet.POST_HTTPCONNET_TYPE, new String[] { "city" }, new Object[] { "13" }, null);
			waitFor("the answer", () -> !states.isEmpty());
			// The extra sleep and idle give a late second message time to arrive, so the
			// single-element assertion also catches a duplicate.
			Thread.sleep(300);
			idle();
		} finally {
			JsonServer.setDown(false);
		}
		assertEquals(Arrays.asList(-3), states);
		assertEquals(0, parsed.size());
	}
}
