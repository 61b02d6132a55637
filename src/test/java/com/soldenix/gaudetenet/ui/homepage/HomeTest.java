/*
 * Robolectric tests of the home screen that startApp opens. They cover the city and case data
 * stored at start-up and the location flow, where a faked geocoder answer and a simulated GPS fix
 * decide the current city. They also cover the banner's timed scrolling and the page it opens, and
 * the category and style shortcuts that switch tabs and set static filter fields. The last tests
 * check touch-listener dispatch and the screen with JsonServer down. Location tests call geocodeTo
 * before fix so the geocoder answer is in place when the fix arrives. Tests that take the server
 * down restore it in a finally block.
 */
package com.soldenix.gaudetenet.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.location.LynLocation;
import com.soldenix.gaudetenet.sevices.MainUIServices;
import com.soldenix.gaudetenet.ui.weddinghotels.WeddingDedailBook;
import com.soldenix.gaudetenet.utils.FileManagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.JsonServer;

/** Start-up data, location, and the home tab: banner, recommended cases and shortcuts. */
public class HomeTest extends AppTestCase {

	@Test
	public void startUpStoresDataAndTheLocatedCityBecomesCurrent() {
		// Start-up stores 8 cities and 7 hot cities, and before any fix the current city is the
		// default 长沙.
		HomePageFragmentActivity home = startApp();
		assertEquals(8, FileManagement.getCity().size());
		assertEquals(7, FileManagement.getHotCity().size());
		assertEquals("婚礼策划", FileManagement.getShopCaseType().get(0).getTitle());
		assertEquals("芙蓉区", FileManagement.getHotelType().get(0).getList().get(0).getTitle());
		assertEquals("长沙", FileManagement.getCurrCity().getName());

		// The geocoder answers 上海市, yet the located city is matched as 上海, the name stored in the
		// city list.
		LocationClient client = geocodeTo(home, "上海市");
		fix();
		waitFor("the located city", () -> "上海".equals(FileManagement.getLocCurrCity().getName()));
		// The located city is in the stored list, so it becomes current with id 8, and the client
		// is stopped after the fix is handled.
		assertEquals("8", FileManagement.getCurrCity().getCityid());
		assertFalse(client.isStarted());
		// The banner is reloaded for the new city: 上海's data has 3 pages against 长沙's 4.
		waitFor("上海's banner", () -> banner(home).getAdapter().getCount() == 3);
		assertEquals("上海", text(home, R.id.homepage_city));
	}

	@Test
	public void noFixIsReportedAndALocatedCityOutsideTheListKeepsTheCurrentOne() {
		startApp();
		// With no fix after 20000 ms of simulated time, the failure toast is shown.
		advance(20000);
		assertTrue(ShadowToast.showedToast("定位失败，请重试！"));

		// A second start gives a fresh activity and locator; 拉萨 is answered by the geocoder but is
		// not a stored city, so once the client stops the current city stays 长沙.
		HomePageFragmentActivity home = startApp();
		LocationClient client = geocodeTo(home, "拉萨市");
		fix();
		waitFor("the fix", () -> !client.isStarted());
		assertEquals("长沙", FileManagement.getCurrCity().getName());
	}

