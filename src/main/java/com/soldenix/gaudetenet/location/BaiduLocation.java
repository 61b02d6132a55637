/*
 * Keeps one location client for the whole process. It starts as soon as the singleton is built and
 * asks for high-accuracy fixes in "bd09ll" coordinates every 30 minutes. On each GPS or network
 * fix, the listener matches the city name against FileManagement's city list and stores the match
 * as the current city. stopListener and updateListener stop the client or ask it for a fresh fix.
 */
package com.soldenix.gaudetenet.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.soldenix.gaudetenet.entity.City;
import com.soldenix.gaudetenet.utils.FileManagement;
import com.zenmerel.wkxannotationlib.utils.Utils;

public class BaiduLocation {
	public LocationClient mLocationClient = null;
	/**
	 * Created on the first getInstance call; later calls reuse it and ignore their context
	 * argument.
	 */
	public static BaiduLocation instance = null;
	private MyBDListener listener = new MyBDListener();

	public BaiduLocation(Context mAppContext) {

		mLocationClient = new LocationClient(mAppContext); // 声明LocationClient类
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setProdName("GaudeteNet");
		// The scan span is in milliseconds: 1800000 / 60000 = 30 minutes between fixes.
		option.setScanSpan(1800000);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(listener);
		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}

	}

	public static BaiduLocation getInstance(Context mAppContext) {
		if (instance == null) {
			instance = new BaiduLocation(mAppContext);
		}
		return instance;
	}

	private class MyBDListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			String cityString = "";
			// A null result triggers another request instead of changing the current city.
			if (location == null) {
				mLocationClient.requestLocation();
			} else {

				if (location.getLocType() == BDLocation.TypeGpsLocation
						|| location.getLocType() == BDLocation.TypeNetWorkLocation) {
					// An empty city name falls back to a fixed default; otherwise every "市" is
					// removed, so "长沙市" becomes "长沙" and can match list names.
					if (Utils.isEmpty(location.getCity())) {
						cityString = "长沙";
					} else {
						cityString = location.getCity().replaceAll("市", "");
					}

					// 在城市列表中查找当前城市
					if (FileManagement.getCity() != null
							&& FileManagement.getCity().size() > 0) {
						// The loop has no break, so the last matching entry wins; if nothing
						// matches, the current city is left as it was.
						for (int i = 0; i < FileManagement.getCity().size(); i++) {
							City city = FileManagement.getCity().get(i);
							if (cityString.equals(city.getName())) {
								FileManagement.setCurrCity(city);
							}

						}

					}
				}
			}
		}
	}

	public void updateMyLocation(double latitude, double longitude) {
	}

	// 停止定位
	public void stopListener() {
		// The client is set to null after stopping, so updateListener does nothing afterwards.
		if (mLocationClient != null && mLocationClient.isStarted()) {

			if (listener != null) {
				mLocationClient.unRegisterLocationListener(listener);
			}
			mLocationClient.stop();
			mLocationClient = null;
		}
	}

	public void updateListener() {
		if (mLocationClient != null && mLocationClient.isStarted()) {
			mLocationClient.requestLocation();
		}
	}

}
