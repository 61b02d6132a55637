package com.soldenix.gaudetenet.ui.weddinghotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;
import com.soldenix.gaudetenet.ui.login.LoginActivity;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.soldenix.gaudetenet.widget.AdGallery;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.JsonServer;

/** The hotels tab and the hotel screens it leads to (list, search, detail, halls, menus, reviews, booking, map). */
public class HotelsTest extends AppTestCase {

	@Test
	public void shortcutListsCityHotelsSortsPagesAndOpensDetail() throws Exception {
		HomePageFragmentActivity home = startApp();
		click(home, R.id.homepage_hotel);
		waitLoaded(home);
		assertEquals("共有13家符合您的要求", text(home, R.id.show_hotel_num));
		assertEquals(10, rows(home));
		assertTrue(row(home, 0).startsWith("湘江明珠大酒店"));

		click(home, R.id.hotel_type_price);
		waitLoaded(home);
		assertTrue(row(home, 0).startsWith("岳麓山居酒店"));
		for (int i = 1; i < 10; i++) assertTrue(price(home, i - 1) <= price(home, i));
		click(home, R.id.hotel_type_grade);
		waitLoaded(home);
		for (int i = 1; i < 10; i++) assertTrue(score(home, i - 1) >= score(home, i));
		click(home, R.id.hotel_type_starlevel);
		waitLoaded(home);
		assertTrue(row(home, 0).contains("类型：五星级"));

		pull(home, true);
		waitFor("page 2", () -> rows(home) == 13 && !pull(home).isRefreshing());
		pull(home, true);
		assertTrue(ShadowToast.showedToast("已是最后一页了"));
		assertEquals(13, rows(home));
		assertTrue(!pull(home).isRefreshing());
		pull(home, false);
		waitFor("page 1", () -> rows(home) == 10 && !pull(home).isRefreshing());

		String title = row(home, 2).split("\n")[0];
		ListView lv = pull(home).getRefreshableView();
		int pos = 2 + lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		WeddingDedailsActivity detail = follow(WeddingDedailsActivity.class);
		waitFor("detail", () -> title.equals(text(detail, R.id.totel_dedail_grogshop)));
	}

	@Test
	public void searchShowsFilterGroupsAndReloadsListWithThem() {
		HomePageFragmentActivity home = hotelsTab();
		click(home, R.id.wedding_hotel_search);
		WeddingHotelsSearchUI search = follow(WeddingHotelsSearchUI.class);
		waitFor("conditions", () -> ((ListView) search.findViewById(R.id.wedding_sreach_listview)).getCount() == 4);
		ListView groups = (ListView) search.findViewById(R.id.wedding_sreach_listview);
		String[] titles = { "区域：", "价格：", "桌数：", "特色：" };
		for (int i = 0; i < 4; i++) {
			View g = groups.getAdapter().getView(i, null, groups);
			assertEquals(titles[i], ((TextView) g.findViewById(R.id.merchant_area)).getText().toString());
			assertEquals("不限", cell(g, 0).getText().toString());
		}
		View area = groups.getAdapter().getView(0, null, groups);
		assertEquals("岳麓区", cell(area, 3).getText().toString());
		cell(area, 3).performClick();
		cell(groups.getAdapter().getView(1, null, groups), 2).performClick();
		TextView selected = cell(groups.getAdapter().getView(0, null, groups), 3);
		assertEquals(search.getResources().getColor(R.color.white), selected.getCurrentTextColor());
		((EditText) search.findViewById(R.id.wedding_edittext)).setText("明珠");
		click(search, R.id.wedding_query_button);
		assertTrue(search.isFinishing());
		waitFor("filtered", () -> text(home, R.id.show_hotel_num).equals("共有1家符合您的要求"));
		assertTrue(row(home, 0).startsWith("湘江明珠大酒店"));

		click(home, R.id.wedding_hotel_search);
		WeddingHotelsSearchUI again = follow(WeddingHotelsSearchUI.class);
		((EditText) again.findViewById(R.id.wedding_edittext)).setText("没有这家酒店");
		click(again, R.id.wedding_query_button);
		waitFor("no hotels", () -> text(home, R.id.show_hotel_num).equals("共有0家符合您的要求"));
		assertEquals(0, rows(home));
	}

