/*
 * On create, reads the Shop serialized under the "shop" extra and places one marker titled with
 * the shop name; the back button only finishes the screen.
 */
package com.soldenix.gaudetenet.ui.findbusinesses;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.soldenix.gaudetenet.R;
import com.soldenix.gaudetenet.entity.Shop;
import com.soldenix.gaudetenet.ui.BaseActivity;
import com.soldenix.gaudetenet.ui.weddinghotels.WeddingBaiduMap;
import com.zenmerel.wkxannotationlib.view.annotation.ContentView;
import com.zenmerel.wkxannotationlib.view.annotation.ViewInject;
import com.zenmerel.wkxannotationlib.view.annotation.event.OnClick;

/**
 * 商家位置：shows the shop ("shop") at its lat/lng on the map; BusinessesDedail opens it only when
 * the latitude is set.
 */
@ContentView(R.layout.businesses_baidumap_view)
public class BusinessesBaiduMap extends BaseActivity {
	@ViewInject(R.id.bus_bmapView)
	MapView mapView;

	@Override
	public void onPreOnCreate(Bundle savedInstanceState) {
		// A missing extras bundle or "shop" entry ends in a NullPointerException here or on the
		// next line.
		Shop shop = (Shop) getIntent().getExtras().getSerializable("shop");
		mapView.setMarker(WeddingBaiduMap.toDouble(shop.getLat()), WeddingBaiduMap.toDouble(shop.getLng()), shop.getTitle());
	}

	@OnClick({ R.id.my_back })
	public void onclick(View view) {
		finish();
	}

	@Override
	public void releaseMemory() {
	}
}
