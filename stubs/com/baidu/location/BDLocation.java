// Stand-in for the Baidu location SDK's BDLocation (com.baidu.location): one fix as LocationClient
// (the stand-in over Android's LocationManager and Geocoder) hands it on; a failed fix is 0,0
// with an empty city and neither location type.
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;
	double latitude, longitude;
	String city = "";
	int locType;

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public int getLocType() {
		return locType;
	}
}
