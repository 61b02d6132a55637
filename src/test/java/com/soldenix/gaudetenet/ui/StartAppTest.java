package com.soldenix.gaudetenet.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewPager;

import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;
import com.soldenix.gaudetenet.ui.login.LogoActivity;
import com.soldenix.gaudetenet.utils.FileManagement;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (the README's start command): StartUpActivity → Welcome → the guide on a first
 * run → the home screen; a later start goes from Welcome straight home. Prints each screen it
 * reaches with its visible text.
 */
public class StartAppTest extends AppTestCase {

	@Test
	public void firstStartShowsGuideThenHomeAndLaterStartGoesStraightHome() {
		// as on a current platform, which refuses world-readable preferences
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		launch();
		show(follow(Welcome.class));
		advance(3000);
		LogoActivity guide = follow(LogoActivity.class);
		show(guide);
		((ViewPager) guide.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2, false);
		idle();
		show(guide);
		click(guide, R.id.jumpBtnToLogin);
		HomePageFragmentActivity home = follow(HomePageFragmentActivity.class);
		waitFor("the cities", () -> FileManagement.getCity() != null);
		show(home);
		assertTrue(screenText(home).contains("推荐案例"));

		launch();
		show(follow(Welcome.class));
		advance(3000);
		home = follow(HomePageFragmentActivity.class);
		show(home);
		assertTrue(screenText(home).contains("推荐案例"));
	}

	private static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + "\n" + screenText(activity));
	}
}
