/*
 * Shows the guide pages by having GuidePageServer build the pager from the injected component. In
 * releaseMemory it stores a true value named isFirstEnter, keyed by the current version name.
 */
package com.soldenix.gaudetenet.ui.login;

import android.os.Bundle;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.element.GuidePageComponent;
import com.soldenix.gaudetenet.sevices.login.GuidePageServer;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.utils.SharedPreferencesSava;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.Injection;

/**
* 描述：引导页
*/
@ContentView(R.layout.guide_mainpage)
public class LogoActivity extends BaseActivity{

	@Injection
	private GuidePageServer guidePs;
	@Injection
	private GuidePageComponent guidePc;
	
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		guidePs.initViewPager(this, guidePc,this);
	}

	/**
	 * 保存首次进入标记
	 */
	@Override
	public void releaseMemory() {
		String version = Utils.getCurrentVersion(getApplicationContext());
		// When the version name is empty, the key falls back to the fixed string "wkxUserId", so
		// the flag is still saved.
		SharedPreferencesSava.getInstance().savaBooleanValue(getApplicationContext(), "isFirstEnter",Utils.isEmpty(version)?"wkxUserId":version, true); 
	}

}
