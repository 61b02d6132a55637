// Stand-in for the Tencent QQ Open SDK's Tencent (com.tencent.tauth): there is no QQ to sign in
// with, so there is never a session and every login ends as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.connect.auth.QQToken;

public class Tencent {
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
	}

	public void logout(Context context) {
	}

	public QQToken getQQToken() {
		return new QQToken();
	}
}
