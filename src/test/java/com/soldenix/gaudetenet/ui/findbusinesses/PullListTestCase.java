package com.soldenix.gaudetenet.ui.findbusinesses;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.soldenix.gaudetenet.AppTestCase;
import com.soldenix.gaudetenet.R;

import java.lang.reflect.Field;

/** Helpers of the businesses and works tests: pull-to-refresh lists, search filter grids, row texts. */
public abstract class PullListTestCase extends AppTestCase {

	/** Taps the cell with that title in the filter group of that row, through the cell's own listener. */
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

	/** Clicks a list row as a tap on it does. */
	protected static void clickRow(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Pulls the list down or up through the listener the fragment set, and waits until the refresh ends. */
	@SuppressWarnings("unchecked")
	protected void pull(PullToRefreshListView ptr, boolean down) {
		try {
			Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			f.setAccessible(true);
			PullToRefreshBase.OnRefreshListener2<ListView> listener = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr);
			ptr.setRefreshing(false);
			if (down) {
				listener.onPullDownToRefresh(ptr);
			} else {
				listener.onPullUpToRefresh(ptr);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		advance(1500);
		waitFor("the refresh", () -> !ptr.isRefreshing());
	}

	protected static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	protected static String text(ListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
