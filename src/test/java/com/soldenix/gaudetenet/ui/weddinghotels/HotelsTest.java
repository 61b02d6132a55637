/*
 * Tests of the hotels tab and the screens reached from a hotel, run on the JsonServer data for 长沙.
 * hotelsTab starts the app and opens the tab. openFirstHotel sorts by comment, opens row 0 and
 * waits until the detail's name and hall pager are filled. The inner list of the
 * PullToRefreshListView has a row before the hotels, so row and clickHotel add one to the index,
 * and price and score parse a row's text with regexes. Network failures are tested by taking
 * JsonServer down inside try blocks that bring it back.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.Menus;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;
import com.soldenix.gaudetenet.ui.login.LoginActivity;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.widget.AdGallery;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.JsonServer;

/** The hotels tab and the hotel screens it leads to (list, search, detail, halls, menus, reviews, booking, map). */
public class HotelsTest extends AppTestCase {

	@Test
	public void shortcutListsCityHotelsSortsPagesAndOpensDetail() {
		HomePageFragmentActivity home = startApp();
		click(home, R.id.homepage_hotel);
		waitLoaded();
		// The server reports 13 hotels, but the first page holds 10.
		assertEquals("共有13家符合您的要求", text(home, R.id.show_hotel_num));
		assertEquals(10, rows(home));
		assertTrue(row(home, 0).startsWith("湘江明珠大酒店"));

		// Each sort reloads the list: by price, cheapest first, then by grade with scores falling,
		// then by star level with a five-star hotel first.
		click(home, R.id.hotel_type_price);
		waitLoaded();
		assertTrue(row(home, 0).startsWith("岳麓山居酒店"));
		// Neighbouring rows are compared, so each price must be no more than the next one.
		for (int i = 1; i < 10; i++) assertTrue(price(home, i - 1) <= price(home, i));
		click(home, R.id.hotel_type_grade);
		waitLoaded();
		for (int i = 1; i < 10; i++) assertTrue(score(home, i - 1) >= score(home, i));
		click(home, R.id.hotel_type_starlevel);
		waitLoaded();
		assertTrue(row(home, 0).contains("类型：五星级"));

		// A pull-up adds the last 3 of 13; a second pull-up only toasts the last page; a pull-down
		// reloads the first 10.
		pull(list(home), true);
		assertEquals(13, rows(home));
		pull(list(home), true);
		assertTrue(ShadowToast.showedToast("已是最后一页了"));
		assertEquals(13, rows(home));
		pull(list(home), false);
		assertEquals(10, rows(home));

		// The title is the row's first line, and the detail is awaited until its name view shows
		// it.
		String title = row(home, 2).split("\n")[0];
		clickHotel(home, 2);
		WeddingDedailsActivity detail = follow(WeddingDedailsActivity.class);
		waitFor("detail", () -> title.equals(text(detail, R.id.totel_dedail_grogshop)));
	}

	@Test
	public void pullingUpWithNoSortInfoCachedEndsTheRefresh() {
		HomePageFragmentActivity home = hotelsTab();
		// With the cached sort info cleared, a pull-up must leave the 10 rows as they were.
		FileManagement.setSortByInfo(null);
		pull(list(home), true);
		assertEquals(10, rows(home));
	}

	@Test
	public void searchShowsFilterGroupsAndReloadsListWithThem() {
		HomePageFragmentActivity home = hotelsTab();
		click(home, R.id.wedding_hotel_search);
		WeddingHotelsSearchUI search = follow(WeddingHotelsSearchUI.class);
		// The four filter groups come from the server, so the count is waited for.
		waitFor("conditions", () -> ((ListView) search.findViewById(R.id.wedding_sreach_listview)).getCount() == 4);
		ListView groups = (ListView) search.findViewById(R.id.wedding_sreach_listview);
		String[] titles = { "区域：", "价格：", "桌数：", "特色：" };
		for (int i = 0; i < 4; i++) {
			View g = groups.getAdapter().getView(i, null, groups);
			assertEquals(titles[i], text(g, R.id.merchant_area));
			// The first cell of each group is 不限.
			assertEquals("不限", cell(g, 0).getText().toString());
		}
		choose(search, R.id.wedding_sreach_listview, 0, "岳麓区");
		choose(search, R.id.wedding_sreach_listview, 1, "2000-3000元");
		// 岳麓区 is cell 3 of the area grid; once chosen, its text is white, which marks the
		// selection.
		TextView selected = cell(groups.getAdapter().getView(0, null, groups), 3);
		assertEquals("岳麓区", selected.getText().toString());
		assertEquals(search.getResources().getColor(R.color.white), selected.getCurrentTextColor());
		// The keyword is combined with the chosen area and price, and only one hotel matches all
		// three.
		type(search, R.id.wedding_edittext, "明珠");
		click(search, R.id.wedding_query_button);
		assertTrue(search.isFinishing());
		waitFor("filtered", () -> text(home, R.id.show_hotel_num).equals("共有1家符合您的要求"));
		assertTrue(row(home, 0).startsWith("湘江明珠大酒店"));

		click(home, R.id.wedding_hotel_search);
		WeddingHotelsSearchUI again = follow(WeddingHotelsSearchUI.class);
		// A name that no hotel has gives a count of 0 and no rows.
		type(again, R.id.wedding_edittext, "没有这家酒店");
		click(again, R.id.wedding_query_button);
		waitFor("no hotels", () -> text(home, R.id.show_hotel_num).equals("共有0家符合您的要求"));
		assertEquals(0, rows(home));
	}

