/*
 * Tests of the works tab in 长沙. The tab is entered through the home grid's tile at index 3, whose
 * first page has four Chinese-style cases. Lists are read through the PullToRefreshListView's
 * inner ListView, where row 0 is not a case, so cases start at row 1. After each icon click, pull
 * or search, awaitList polls until the row count and the first case title match.
 */
package com.soldenix.gaudetenet.ui.production;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.ui.findbusinesses.BusinessesPhoto;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Works tab (ProductionFragment), reached from the home tab's style tiles, its category icons and
 * cases, and BusinessProductionSearch, in 长沙 (the default city) against the server replacement's data.
 */
public class WorksTest extends AppTestCase {
	/**
	 * The six category icons of the works tab, in the same order as the expected counts and titles
	 * below.
	 */
	private static final int[] ICONS = { R.id.production_wedding_show_icon, R.id.production_wedding_photo_icon,
			R.id.production_make_up_icon, R.id.production_following_shot_icon, R.id.production_preside_over_icon,
			R.id.production_full_dress_icon };

	@Test
	public void styleTileAndCategoryIconsListTheirCasesWhichOpenTheirPhotosAndPullsPage() {
		HomePageFragmentActivity home = chineseStyleCases();
		for (int i = 0; i < 4; i++) {
			// Titles are read at i + 1 because row 0 comes before the cases.
			assertEquals(new String[] { "十里红妆中式婚礼", "凤冠霞帔中式婚礼", "红色经典酒店婚礼", "青花瓷主题婚礼" }[i],
					text(list(home), i + 1, R.id.bus_dedail_item_text));
		}
		assertEquals("缘来婚庆", text(list(home), 1, R.id.bus_dedail_item_text1));
		assertEquals("照片数：4", text(list(home), 1, R.id.bus_dedail_item_text2));
		clickRow(list(home), 1);
		BusinessesPhoto photos = follow(BusinessesPhoto.class);
		assertEquals(4, ((AdapterView<?>) photos.findViewById(R.id.showpicture_gallery)).getAdapter().getCount());

		// Each pair is the row count the list must reach after that icon is clicked and its first
		// title; icons are clicked from last to first.
		String[][] expected = { { "10", "梅溪湖畔海洋草坪婚礼" }, { "2", "韩式唯美内景婚纱照" }, { "1", "韩式新娘跟妆" },
				{ "1", "纪实婚礼跟拍·湘江" }, { "1", "阿杰主持·温馨婚礼现场" }, { "1", "秀禾服定制" } };
		for (int i = ICONS.length - 1; i >= 0; i--) {
			click(home, ICONS[i]);
			awaitList(home, expected[i][1], Integer.parseInt(expected[i][0]));
		}
		PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.production_listview);
		// The last icon clicked is the first one, with 10 rows: a pull-up loads a second page to
		// 15 and a further pull only shows the last-page toast, then a pull-down reloads the first
		// 10.
		pull(ptr, true);
		assertEquals(15, rows(list(home)));
		assertEquals("蓝色珊瑚主题晚宴", text(list(home), 15, R.id.bus_dedail_item_text));
		pull(ptr, true);
		assertTrue(ShadowToast.showedToast("已是最后一页了"));
		assertEquals(15, rows(list(home)));
		pull(ptr, false);
		awaitList(home, "梅溪湖畔海洋草坪婚礼", 10);
	}

	@Test
	public void searchReloadsTheWorksWithTheAreaAndAllChosenAttributes() {
		HomePageFragmentActivity home = chineseStyleCases();
		BusinessProductionSearch search = openSearch(home);
		ListView groups = (ListView) search.findViewById(R.id.case_sreach_listview);
		String[] titles = { "区域：", "场景", "风格", "色系" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], text(groups, i, R.id.merchant_area));
		}
		// Rows 0, 1 and 3 of the filter groups are set; group 2 is left as it was.
		choose(search, 0, "岳麓区");
		choose(search, 1, "草坪");
		choose(search, 3, "蓝色");
		click(search, R.id.case_serch_button);
		assertTrue(search.isFinishing());
		// Only one case matches 岳麓区, 草坪 and 蓝色 together.
		awaitList(home, "梅溪湖畔海洋草坪婚礼", 1);

		// nothing matches: the list empties and there is no next page
		search = openSearch(home);
		choose(search, 0, "开福区");
		choose(search, 1, "草坪");
		click(search, R.id.case_serch_button);
		// null skips the title check, so the wait ends when the list has zero cases.
		awaitList(home, null, 0);
		pull((PullToRefreshListView) home.findViewById(R.id.production_listview), true);
		assertTrue(ShadowToast.showedToast("已是最后一页了"));
	}

	/** The home tab's 中式 style tile: the works tab with the Chinese-style wedding cases of 长沙. */
	private HomePageFragmentActivity chineseStyleCases() {
		HomePageFragmentActivity home = startApp();
		clickRow((GridView) home.findViewById(R.id.homepage_gridview), 3);
		awaitList(home, "十里红妆中式婚礼", 4);
		return home;
	}

	private BusinessProductionSearch openSearch(HomePageFragmentActivity home) {
		click(home, R.id.case_businesses_search);
		BusinessProductionSearch search = follow(BusinessProductionSearch.class);
		// The visible search button is taken as the sign that the filter groups have loaded.
		waitFor("the filters", () -> search.findViewById(R.id.case_serch_button).getVisibility() == View.VISIBLE);
		return search;
	}

	private void choose(Activity search, int row, String title) {
		choose(search, R.id.case_sreach_listview, row, title);
	}

	/** Waits until the list shows that many cases, the first one with that title. */
	private void awaitList(Activity home, String first, int rows) {
		// The count must match and, unless first is null, row 1 must carry that title.
		waitFor(rows + " " + first, () -> rows(list(home)) == rows
				&& (first == null || first.equals(text(list(home), 1, R.id.bus_dedail_item_text))));
	}

	private static ListView list(Activity home) {
		// The inner ListView holds the adapter and the row that precedes the cases.
		return ((PullToRefreshListView) home.findViewById(R.id.production_listview)).getRefreshableView();
	}
}
