// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location). The stand-in
// reports the device's own coordinates from the network or GPS provider, one fix per
// start/requestLocation, so none of the options is used.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setCoorType(String coorType) {
	}

	public void setProdName(String prodName) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setScanSpan(int scanSpan) {
	}
}