	@Test
	public void bannerScrollsAndOpensItsPageAndCasesAreListed() {
		HomePageFragmentActivity home = startApp();
		ViewPager banner = banner(home);
		// 长沙's start-up data gives four banner pages and four cases, and a case row joins title,
		// shop and photo count with newlines.
		assertEquals(4, banner.getAdapter().getCount());
		assertEquals(4, ((ListView) home.findViewById(R.id.homepage_case)).getAdapter().getCount());
		assertTrue(screenText(home).contains("森林童话草坪婚礼\n唯爱婚礼策划\n照片数：4"));

		// One 4000 ms step of the auto-scroll moves the banner from page 0 to page 1.
		advance(4000);
		assertEquals(1, banner.getCurrentItem());
		// The ViewPager keeps neighbouring pages as children too; only the child whose left edge
		// equals the scroll offset is the page on screen, and only it is clicked.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				banner.getChildAt(i).performClick();
			}
		}
		WeddingDedailBook page = follow(WeddingDedailBook.class);
		assertEquals("湘江明珠大酒店 草坪婚礼开放日", text(page, R.id.web_title));
		assertEquals("http://m.example.com/zt/caoping.html", shadowOf((WebView) page.findViewById(R.id.hotel_intro_webview)).getLastLoadedUrl());
		click(page, R.id.my_back);
		assertTrue(page.isFinishing());
		// Three more 4000 ms steps from page 1 go to 2, then 3, then 0, so the auto-scroll wraps
		// after the fourth page.
		advance(3 * 4000);
		assertEquals(0, banner.getCurrentItem());
	}

	@Test
	public void categoryShortcutsAndStyleTilesOpenTheirTabs() {
		HomePageFragmentActivity home = startApp();
		// The six category shortcuts must open the find-businesses tab with
		// FindBusinessesFragment.type equal to their index, 0 to 5.
		int[] categories = { R.id.home_hunli, R.id.home_hunsha, R.id.home_genzhuang, R.id.home_genpai, R.id.home_zhuchi, R.id.home_lifu };
		for (int i = 0; i < categories.length; i++) {
			// Each round returns to the home tab first because the shortcut views belong to it and
			// are gone once another tab is shown.
			click(home, R.id.index_home);
			click(home, categories[i]);
			assertEquals(home.getString(R.string.findname), MainUIServices.curFragmentTag);
			assertEquals(i, FindBusinessesFragment.type);
		}
		// In grid order, the style tiles must leave these attribute ids in
		// ProductionFragment.statiAttr.
		String[] styles = { "50", "52", "70", "56", "65", "60" };
		for (int i = 0; i < styles.length; i++) {
			click(home, R.id.index_home);
			clickRow((GridView) home.findViewById(R.id.homepage_gridview), i);
			assertEquals(home.getString(R.string.proname), MainUIServices.curFragmentTag);
			assertEquals(styles[i], ProductionFragment.statiAttr);
		}
		click(home, R.id.index_home);
		// more_case opens the works tab as well.
		click(home, R.id.more_case);
		assertEquals(home.getString(R.string.proname), MainUIServices.curFragmentTag);
	}

	@Test
	public void caseAlbumsOfTheHomeTabAreLoadedForTheStyleAsked() {
		GridView grid = (GridView) startApp().findViewById(R.id.homepage_gridview);
		// Calling the fragment's loader directly with style 52 must replace the first album, whose
		// title is 草坪 after the default load, so the wait is on that title changing.
		HomePageActivity.getInstans.getProductionCaseData(true, "", "52");
		waitFor("the albums", () -> !text(grid, 0, R.id.hot_type_text).equals("草坪"));
		assertEquals("深海之恋海洋婚礼", text(grid, 0, R.id.hot_type_text));
	}

	@Test
	public void aRegisteredTouchListenerHearsTheScreensTouches() {
		HomePageFragmentActivity home = startApp();
		List<MotionEvent> heard = new ArrayList<MotionEvent>();
		// The listener must receive the very MotionEvent passed to dispatchTouchEvent, checked as
		// a one-element list.
		home.registerMyTouchListener(heard::add);
		MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
		home.dispatchTouchEvent(down);
		assertEquals(Collections.singletonList(down), heard);
	}

	@Test
	public void withTheServerDownTheHomeTabPromptsAndThePickerOffersBuiltInCities() {
		JsonServer.setDown(true);
		try {
			HomePageFragmentActivity home = startApp();
			waitFor("the failure prompt", () -> toast() != null && toast().startsWith("网络异常"));
			assertFalse(home.isFinishing());
			// The failed request leaves the case list empty and the activity open.
			assertEquals(0, ((ListView) home.findViewById(R.id.homepage_case)).getAdapter().getCount());
			click(home, R.id.homepage_city);
			CityActivity picker = follow(CityActivity.class);
			ListView list = (ListView) picker.findViewById(R.id.city_list_view);
			// The picker still has 9 rows from built-in data; row 0 is a grid of 8 hot cities.
			assertEquals(9, list.getAdapter().getCount());
			View hot = list.getAdapter().getView(0, null, list);
			assertEquals(8, ((GridView) hot.findViewById(R.id.hot_city_gridview)).getAdapter().getCount());
		} finally {
			JsonServer.setDown(false);
		}
	}

	/** Makes the geocoder behind the home screen's locator answer the city; it can only be reached by reflection. */
	private static LocationClient geocodeTo(HomePageFragmentActivity home, String city) {
		// LynLocation's private locationClient and that client's private geocoder are reached with
		// the base class's field helper, and the shadow then returns this one address for reverse
		// lookups.
		LocationClient client = field(home.lynLoc, LynLocation.class, "locationClient");
		Address address = new Address(Locale.CHINA);
		address.setLocality(city);
		shadowOf((Geocoder) field(client, LocationClient.class, "geocoder")).setFromLocation(Collections.singletonList(address));
		return client;
	}

	/** A GPS fix in Shanghai. */
	private static void fix() {
		// The fix goes through the LocationManager shadow with the current clock as its time, at
		// coordinates the primed geocoder turns into the city given to geocodeTo.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(31.23);
		l.setLongitude(121.47);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
	}
}