	@Test
	public void detailShowsHotelAndItsGallerySwitchesByItselfAndWithArrows() {
		WeddingDedailsActivity detail = openFirstHotel(hotelsTab());
		String s = screenText(detail);
		for (String part : new String[] { "湘江明珠大酒店", "五星级", "￥2688起", "0731-88880001", "可容纳60桌 共2宴会厅",
				"长沙市岳麓区潇湘中路88号", "水晶厅", "桌数：60桌", "层高：8.5米", "楼层：2楼", "全部2个宴会厅" })
			assertTrue(part, s.contains(part));
		AdGallery gallery = (AdGallery) detail.findViewById(R.id.gallerypop);
		assertEquals(3, gallery.getCount());
		assertEquals(0, gallery.getSelectedItemPosition());
		advance(5000);
		assertEquals(1, gallery.getSelectedItemPosition());
		click(detail, R.id.photo_jiantou_right);
		assertEquals(2, gallery.getSelectedItemPosition());
		click(detail, R.id.photo_jiantou_right);
		assertEquals(0, gallery.getSelectedItemPosition());
		click(detail, R.id.photo_jiantou_left);
		assertEquals(2, gallery.getSelectedItemPosition());

		gallery.performItemClick(gallery.getSelectedView(), 2, 2);
		WeddingHotelsStringPhoto photos = follow(WeddingHotelsStringPhoto.class);
		assertEquals(3, ((Gallery) photos.findViewById(R.id.showpicture_gallery)).getCount());
	}