	@Test
	public void detailShowsHotelAndItsGallerySwitchesByItselfAndWithArrows() {
		WeddingDedailsActivity detail = openFirstHotel(hotelsTab());
		String s = screenText(detail);
		// The text must hold the hotel's name, star, price, phone, capacity and address, and the
		// first hall's details.
		for (String part : new String[] { "湘江明珠大酒店", "五星级", "￥2688起", "0731-88880001", "可容纳60桌 共2宴会厅",
				"长沙市岳麓区潇湘中路88号", "水晶厅", "桌数：60桌", "层高：8.5米", "楼层：2楼", "全部2个宴会厅" })
			assertTrue(part, s.contains(part));
		AdGallery gallery = (AdGallery) detail.findViewById(R.id.gallerypop);
		assertEquals(3, gallery.getCount());
		assertEquals(0, gallery.getSelectedItemPosition());
		// The gallery starts at 0 and moves to 1 by itself after 5000 ms; the arrows then step and
		// wrap among the 3 images, right from 2 to 0 and left from 0 to 2.
		advance(5000);
		assertEquals(1, gallery.getSelectedItemPosition());
		click(detail, R.id.photo_jiantou_right);
		assertEquals(2, gallery.getSelectedItemPosition());
		click(detail, R.id.photo_jiantou_right);
		assertEquals(0, gallery.getSelectedItemPosition());
		click(detail, R.id.photo_jiantou_left);
		assertEquals(2, gallery.getSelectedItemPosition());

		// Tapping image 2 opens the photo screen holding all 3 images.
		clickRow(gallery, 2);
		WeddingHotelsStringPhoto photos = follow(WeddingHotelsStringPhoto.class);
		assertEquals(3, ((Gallery) photos.findViewById(R.id.showpicture_gallery)).getCount());
	}

	@Test
	public void hallsListOpensHallPhotos() {
		WeddingDedailsActivity detail = openFirstHotel(hotelsTab());
		click(detail, R.id.hall_all_button);
		WeddingHalls halls = follow(WeddingHalls.class);
		ListView lv = (ListView) halls.findViewById(R.id.wedding_halls_listview);
		// Halls load after the screen opens, so the wait is for both rows.
		waitFor("halls", () -> lv.getCount() == 2);
		String first = screenText(lv.getAdapter().getView(0, null, lv));
		assertTrue(first, first.contains("水晶厅") && first.contains("桌数：30桌") && first.contains("楼层：2楼"));
		assertTrue(screenText(lv.getAdapter().getView(1, null, lv)).contains("翡翠厅"));
		clickRow(lv, 0);
		WeddingHotelsPhoto photos = follow(WeddingHotelsPhoto.class);
		assertEquals(2, ((Gallery) photos.findViewById(R.id.showpicture_gallery)).getCount());
	}

	@Test
	public void menusShowDishesInGroupsThatExpandAndCollapse() {
		WeddingDedailsActivity detail = openFirstHotel(hotelsTab());
		// The detail shows 2 menu sets, matching the 2 groups on the menus screen.
		assertEquals("2", text(detail, R.id.hotel_wedding_menu_tao));
		click(detail, R.id.hotel_wedding_menu_layout);
		WeddingMenusList menus = follow(WeddingMenusList.class);
		ExpandableListView ex = (ExpandableListView) menus.findViewById(R.id.main_expandablelistview);
		assertEquals(2, ex.getExpandableListAdapter().getGroupCount());
		String second = screenText(ex.getExpandableListAdapter().getGroupView(1, false, null, ex));
		assertTrue(second, second.contains("B套") && second.contains("龙凤呈祥宴"));
		// expandGroup returns true when the state changes; after idle, the list's second child is
		// the expanded group's child, holding the grid of 8 dishes.
		assertTrue(ex.expandGroup(0));
		idle();
		AdapterView<?> dishes = (AdapterView<?>) ex.getChildAt(1).findViewById(R.id.menu_gridview);
		assertEquals(8, dishes.getCount());
		// A dish cell's screen text is just the dish name and a newline.
		assertEquals("红烧海参\n", screenText(dishes.getAdapter().getView(0, null, dishes)));
		assertTrue(ex.collapseGroup(0));
		assertFalse(ex.isGroupExpanded(0));
	}

