/*
 * On create, reads the HotelDedail under "dedailData" and puts one marker titled with the hotel
 * name at its parsed coordinates; the back button only finishes the screen.
 */
package com.soldenix.gaudetenet.ui.weddinghotels;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.HotelDedail;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.zenmerel.wkxannotationlib.utils.Utils;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

/**
 * 酒店位置：shows the hotel ("dedailData") at its lat/lng on the map.
 */
@ContentView(R.layout.businesses_baidumap_view)
public class WeddingBaiduMap extends BaseActivity {
	@ViewInject(R.id.bus_bmapView)
	MapView mapView;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// A missing extras bundle or "dedailData" entry ends in a NullPointerException here or on
		// the next line.
		HotelDedail hotel = (HotelDedail) getIntent().getExtras().getSerializable("dedailData");
		mapView.setMarker(toDouble(hotel.getLat()), toDouble(hotel.getLng()), hotel.getTitle());
	}

	/** An empty coordinate counts as 0; BusinessesBaiduMap uses it too. */
	public static double toDouble(String value) {
		// Surrounding whitespace is trimmed before parsing, so " 31.2 " gives 31.2, while
		// non-numeric text such as "n/a" throws NumberFormatException.
		return Utils.isEmpty(value) ? 0 : Double.parseDouble(value.trim());
	}

	@OnClick({ R.id.my_back })
	public void onclick(View view) {
		finish();
	}

	@Override
	public void releaseMemory() {
	}
}