	@Test
	public void hallsListOpensHallPhotos() {
		WeddingDedailsActivity detail = openFirstHotel(hotelsTab());
		click(detail, R.id.hall_all_button);
		WeddingHalls halls = follow(WeddingHalls.class);
		ListView lv = (ListView) halls.findViewById(R.id.wedding_halls_listview);
		waitFor("halls", () -> lv.getCount() == 2);
		String first = text(lv.getAdapter().getView(0, null, lv));
		assertTrue(first, first.contains("水晶厅") && first.contains("桌数：30桌") && first.contains("楼层：2楼"));
		assertTrue(text(lv.getAdapter().getView(1, null, lv)).contains("翡翠厅"));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		waitFor("hall photos", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		WeddingHotelsPhoto photos = follow(WeddingHotelsPhoto.class);
		assertEquals(2, ((Gallery) photos.findViewById(R.id.showpicture_gallery)).getCount());
	}

	@Test
	public void menusShowDishesInGroupsThatExpandAndCollapse() {
		WeddingDedailsActivity detail = openFirstHotel(hotelsTab());
		assertEquals("2", text(detail, R.id.hotel_wedding_menu_tao));
		click(detail, R.id.hotel_wedding_menu_layout);
		waitFor("menus", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		WeddingMenusList menus = follow(WeddingMenusList.class);
		ExpandableListView ex = (ExpandableListView) menus.findViewById(R.id.main_expandablelistview);
		assertEquals(2, ex.getExpandableListAdapter().getGroupCount());
		String second = text(ex.getExpandableListAdapter().getGroupView(1, false, null, ex));
		assertTrue(second, second.contains("B套") && second.contains("龙凤呈祥宴"));
		assertTrue(ex.expandGroup(0));
		idle();
		AdapterView<?> dishes = (AdapterView<?>) ex.getChildAt(1).findViewById(R.id.menu_gridview);
		assertEquals(8, dishes.getCount());
		assertEquals("红烧海参\n", text(dishes.getAdapter().getView(0, null, dishes)));
		assertTrue(ex.collapseGroup(0));
		assertTrue(!ex.isGroupExpanded(0));
	}

	@Test
	public void reviewsListAndWritingOneNeedsLoginAndText() {
		HomePageFragmentActivity home = startApp();
		WeddingBanquetReview reviews = openReviews(openFirstHotel(tab(home)));
		ListView lv = (ListView) reviews.findViewById(R.id.wedding_banquet_list_view);
		int before = lv.getCount();
		String first = text(lv.getAdapter().getView(0, null, lv));
		assertTrue(first, first.contains("评分：整体 5\t大厅 5\t服务 4\t菜品 5") && first.contains("2015-04-18 21:10"));
		click(reviews, R.id.ban_comment);
		WeddingComment comment = follow(WeddingComment.class);
		click(comment, R.id.commit_comment);
		assertStarted(LoginActivity.class);

		login(home);
		reviews = openReviews(openFirstHotel(tab(home)));
		ListView list = (ListView) reviews.findViewById(R.id.wedding_banquet_list_view);
		click(reviews, R.id.ban_comment);
		comment = follow(WeddingComment.class);
		click(comment, R.id.commit_comment);
		assertTrue(ShadowToast.showedToast("输入内容不能为空！"));
		AdapterView<?> stars = (AdapterView<?>) comment.findViewById(R.id.wedding_comment_gridview2);
		stars.performItemClick(stars.getAdapter().getView(2, null, stars), 2, 2);
		((EditText) comment.findViewById(R.id.et)).setText("大厅很漂亮");
		click(comment, R.id.commit_comment);
		WeddingComment done = comment;
		waitFor("comment", done::isFinishing);
		assertTrue(ShadowToast.showedToast("点评成功"));
		int count = list.getCount();
		assertTrue(count > before);
		String added = text(list.getAdapter().getView(count - 1, null, list));
		assertTrue(added, added.contains("大厅很漂亮") && added.contains("大厅 3") && added.contains("xiaoli"));
	}

	@Test
	public void bookingNeedsLoginAndShowsServerAnswer() {
		HomePageFragmentActivity home = startApp();
		WeddingDedailsActivity detail = openFirstHotel(tab(home));
		click(detail, R.id.mianfei_yuyue);
		assertStarted(LoginActivity.class);

		login(home);
		detail = openFirstHotel(tab(home));
		click(detail, R.id.mianfei_yuyue);
		waitFor("booking", () -> ShadowToast.showedToast("预约成功，客服将尽快与您联系"));
	}

	@Test
	public void introMapAndPhoneRow() {
		WeddingDedailsActivity detail = openFirstHotel(hotelsTab());
		click(detail, R.id.wedding_hotel_dedail_info);
		WeddingDedailBook intro = follow(WeddingDedailBook.class);
		assertEquals("酒店详情", text(intro, R.id.web_title));
		assertTrue(shadowOf((WebView) intro.findViewById(R.id.hotel_intro_webview)).getLastLoadData().data.contains("<h3>湘江明珠大酒店</h3>"));

		click(detail, R.id.hotel_baidu_map);
		WeddingBaiduMap map = follow(WeddingBaiduMap.class);
		MapView mv = (MapView) map.findViewById(R.id.bus_bmapView);
		assertEquals("湘江明珠大酒店", mv.getLabel());
		assertEquals(28.2105, mv.getLatitude(), 1e-6);
		assertEquals(112.9672, mv.getLongitude(), 1e-6);

		click(detail, R.id.relayout_hotel_phone);
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0731-88880001", call.getDataString());
	}

	@Test
	public void serverDownShowsNetworkErrorsOnListSearchAndDetail() {
		JsonServer.setDown(true);
		try {
			HomePageFragmentActivity home = startApp();
			click(home, R.id.index_wedding_hotel);
			waitLoaded(home);
			assertTrue(ShadowToast.showedToast("网络异常，请检查网络设置！"));
			assertEquals(0, rows(home));
			click(home, R.id.wedding_hotel_search);
			WeddingHotelsSearchUI search = follow(WeddingHotelsSearchUI.class);
			waitLoaded(search);
			assertTrue(ShadowToast.showedToast("网络异常！"));
			click(search, R.id.wedding_query_button);
			assertTrue(!search.isFinishing());

			JsonServer.setDown(false);
			click(home, R.id.index_home);
			tab(home);
			assertEquals(10, rows(home));
			JsonServer.setDown(true);
			ShadowToast.reset();
			ListView lv = pull(home).getRefreshableView();
			int pos = lv.getHeaderViewsCount();
			lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
			WeddingDedailsActivity detail = follow(WeddingDedailsActivity.class);
			waitLoaded(detail);
			assertTrue(ShadowToast.showedToast("网络异常！"));
			click(detail, R.id.hall_all_button);
			assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			JsonServer.setDown(false);
		}
	}

	// ---- helpers ----

	private static void assertStarted(Class<?> cls) {
		assertEquals(cls.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	private HomePageFragmentActivity hotelsTab() {
		return tab(startApp());
	}

	private HomePageFragmentActivity tab(HomePageFragmentActivity home) {
		click(home, R.id.index_wedding_hotel);
		waitLoaded(home);
		return home;
	}

	/** Logs in as the seed user through the home avatar. */
	private void login(HomePageFragmentActivity home) {
		click(home, R.id.index_home);
		click(home, R.id.homepage_user_icon);
		LoginActivity login = follow(LoginActivity.class);
		((EditText) login.findViewById(R.id.login_account)).setText("xiaoli");
		((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
		click(login, R.id.login_enter);
		waitFor("login", () -> FileManagement.getUserState() == 1);
	}

	private WeddingDedailsActivity openFirstHotel(HomePageFragmentActivity home) {
		click(home, R.id.hotel_type_comment);
		waitLoaded(home);
		ListView lv = pull(home).getRefreshableView();
		int pos = lv.getHeaderViewsCount();
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
		WeddingDedailsActivity detail = follow(WeddingDedailsActivity.class);
		waitFor("detail", () -> text(detail, R.id.totel_dedail_grogshop).length() > 0
				&& ((ViewGroup) detail.findViewById(R.id.totel_dedail_viewpager)).getChildCount() > 0);
		return detail;
	}

	private WeddingBanquetReview openReviews(WeddingDedailsActivity detail) {
		click(detail, R.id.wedding_banquet_review_relayout);
		WeddingBanquetReview reviews = follow(WeddingBanquetReview.class);
		waitLoaded(reviews);
		return reviews;
	}

	/** Waits until the loading dialog the screen opened has closed. */
	private void waitLoaded(Activity activity) {
		waitFor("loading", () -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	/** A released pull: the list refreshes and calls the listener the fragment registered for that end. */
	@SuppressWarnings("unchecked")
	private void pull(HomePageFragmentActivity home, boolean up) throws Exception {
		Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		f.setAccessible(true);
		PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(pull(home));
		pull(home).setRefreshing(false);
		if (up) l.onPullUpToRefresh(pull(home));
		else l.onPullDownToRefresh(pull(home));
		advance(1500);
	}

	private static PullToRefreshListView pull(Activity home) {
		return (PullToRefreshListView) home.findViewById(R.id.wedding_listView);
	}

	private static int rows(Activity home) {
		ListView lv = pull(home).getRefreshableView();
		return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	private static String row(Activity home, int i) {
		ListView lv = pull(home).getRefreshableView();
		return text(lv.getAdapter().getView(i + lv.getHeaderViewsCount(), null, lv));
	}

	private static double price(Activity home, int i) {
		return Double.parseDouble(row(home, i).replaceAll("(?s).*￥(\\d+)起.*", "$1"));
	}

	private static double score(Activity home, int i) {
		return Double.parseDouble(row(home, i).replaceAll("(?s).*评价：([\\d.]+).*", "$1"));
	}

	private static TextView cell(View group, int i) {
		AdapterView<?> grid = (AdapterView<?>) group.findViewById(R.id.area_gridview2);
		return (TextView) grid.getAdapter().getView(i, null, grid);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of the view's TextViews, one per line. */
	private static String text(View view) {
		if (view instanceof TextView) return ((TextView) view).getText() + "\n";
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(text(((ViewGroup) view).getChildAt(i)));
		return sb.toString();
	}
}
