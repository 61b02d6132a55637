/*
 * Tests the city picker opened from the home tab. It reads the hot-city grid and the
 * letter-grouped list by building their rows from the adapters, picks a city from each, and checks
 * that the choice becomes current and that the home tab reloads its banner, cases and hotel
 * conditions for it.
 */
package com.soldenix.gaudetenet.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.utils.FileManagement;

import org.junit.Test;

/** The city picker: hot cities and the A–Z list from the stored cities; a pick refreshes the home tab. */
public class CityTest extends AppTestCase {

	@Test
	public void pickingACityMakesItCurrentAndRefreshesHome() {
		HomePageFragmentActivity home = startApp();
		click(home, R.id.homepage_city);
		CityActivity picker = follow(CityActivity.class);
		// The search field opens with the current default city, 长沙.
		assertEquals("长沙", text(picker, R.id.personal_citylist_search));
		ListView list = (ListView) picker.findViewById(R.id.city_list_view);
		assertEquals("北京 长沙 重庆 广州 上海 深圳 武汉 ", names(hot(list), 0));
		// The list's row 0 holds the hot grid, so the names start at row 1. A letter shows only on
		// the first city under it, as in C长沙 followed by plain 重庆.
		assertEquals("B北京 C长沙 重庆 G广州 H合肥 S上海 深圳 W武汉 ", names(list, 1));

		// List position 6 is 上海: 1 北京, 2 长沙, 3 重庆, 4 广州, 5 合肥, 6 上海.
		clickRow(list, 6);
		assertTrue(picker.isFinishing());
		assertEquals("8", FileManagement.getCurrCity().getCityid());
		assertEquals("上海", text(home, R.id.homepage_city));
		waitFor("上海's banner", () -> banner(home).getAdapter().getCount() == 3);
		waitFor("上海's cases", () -> ((ListView) home.findViewById(R.id.homepage_case)).getAdapter().getCount() == 2);
		waitFor("上海's hotel conditions", () -> "黄浦区".equals(FileManagement.getHotelType().get(0).getList().get(0).getTitle()));

		click(home, R.id.homepage_city);
		picker = follow(CityActivity.class);
		// Cell 0 of the hot grid is 北京; a grid pick also closes the picker.
		clickRow(hot((ListView) picker.findViewById(R.id.city_list_view)), 0);
		assertTrue(picker.isFinishing());
		assertEquals("北京", text(home, R.id.homepage_city));
	}

	private static GridView hot(ListView list) {
		return (GridView) list.getAdapter().getView(0, null, list).findViewById(R.id.hot_city_gridview);
	}

	/** The names of the rows from position from on, each after its letter header where one shows. */
	private static String names(AdapterView<?> view, int from) {
		StringBuilder sb = new StringBuilder();
		for (int i = from; i < view.getAdapter().getCount(); i++) {
			View row = view.getAdapter().getView(i, null, view);
			TextView alpha = (TextView) row.findViewById(R.id.personal_citylist_name_alpha);
			// Grid cells have no letter view, so alpha is null there. The name id is chosen by
			// from: 0 means the hot grid, anything else the list.
			sb.append(alpha != null && alpha.getVisibility() == View.VISIBLE ? alpha.getText() : "")
					.append(text(row, from == 0 ? R.id.hot_city_name : R.id.personal_citylist_name)).append(' ');
		}
		return sb.toString();
	}
}
