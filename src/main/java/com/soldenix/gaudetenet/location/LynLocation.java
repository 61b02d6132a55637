/*
 * Wraps a location client and hands each non-null fix to the subclass's doPos. The constructor
 * only sets GPS, high accuracy and bd09ll coordinates and registers the listener; no fixes arrive
 * until start is called.
 */
package com.soldenix.gaudetenet.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 百度定位封装，定位结果交给 doPos 处理
 */

public abstract class LynLocation {

	private LocationClient locationClient = null;

	BDLocationListener listener = null;

	public LynLocation(Context ctx) {
		locationClient = new LocationClient(ctx);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setProdName("GaudeteNet");
		locationClient.setLocOption(option);
		listener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null) {
					doPos(location);
				}

			}
		};
		locationClient.registerLocationListener(listener);
	}

	public abstract void doPos(BDLocation location);

	// 解注册地址监听
	public void unRegister() {
		// Runs only while the client is started; it then sets the client to null, after which
		// requestLoca does nothing and start must not be called.
		if (locationClient != null && locationClient.isStarted()) {
			if (listener != null) {
				locationClient.unRegisterLocationListener(listener);
			}
			locationClient.stop();
			locationClient = null;
		}
	}

	public void requestLoca() {
		if (locationClient != null) {
			locationClient.requestLocation();
		}
	}
	
	/**
	 * Starts the client and asks for a fix right away, so doPos can run soon after start.
	 */
	public void start(){
		locationClient.start();
		locationClient.requestLocation();
	}
	
}
