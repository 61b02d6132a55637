package com.soldenix.gaudetenet.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenmerel.wkxannotationlib.app.LynActivityManager;
import com.zenmerel.wkxannotationlib.view.ViewUtils;

/**
 * Base of the app's screens: injects layout, views, clicks and @Injection parts, tracks the activity, runs the hooks.
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LynActivityManager.getScreenManager().pushActivity(this);
		onPreOnCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		releaseMemory();
		LynActivityManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}

	/** Subclass start-up, after injection. */
	public abstract void onPreOnCreate(Bundle savedInstanceState);

	/** Subclass clean-up, from onDestroy. */
	public abstract void releaseMemory();

	public void refresh(Object... param) {
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) intent.putExtras(extras);
		startActivity(intent);
	}
}
