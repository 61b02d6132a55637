package com.soldenix.gaudetenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.ui.StartUpActivity;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;
import com.soldenix.gaudetenet.utils.FileManagement;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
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

	/** Real time of the last tap through answer(): the app drops a tap within 500 ms of the one before. */
	private static long lastTap;
	private final List<ActivityController<?>> controllers = new ArrayList<ActivityController<?>>();

	/** Launches the app from its launcher icon. */
	protected void launch() {
		controllers.add(Robolectric.buildActivity(StartUpActivity.class).setup());
	}

	/**
	 * Starts the app from its launcher and follows it to the home screen (through the guide on a first run);
	 * returns it once its start-up requests are answered (the city answer closes the loading dialog; the
	 * others store their data, or a failure prompt shows), so that none is left in flight.
	 */
	protected HomePageFragmentActivity startApp() {
		launch();
		follow(null);
		advance(3000);
		Activity next = follow(null);
		if (!(next instanceof HomePageFragmentActivity)) {
			((ViewPager) next.findViewById(R.id.whatsnew_viewpager)).setCurrentItem(2, false);
			idle();
			click(next, R.id.jumpBtnToLogin);
			next = follow(HomePageFragmentActivity.class);
		}
		HomePageFragmentActivity home = (HomePageFragmentActivity) next;
		ListView cases = (ListView) home.findViewById(R.id.homepage_case);
		waitLoaded();
		waitFor("the start-up answers", () -> toast() != null
				|| FileManagement.getShopCaseType() != null && FileManagement.getHotelType() != null
				&& cases.getAdapter().getCount() > 0 && banner(home).getAdapter().getCount() > 0);
		return home;
	}

	/**
	 * Creates the activity that the app started last (waiting for it where a server answer starts it), checks
	 * its class when one is given, and returns it.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends Activity> T follow(Class<T> expected) {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		waitFor("an activity to start", () -> app.peekNextStartedActivity() != null);
		Intent intent = app.getNextStartedActivity();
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

	/** Taps the row (or cell) at that position, as a tap on it reaches the app's item listener. */
	protected void clickRow(AdapterView<?> list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		idle();
	}

	/** Taps the cell with that title in the filter group of that row of a search screen, through the cell's own listener. */
	protected void choose(Activity search, int groupsId, int row, String title) {
		ListView groups = (ListView) search.findViewById(groupsId);
		GridView grid = (GridView) groups.getAdapter().getView(row, null, groups).findViewById(R.id.area_gridview2);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = grid.getAdapter().getView(i, null, grid);
			if (title.equals(text(cell, R.id.hot_city_name))) {
				cell.performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("no filter " + title);
	}

	/** Pulls the list from its end (up: the next page) or its start (down: reload), lets go, and waits until the refresh ends. */
	protected void pull(PullToRefreshListView list, boolean up) {
		PullToRefreshBase.OnRefreshListener2<ListView> listener = field(list, PullToRefreshBase.class, "mOnRefreshListener2");
		list.setRefreshing(false);
		if (up) {
			listener.onPullUpToRefresh(list);
		} else {
			listener.onPullDownToRefresh(list);
		}
		advance(1500);
		waitFor("the refresh", () -> !list.isRefreshing());
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	/** Taps the view and waits for the server's answer; returns its prompt. */
	protected String answer(Activity activity, int id) {
		int before = ShadowToast.shownToastCount();
		// The app drops a tap that comes within 500 ms (real time) of the one before.
		waitFor("the double-tap guard", () -> System.currentTimeMillis() > lastTap + 500);
		click(activity, id);
		lastTap = System.currentTimeMillis();
		waitFor("the answer", () -> ShadowToast.shownToastCount() > before);
		return toast();
	}

	/** Types account and password into the login screen, taps login and returns the answer's prompt. */
	protected String logIn(Activity login, String account, String password) {
		type(login, R.id.login_account, account);
		type(login, R.id.login_pwd, password);
		return answer(login, R.id.login_enter);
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

	/** Waits until the app's loading dialog (one for the whole app) has closed: the screen's answer is in. */
	protected void waitLoaded() {
		waitFor("the loading dialog to close", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The text of every shown TextView of the activity's window, one per line. */
	protected static String screenText(Activity activity) {
		return screenText(activity.getWindow().getDecorView());
	}

	/** The text of every shown TextView in the view, one per line. */
	protected static String screenText(View view) {
		StringBuilder sb = new StringBuilder();
		collect(view, sb);
		return sb.toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of that view in the row at that position. */
	protected static String text(AdapterView<?> list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	/** The HTML that the page screen (WeddingDedailBook) gave its WebView, as base64 data. */
	protected static String page(Activity book) {
		String data = shadowOf((WebView) book.findViewById(R.id.hotel_intro_webview)).getLastLoadData().data;
		return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
	}

	/** The rows of a list, without its header and footer views. */
	protected static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The home tab's banner. */
	protected static ViewPager banner(Activity home) {
		return (ViewPager) ((ViewGroup) home.findViewById(R.id.marquee_relayout)).getChildAt(0);
	}

	/** A private field, where a test can reach what it needs in no other way. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, Class<?> declaring, String name) {
		try {
			Field f = declaring.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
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
