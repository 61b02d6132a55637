/*
 * Drives the businesses tab end to end through startApp: shortcuts and category icons reload the
 * shop list, pull-to-refresh pages and reloads it, the search screen filters it, and the detail
 * screen opens works, photos, intro page, map, call and booking. A shared set of private helpers
 * opens each screen and waits on its server answer. The helpers awaitList and list read the home
 * activity's PullToRefreshListView, where adapter position 0 is a header, so the first shop is at
 * position 1. The last test switches the stub server down to check the failure prompts and that
 * nothing opens.
 */
package com.soldenix.gaudetenet.ui.findbusinesses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.ui.homepage.HomePageFragmentActivity;
import com.soldenix.gaudetenet.ui.login.LoginActivity;
import com.soldenix.gaudetenet.ui.weddinghotels.WeddingDedailBook;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.JsonServer;

/**
 * Businesses tab (FindBusinessesFragment), BusinessesSearch, BusinessesDedail with its works,
 * intro, map, call and booking, in 长沙 (the default city) against the data of the server replacement.
 */
public class BusinessesTest extends AppTestCase {
	/**
	 * The icons are in the same order as the rows of expected in the first test, which pairs them
	 * by index.
	 */
	private static final int[] ICONS = { R.id.img_wedding_show_icon, R.id.img_wedding_photo_icon, R.id.img_make_up_icon,
			R.id.img_following_shot_icon, R.id.img_preside_over_icon, R.id.img_full_dress_icon };

	@Test
	public void homeShortcutAndCategoryIconsListTheirShopsAndPullsReloadAndPage() {
		HomePageFragmentActivity home = startApp();
		click(home, R.id.home_hunsha);
		awaitList(home, "共有2家符合您的要求", "罗曼婚纱摄影", 2);
		String[][] expected = { { "12", "唯爱婚礼策划" }, { "2", "罗曼婚纱摄影" }, { "1", "美妍新娘化妆" }, { "1", "时光机婚礼跟拍" },
				{ "1", "阿杰婚礼主持" }, { "1", "薇拉婚纱礼服馆" } };
		// The icons are walked from last to first. For the icon that ends the loop (index 0), the
		// list holds the 12 wedding-planning shops, which the paging steps below rely on.
		for (int i = ICONS.length - 1; i >= 0; i--) {
			click(home, ICONS[i]);
			// A page holds at most 10 rows. So "12" gives 10 rows, and "2" gives 2.
			awaitList(home, "共有" + expected[i][0] + "家符合您的要求", expected[i][1], Math.min(10, Integer.parseInt(expected[i][0])));
		}
		PullToRefreshListView ptr = (PullToRefreshListView) home.findViewById(R.id.find_businesses_listView);
		// Pulling up loads the second page, which adds the 2 remaining shops to the 10 already
		// shown. The first shop sits at position 1, so position 12 is the twelfth and last shop.
		pull(ptr, true);
		assertEquals(12, rows(list(home)));
		assertEquals("梅溪湖婚礼堂", text(list(home), 12, R.id.find_bus_title));
		// With no page left, a further pull only shows the last-page prompt and leaves the 12 rows
		// in place.
		pull(ptr, true);
		assertTrue(ShadowToast.showedToast("已是最后一页了"));
		assertEquals(12, rows(list(home)));
		// Pulling down reloads from the first page, so the list drops back to 10 rows.
		pull(ptr, false);
		awaitList(home, "共有12家符合您的要求", "唯爱婚礼策划", 10);

		// Position 2 is the second shop, because position 0 is the header.
		clickRow(list(home), 2);
		BusinessesDedail detail = follow(BusinessesDedail.class);
		waitFor("the shop", () -> text(detail, R.id.bus_dedail_phone).length() > 0);
		assertEquals("缘来婚庆", text(detail, R.id.bus_title));
	}

