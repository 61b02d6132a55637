/*
 * Splash screen that waits three seconds, then opens either the home page or LogoActivity.
 * onPreOnCreate reads two stored flags to pick the target and posts a delayed message; mHandler
 * acts on that message and finishes this activity. On SDK levels below 8 the process exits
 * instead.
 */
package com.soldenix.gaudetenet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;
import com.soldenix.gaudetenet.ui.login.LogoActivity;
import com.soldenix.gaudetenet.utils.SharedPreferencesSava;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;

@ContentView(value = R.layout.welcomepage)
public class Welcome extends BaseActivity {

	/**
	 * 在供SharedPreferences调用过程中供调用时标志区分使用
	 */
	private static final String SHAREDPREFERENCES_NAME = "my_pref";

	/**
	 * 判断guide页面是否进入第二次
	 */
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";

	/**
	 * 跳转进入主页面
	 */
	private static final int SWITCH_MAINACTIVITY = 1000;
	/**
	 * 跳转进入引导页面
	 */
	private static final int SWITCH_GUIDACTIVITY = 1001;

	/**
	 * Created in a field initializer on the main thread, so it runs its messages on the main
	 * looper. Each handled case finishes Welcome, so pressing back does not return to the splash.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SWITCH_MAINACTIVITY:
				openActivity(HomePageFragmentActivity.class);
				finish();
				break;

			case SWITCH_GUIDACTIVITY:
				Intent mIntent = new Intent();
				mIntent.setClass(Welcome.this, LogoActivity.class);
				startActivity(mIntent);
				finish();
				break;

			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Returns false for a null context or a null or empty class name. Otherwise it returns true
	 * unless the stored guide_activity value equals "false" ignoring case, so a missing value
	 * (default "") counts as a first entry. The preference key does not depend on className.
	 */
	private boolean isFirstEnter(Context context, String className) {
		if (context == null || className == null
				|| "".equalsIgnoreCase(className))
			return false;
		String mResultStr = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "");
		if (mResultStr.equalsIgnoreCase("false"))
			return false;
		else
			return true;
	}

	@Override
	public void releaseMemory() {
		
	}

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		if (Build.VERSION.SDK_INT < 8)
        {
            this.finish();
            System.exit(0);
        }
		
		else 
		{
			boolean mFirst = isFirstEnter(Welcome.this, Welcome.this.getClass()
					.getName());
			String version = Utils.getCurrentVersion(getApplicationContext() );
			// Reads a stored boolean through SharedPreferencesSava, passing "isFirstEnter" and the
			// current version string, or "wkxUserId" when no version is found.
			boolean isFirstNotEnterWkx = SharedPreferencesSava
					.getInstance()
					.getBooleanValue(
							getApplicationContext(),
							"isFirstEnter",
							(Utils.isEmpty(version))? "wkxUserId" : version);
			// A first entry goes to LogoActivity. Otherwise the home page opens only when the
			// second flag is true, and every other case also ends at LogoActivity.
			if (mFirst) 
				mHandler.sendEmptyMessageDelayed(SWITCH_GUIDACTIVITY, 3000);
			else if(isFirstNotEnterWkx)
			{
				mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, 3000);
			}
			else
			{
				mHandler.sendEmptyMessageDelayed(SWITCH_GUIDACTIVITY, 3000);
			}
		}
	}

}
