// Stand-in for the Tencent QQ Open SDK's UserInfo (com.tencent.connect): with no signed-in
// session there is no user to read, so every request answers onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
	public UserInfo(Context context, QQToken token) {
	}

	public void getUserInfo(IUiListener listener) {
		listener.onError(new UiError("未登录 QQ"));
	}
}
