// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location). The stand-in
// reports the device's own coordinates, so coordinate type, product name and mode are not used.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;
	int scanSpan;

	public void setCoorType(String coorType) {
	}

	public void setProdName(String prodName) {
	}

	public void setLocationMode(LocationMode mode) {
	}

	/** Whether the GPS provider may be asked as well as the network provider. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Below 1000 ms: one fix per start/requestLocation; else a new fix every scanSpan ms. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
