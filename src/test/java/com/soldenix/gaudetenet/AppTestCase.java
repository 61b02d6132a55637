package com.soldenix.gaudetenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.ui.StartUpActivity;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.JsonServer;

/**
 * Base of the app's tests: starts the server replacement before the app reads its host, and drives
 * the app the way a user does, from StartUpActivity on.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	static {
		JsonServer.start();
	}

	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	/** Starts the app from its launcher and follows it to the home screen (through the guide on a first run). */
	protected HomePageFragmentActivity startApp() {
		controllers.add(Robolectric.buildActivity(StartUpActivity.class).setup());
		follow(null);
		advance(3000);
		Activity next = follow(null);
		if (!(next instanceof HomePageFragmentActivity)) {
			((ViewPager) next.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2, false);
			idle();
			click(next, R.id.jumpBtnToLogin);
			next = follow(HomePageFragmentActivity.class);
		}
		return (HomePageFragmentActivity) next;
	}

	/** Creates the activity that the app started last, checks its class when one is given, and returns it. */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Class<T> expected) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity was started", intent);
		if (expected != null) {
			assertEquals(expected.getName(), intent.getComponent().getClassName());
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
			controllers.add(controller);
			idle();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	protected void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		view.performClick();
		idle();
	}

	/** Destroys what the test left open, so that the app's activity stack starts empty in the next test. */
	@After
	public void destroyActivities() {
		for (ActivityController<?> controller : controllers) {
			controller.get().finish();
		}
		idle();
	}

	/** Runs what is due on the main looper, and destroys the activities that finished, as the system does. */
	protected void idle() {
		ShadowLooper.idleMainLooper();
		for (ActivityController<?> controller : new ArrayList<ActivityController<?>>(controllers)) {
			if (controller.get().isFinishing()) {
				controllers.remove(controller);
				controller.pause().stop().destroy();
			}
		}
	}

	protected void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Runs the main looper until the condition holds (the app's requests answer on other threads). */
	protected void waitFor(String what, BooleanSupplier condition) {
		for (int i = 0; i < 1000; i++) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of every shown TextView of the activity's window, one per line. */
	protected static String screenText(Activity activity) {
		StringBuilder sb = new StringBuilder();
		collect(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void collect(View view, StringBuilder sb) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), sb);
			}
		}
	}
}
