package com.soldenix.gaudetenet.utils;

import android.content.Context;

/**
 * Keeps the last QQ token in the "QQToken" prefs file.
 */
public class QQTokenKeeper {

	public static void writeAccessToken(Context context, TencentQQToken token) {
		context.getSharedPreferences("QQToken", Context.MODE_PRIVATE).edit()
				.putString("openid", token.getOpenid())
				.putString("access_token", token.getAccess_token())
				.putString("expires_in", token.getExpires_in())
				.commit();
	}
}
