/*
 * Hotel list screen: onPreOnCreate attaches a new WeddingHotelAdapter to the injected ListView,
 * and a click on the search text view, routed through the @OnClick handler, opens
 * WeddingHotelsSearchUI.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.adapter.WeddingHotelAdapter;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

@ContentView(R.layout.wedding_hotels_view)
public class WeddingHotelsUI extends BaseActivity {
	@ViewInject(R.id.wedding_hotel_search)
	TextView search;
	
	WeddingHotelAdapter adapter;
	@ViewInject(R.id.wedding_listView)
	ListView listview;
	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		adapter = new WeddingHotelAdapter(WeddingHotelsUI.this);
		listview.setAdapter(adapter);
	}
	/**
	 * The switch dispatches on the clicked view's id, and since only the search id is registered
	 * in the annotation, the default branch does nothing.
	 */
	@OnClick({R.id.wedding_hotel_search})
	void onclick(View v){
		switch (v.getId()) {
		case R.id.wedding_hotel_search:
			openActivity(WeddingHotelsSearchUI.class);
			break;

		default:
			break;
		}
	}
	@Override
	public void releaseMemory() {
		
	}
	
}