	@Test
	public void aMenuWhoseDishesAreNoListKeepsTheOtherMenus() throws Exception {
		JSONObject menu = new JSONObject();
		// Every listed key is set to an empty string, so the two copies below differ only in
		// menus.
		for (String key : "menu_id hotel_id is_zhuanshu title price photo content content1 content2 menu_info menus1 menus2 menuinfos".split(" ")) {
			menu.put(key, "");
		}
		// One copy holds the dish array as a JSON string, the other an empty string.
		JSONArray answer = new JSONArray().put(new JSONObject(menu.toString()).put("menus", "[\"清蒸鲈鱼\"]"))
				.put(new JSONObject(menu.toString()).put("menus", ""));
		// parse must keep both menus: the string becomes a list of one dish and the empty value an
		// empty list.
		ArrayList<Menus> menus = Menus.parse(answer.toString());
		assertEquals(2, menus.size());
		assertEquals(Arrays.asList("清蒸鲈鱼"), menus.get(0).getMenusList());
		assertTrue(menus.get(1).getMenusList().isEmpty());
	}

	@Test
	public void reviewsListAndWritingOneNeedsLoginAndText() {
		WeddingBanquetReview reviews = openReviews(openFirstHotel(hotelsTab()));
		ListView list = (ListView) reviews.findViewById(R.id.wedding_banquet_list_view);
		// The count before writing lets the test show a row was added after the submit.
		int before = list.getCount();
		String first = screenText(list.getAdapter().getView(0, null, list));
		assertTrue(first, first.contains("评分：整体 5\t大厅 5\t服务 4\t菜品 5") && first.contains("2015-04-18 21:10"));
		click(reviews, R.id.ban_comment);
		WeddingComment comment = follow(WeddingComment.class);
		// Submitting while logged out opens login; after logging in, the comment screen is still
		// there for a second submit.
		click(comment, R.id.commit_comment);
		assertEquals("登录成功", logIn(follow(LoginActivity.class), "xiaoli", "123456"));

		click(comment, R.id.commit_comment);
		assertTrue(ShadowToast.showedToast("输入内容不能为空！"));
		// Cell 2 of the second rating grid gives the hall score 3, which appears in the new row as
		// 大厅 3.
		clickRow((AdapterView<?>) comment.findViewById(R.id.wedding_comment_gridview2), 2);
		type(comment, R.id.et, "大厅很漂亮");
		click(comment, R.id.commit_comment);
		waitFor("comment", comment::isFinishing);
		assertTrue(ShadowToast.showedToast("点评成功"));
		// The new review is the last row, at count - 1.
		int count = list.getCount();
		assertTrue(count > before);
		String added = screenText(list.getAdapter().getView(count - 1, null, list));
		assertTrue(added, added.contains("大厅很漂亮") && added.contains("大厅 3") && added.contains("xiaoli"));
	}

	@Test
	public void bookingNeedsLoginAndShowsServerAnswer() {
		WeddingDedailsActivity detail = openFirstHotel(hotelsTab());
		click(detail, R.id.mianfei_yuyue);
		// Booking while logged out opens login, and the second tap after logging in sends the
		// booking.
		assertEquals("登录成功", logIn(follow(LoginActivity.class), "xiaoli", "123456"));
		click(detail, R.id.mianfei_yuyue);
		waitFor("booking", () -> ShadowToast.showedToast("预约成功，客服将尽快与您联系"));
	}

	@Test
	public void introMapAndPhoneRow() {
		WeddingDedailsActivity detail = openFirstHotel(hotelsTab());
		click(detail, R.id.wedding_hotel_dedail_info);
		WeddingDedailBook intro = follow(WeddingDedailBook.class);
		assertEquals("酒店详情", text(intro, R.id.web_title));
		assertTrue(page(intro).contains("<h3>湘江明珠大酒店</h3>"));
		// A volume key given to onKeyDown must not close the intro page.
		intro.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(intro.isFinishing());

		click(detail, R.id.hotel_baidu_map);
		WeddingBaiduMap map = follow(WeddingBaiduMap.class);
		MapView mv = (MapView) map.findViewById(R.id.bus_bmapView);
		assertEquals("湘江明珠大酒店", mv.getLabel());
		// The map's coordinates are compared within 1e-6.
		assertEquals(28.2105, mv.getLatitude(), 1e-6);
		assertEquals(112.9672, mv.getLongitude(), 1e-6);

		click(detail, R.id.relayout_hotel_phone);
		// The phone row must start an ACTION_CALL intent whose tel: URI holds the hotel's number.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0731-88880001", call.getDataString());
	}