	@Test
	public void searchShowsTheCategoryFiltersAndReloadsTheListWithThem() {
		HomePageFragmentActivity home = weddingShops();
		BusinessesSearch search = openSearch(home);
		ListView groups = (ListView) search.findViewById(R.id.find_bus_sreach_listview);
		String[] titles = { "区域：", "价格：", "类型：", "场景：" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], text(groups, i, R.id.merchant_area));
		}
		// The row argument picks the filter group in the order asserted above: 0 area, 1 price, 2
		// type, 3 scene.
		choose(search, 0, "岳麓区");
		choose(search, 1, "1万以下");
		choose(search, 2, "主题婚礼");
		choose(search, 3, "主题");
		click(search, R.id.find_bus_serch_button);
		// The search button finishes the search screen; the filtered list then shows on the home
		// activity.
		assertTrue(search.isFinishing());
		awaitList(home, "共有1家符合您的要求", "缘来婚庆", 1);

		// nothing matches: the list empties and there is no next page
		search = openSearch(home);
		choose(search, 0, "开福区");
		choose(search, 2, "高端定制");
		click(search, R.id.find_bus_serch_button);
		// A null first shop makes awaitList skip the first-row check, which an empty list could
		// not pass.
		awaitList(home, "共有0家符合您的要求", null, 0);
		// Even an empty result has no next page, so pulling up shows the same last-page prompt.
		pull((PullToRefreshListView) home.findViewById(R.id.find_businesses_listView), true);
		assertTrue(ShadowToast.showedToast("已是最后一页了"));
	}

	@Test
	public void detailShowsTheShopAndOpensWorksPhotosIntroMapAndCall() {
		BusinessesDedail detail = openDetail();
		// The logo and background come in through the image loader. Waiting until they are the
		// loader's drawable types shows that both downloads have finished.
		waitFor("the logo and the background photo", () -> image(detail, R.id.user_avatar_logo) instanceof RoundedDrawable
				&& image(detail, R.id.background_img) instanceof BitmapDrawable);
		assertEquals("唯爱婚礼策划", text(detail, R.id.bus_title));
		assertEquals("￥12800起", text(detail, R.id.bus_price));
		assertEquals("长沙市芙蓉区五一大道235号", text(detail, R.id.bus_dedail_addr));
		assertEquals("十年婚礼策划经验，原创设计团队，擅长草坪与主题婚礼。", text(detail, R.id.shop_intro_webview));

		// This tab hides the intro block and fills the works list from its own request, hence the
		// wait on its count.
		click(detail, R.id.user_book);
		assertEquals(View.GONE, detail.findViewById(R.id.dedail_intro).getVisibility());
		ListView works = (ListView) detail.findViewById(R.id.businesses_dedail_pro_listview);
		waitFor("the works", () -> works.getAdapter().getCount() == 2);
		assertEquals("森林童话草坪婚礼", text(works, 0, R.id.bus_dedail_item_text));
		assertEquals("照片数：4", text(works, 0, R.id.bus_dedail_item_text2));
		clickRow(works, 0);
		BusinessesPhoto photos = follow(BusinessesPhoto.class);
		assertEquals(4, ((AdapterView<?>) photos.findViewById(R.id.showpicture_gallery)).getAdapter().getCount());

		// The other tab brings the intro block back, which the intro link below is inside.
		click(detail, R.id.user_post);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.dedail_intro).getVisibility());
		click(detail, R.id.business_details_info);
		WeddingDedailBook book = follow(WeddingDedailBook.class);
		assertEquals("商家详情", text(book, R.id.web_title));
		assertTrue(page(book).contains("唯爱婚礼策划"));

		click(detail, R.id.bus_dedail_addr_layout);
		MapView map = (MapView) follow(BusinessesBaiduMap.class).findViewById(R.id.bus_bmapView);
		assertEquals("唯爱婚礼策划", map.getLabel());
		assertEquals(28.1962, map.getLatitude(), 1e-9);
		assertEquals(112.9849, map.getLongitude(), 1e-9);

		click(detail, R.id.bus_dedail_phone_layout);
		// The call intent targets no app activity, so it is read straight from the
		// started-activity queue rather than through follow.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0731-84100001", call.getDataString());
	}

	@Test
	public void bookingSendsToLoginFirstThenBooksForTheUsersMobile() {
		BusinessesDedail detail = openDetail();
		// With no user logged in, booking opens the login screen first.
		click(detail, R.id.bus_yuyue);
		assertEquals("登录成功", logIn(follow(LoginActivity.class), "xiaoli", "123456"));

		click(detail, R.id.bus_yuyue);
		waitFor("the booking", () -> ShadowToast.showedToast("预约成功，客服将尽快与您联系"));
		// After login the second tap books directly. The queue stays empty, so login is not asked
		// for again.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void withTheServerDownListSearchAndDetailShowNetworkErrorsAndOpenNothing() {
		HomePageFragmentActivity home = weddingShops();
		JsonServer.setDown(true);
		try {
			click(home, R.id.img_wedding_photo_icon);
			waitFor("the failure", () -> ShadowToast.showedToast("网络异常!"));
			// The failed category load leaves the earlier 12 shops and the count line as they
			// were.
			awaitList(home, "共有12家符合您的要求", "唯爱婚礼策划", 10);

			click(home, R.id.find_businesses_search);
			BusinessesSearch search = follow(BusinessesSearch.class);
			// The search screen's failure prompt ends in a full-width exclamation mark, unlike the
			// list's. Its button stays hidden because no filters arrived.
			waitFor("the failure", () -> ShadowToast.showedToast("网络异常！"));
			assertEquals(View.GONE, search.findViewById(R.id.find_bus_serch_button).getVisibility());

			// The detail screen's failure text is not pinned down here, so only a new prompt is
			// awaited, counted from this point.
			int toasts = ShadowToast.shownToastCount();
			clickRow(list(home), 1);
			BusinessesDedail detail = follow(BusinessesDedail.class);
			waitFor("the failure", () -> ShadowToast.shownToastCount() > toasts);
			// Each of these taps would start an activity when the shop had loaded; here none must
			// start.
			for (int id : new int[] { R.id.business_details_info, R.id.bus_dedail_addr_layout, R.id.bus_dedail_phone_layout, R.id.bus_yuyue }) {
				click(detail, id);
			}
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		} finally {
			JsonServer.setDown(false);
		}
	}

	private static Drawable image(Activity activity, int id) {
		return ((ImageView) activity.findViewById(id)).getDrawable();
	}

	private void choose(Activity search, int row, String title) {
		choose(search, R.id.find_bus_sreach_listview, row, title);
	}

	/**
	 * Row 1 is the first wedding-planning shop. A non-empty phone field is the sign that the
	 * detail answer has been applied.
	 */
	private BusinessesDedail openDetail() {
		clickRow(list(weddingShops()), 1);
		BusinessesDedail detail = follow(BusinessesDedail.class);
		waitFor("the shop", () -> text(detail, R.id.bus_dedail_phone).length() > 0);
		return detail;
	}

	/** The home tab's 婚礼 shortcut: the businesses tab with the wedding-planning shops of 长沙. */
	private HomePageFragmentActivity weddingShops() {
		// Used by tests that start from the 12-shop wedding list; awaitList blocks until its first
		// page of 10 is shown.
		HomePageFragmentActivity home = startApp();
		click(home, R.id.home_hunli);
		awaitList(home, "共有12家符合您的要求", "唯爱婚礼策划", 10);
		return home;
	}

	private BusinessesSearch openSearch(HomePageFragmentActivity home) {
		click(home, R.id.find_businesses_search);
		BusinessesSearch search = follow(BusinessesSearch.class);
		// The button becomes visible only once the filter groups have loaded, so its visibility
		// doubles as the load signal.
		waitFor("the filters", () -> search.findViewById(R.id.find_bus_serch_button).getVisibility() == View.VISIBLE);
		return search;
	}

	/** Waits until the list shows that count line, that many rows and that first shop. */
	private void awaitList(Activity home, String count, String first, int rows) {
		// All three parts are checked on each poll of waitFor. A stale count line or an old row
		// count from an earlier list keeps the wait going.
		waitFor(count + " " + first, () -> count.equals(text(home, R.id.show_hotel_num)) && rows(list(home)) == rows
				&& (first == null || first.equals(text(list(home), 1, R.id.find_bus_title))));
	}

	private static ListView list(Activity home) {
		// The refresh view wraps a plain ListView; row counts, row texts and item clicks all go
		// through that inner list.
		return ((PullToRefreshListView) home.findViewById(R.id.find_businesses_listView)).getRefreshableView();
	}
}
