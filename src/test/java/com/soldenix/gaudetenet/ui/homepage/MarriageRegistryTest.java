/*
 * Tests of the marriage registry screen. Each call to offices opens the screen from the home tab's
 * shortcut, reads every adapter row as title|address|phone and backs out, so the home activity
 * kept in the field can be used again. pickCity changes the current city through the picker, and
 * the next offices call shows that city's offices.
 */
package com.soldenix.gaudetenet.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.JsonServer;

/** The marriage registry offices (婚姻登记) of the current city, opened from the home tab's shortcut. */
public class MarriageRegistryTest extends AppTestCase {
	private HomePageFragmentActivity home;

	@Test
	public void listsTheCurrentCitysOfficesWithAddressAndPhone() {
		// 长沙, the default city, has four offices; only the first and last rows are compared.
		home = startApp();
		List<String> rows = offices();
		assertEquals(4, rows.size());
		assertEquals("芙蓉区婚姻登记处|长沙市芙蓉区八一路158号|0731-84421234", rows.get(0));
		assertEquals("开福区婚姻登记处|长沙市开福区湘春路110号|0731-84567788", rows.get(3));
	}

	@Test
	public void anotherCityGivesItsOwnOfficesAndACityWithNoneAnEmptyList() {
		home = startApp();
		pickCity("上海");
		List<String> rows = offices();
		assertEquals(2, rows.size());
		assertEquals("黄浦区婚姻登记中心|上海市黄浦区西藏南路1200号|021-63187654", rows.get(0));
		// 广州 is in the picker but has no offices, which must give an empty list.
		pickCity("广州");
		assertEquals(0, offices().size());
	}

	@Test
	public void aFailedRequestShowsTheNetworkPromptAndNoOffices() {
		home = startApp();
		// The server goes down only after start-up, so the home tab has loaded and only the
		// registry request fails; the toast is checked after the server is restored.
		JsonServer.setDown(true);
		try {
			assertEquals(0, offices().size());
		} finally {
			JsonServer.setDown(false);
		}
		assertTrue(ShadowToast.showedToast("网络异常!"));
	}

	/** Opens the registry screen from the home tab; returns its rows (title|address|phone) once answered. */
	private List<String> offices() {
		click(home, R.id.home_marriage);
		MarriageRegistry screen = follow(MarriageRegistry.class);
		// waitLoaded lets the request finish before the adapter is read.
		waitLoaded();
		ListView list = (ListView) screen.findViewById(R.id.marriage_listview);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built through getView with no recycled view, so every row is read, not only
			// those laid out on screen.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(text(row, R.id.marriage_title) + "|" + text(row, R.id.marriage_addr) + "|" + text(row, R.id.marriage_phone));
		}
		// Backing out returns to the home tab, where the next offices or pickCity call clicks its
		// views.
		click(screen, R.id.my_back);
		return rows;
	}

	/** Picks a city in the home tab's city picker (the all-cities list). */
	private void pickCity(String name) {
		click(home, R.id.homepage_city);
		ListView list = (ListView) follow(CityActivity.class).findViewById(R.id.city_list_view);
		// Row 0 is the hot-city grid, so the search starts at row 1; a name that is not found
		// fails the test.
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			if (text(list, i, R.id.personal_citylist_name).equals(name)) {
				clickRow(list, i);
				return;
			}
		}
		throw new AssertionError("no city " + name);
	}
}