	@Test
	public void serverDownShowsNetworkErrorsOnListSearchAndDetail() {
		// The server is down from app start, so the hotels tab and the search both fail with
		// prompts, and the search button does not close its screen.
		JsonServer.setDown(true);
		try {
			HomePageFragmentActivity home = startApp();
			click(home, R.id.index_wedding_hotel);
			waitLoaded();
			assertTrue(ShadowToast.showedToast("网络异常，请检查网络设置！"));
			assertEquals(0, rows(home));
			ShadowToast.reset();
			click(home, R.id.wedding_hotel_search);
			WeddingHotelsSearchUI search = follow(WeddingHotelsSearchUI.class);
			waitLoaded();
			assertTrue(ShadowToast.showedToast("网络异常！"));
			click(search, R.id.wedding_query_button);
			assertFalse(search.isFinishing());

			// The server comes back just long enough to load the list by leaving and reopening the
			// tab; it then goes down again so only the detail request fails.
			JsonServer.setDown(false);
			click(home, R.id.index_home);
			tab(home);
			assertEquals(10, rows(home));
			JsonServer.setDown(true);
			ShadowToast.reset();
			clickHotel(home, 0);
			WeddingDedailsActivity detail = follow(WeddingDedailsActivity.class);
			waitLoaded();
			assertTrue(ShadowToast.showedToast("网络异常！"));
			click(detail, R.id.hall_all_button);
			// With no detail data, the halls button starts no activity.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			JsonServer.setDown(false);
		}
	}

	private HomePageFragmentActivity hotelsTab() {
		return tab(startApp());
	}

	private HomePageFragmentActivity tab(HomePageFragmentActivity home) {
		click(home, R.id.index_wedding_hotel);
		waitLoaded();
		return home;
	}

	private WeddingDedailsActivity openFirstHotel(HomePageFragmentActivity home) {
		// Sorting by comment first makes row 0 the hotel the detail tests expect.
		click(home, R.id.hotel_type_comment);
		waitLoaded();
		clickHotel(home, 0);
		WeddingDedailsActivity detail = follow(WeddingDedailsActivity.class);
		// The detail counts as ready once the hotel name is set and the hall pager has pages.
		waitFor("detail", () -> text(detail, R.id.totel_dedail_grogshop).length() > 0
				&& ((ViewGroup) detail.findViewById(R.id.totel_dedail_viewpager)).getChildCount() > 0);
		return detail;
	}

	private WeddingBanquetReview openReviews(WeddingDedailsActivity detail) {
		click(detail, R.id.wedding_banquet_review_relayout);
		WeddingBanquetReview reviews = follow(WeddingBanquetReview.class);
		waitLoaded();
		return reviews;
	}

	private static PullToRefreshListView list(Activity home) {
		return (PullToRefreshListView) home.findViewById(R.id.wedding_listView);
	}

	private static int rows(Activity home) {
		return rows(list(home).getRefreshableView());
	}

	/** The text of the i-th hotel's row, below the list's header. */
	private static String row(Activity home, int i) {
		ListView lv = list(home).getRefreshableView();
		return screenText(lv.getAdapter().getView(i + 1, null, lv));
	}

	private void clickHotel(Activity home, int i) {
		// i + 1 skips the row ahead of the hotels, as row does.
		clickRow(list(home).getRefreshableView(), i + 1);
	}

	private static double price(Activity home, int i) {
		// (?s) lets .* cross the row's line breaks, and the whole text becomes the digits between
		// ￥ and 起, e.g. a row with ￥2688起 gives 2688.
		return Double.parseDouble(row(home, i).replaceAll("(?s).*￥(\\d+)起.*", "$1"));
	}

	private static double score(Activity home, int i) {
		// The same pattern takes the number after 评价：, which may have a decimal point, e.g. 评价：4.8
		// gives 4.8.
		return Double.parseDouble(row(home, i).replaceAll("(?s).*评价：([\\d.]+).*", "$1"));
	}

	private static TextView cell(View group, int i) {
		// Each filter group row keeps its choices in area_gridview2, and each cell is a TextView.
		AdapterView<?> grid = (AdapterView<?>) group.findViewById(R.id.area_gridview2);
		return (TextView) grid.getAdapter().getView(i, null, grid);
	}
}
