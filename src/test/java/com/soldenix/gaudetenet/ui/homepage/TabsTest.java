/*
 * One test clicks the four bottom tabs and checks that the content container holds the matching
 * fragment and its list view. It also checks that no other tab's list view is in the hierarchy, so
 * each switch leaves only one tab's layout. At the end it reads the home tab's label.
 */
package com.soldenix.gaudetenet.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;

import org.junit.Test;

/** The four bottom tabs of the home screen switch the fragment shown. */
public class TabsTest extends AppTestCase {

	@Test
	public void eachTabShowsItsFragmentWithItsLayout() {
		HomePageFragmentActivity home = startApp();
		int[] tabs = {R.id.index_home, R.id.index_wedding_hotel, R.id.index_find_businesses, R.id.index_production};
		int[] views = {R.id.homepage_case, R.id.wedding_listView, R.id.find_businesses_listView, R.id.production_listview};
		Class<?>[] fragments = {HomePageActivity.class, WeddingHotelsBaseFragment.class,
				FindBusinessesFragment.class, ProductionFragment.class};
		// Going from the last tab to the first means the home tab is checked after it has been
		// left and shown again, not only in its start-up state.
		for (int i = tabs.length - 1; i >= 0; i--) {
			click(home, tabs[i]);
			Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content);
			assertTrue(fragments[i].isInstance(shown));
			assertNotNull(home.findViewById(views[i]));
			for (int j = 0; j < views.length; j++) {
				// Every other tab's list view must be absent from the hierarchy.
				if (j != i) {
					assertNull(home.findViewById(views[j]));
				}
			}
		}
		assertEquals("首页", text(home.findViewById(R.id.index_home), R.id.my_button_describe_textview));
	}
}
