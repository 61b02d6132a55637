package com.soldenix.gaudetenet.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zenmerel.wkxannotationlib.app.LynActivityManager;
import com.zenmerel.wkxannotationlib.view.ViewUtils;

/**
 * Base of the fragment-hosting screen: injects like BaseActivity inside super.onCreate and tracks the activity.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		LynActivityManager.getScreenManager().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		releaseMemory();
		LynActivityManager.getScreenManager().popActivity(this);
		super.onDestroy();
	}

	/** Subclass clean-up, from onDestroy. */
	public abstract void releaseMemory();

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
