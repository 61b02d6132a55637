// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), handing on to
// Android's LocationManager (last known fix, else one update from the network or GPS provider)
// and Geocoder (city name), one fix per start/requestLocation. Without a fix within 20 s, or
// without a provider, the listeners get a BDLocation at 0,0 with an empty city. Listeners are
// called on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private static final long TIMEOUT_MS = 20000;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final LocationManager lm;
	private final Geocoder geocoder;
	private boolean started, pending;

	public LocationClient(Context context) {
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context.getApplicationContext(), Locale.CHINA);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	/** Starts locating: the first fix follows. */
	public void start() {
		started = true;
		locate();
	}

	public void stop() {
		started = false;
		pending = false;
		main.removeCallbacksAndMessages(null);
	}

	/** Asks for a new fix unless one is on its way. */
	public void requestLocation() {
		if (started) {
			locate();
		}
	}

	private void locate() {
		if (pending) {
			return;
		}
		pending = true;
		Location last = null;
		String provider = null;
		for (String p : new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER }) {
			try {
				Location l = lm.getLastKnownLocation(p);
				if (l != null && (last == null || l.getTime() > last.getTime())) {
					last = l;
				}
				if (provider == null && lm.isProviderEnabled(p)) {
					provider = p;
				}
			} catch (SecurityException | IllegalArgumentException e) { // no permission, or no such provider
			}
		}
		if (last != null || provider == null) {
			resolve(last);
			return;
		}
		final Runnable[] timeout = new Runnable[1];
		final LocationListener once = location -> {
			main.removeCallbacks(timeout[0]);
			resolve(location);
		};
		timeout[0] = () -> {
			lm.removeUpdates(once);
			resolve(null);
		};
		lm.requestSingleUpdate(provider, once, Looper.getMainLooper());
		main.postDelayed(timeout[0], TIMEOUT_MS);
	}

	/** Looks up the city off the main thread, then hands the fix (or the failure) on. */
	private void resolve(final Location location) {
		final BDLocation result = new BDLocation();
		if (location == null) {
			main.post(() -> deliver(result));
			return;
		}
		new Thread(() -> {
			result.latitude = location.getLatitude();
			result.longitude = location.getLongitude();
			result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? BDLocation.TypeGpsLocation
					: BDLocation.TypeNetWorkLocation;
			try {
				List<Address> found = geocoder.getFromLocation(result.latitude, result.longitude, 1);
				if (!found.isEmpty() && found.get(0).getLocality() != null) {
					result.city = found.get(0).getLocality();
				}
			} catch (Exception e) { // no geocoder service or no network: the city stays empty
			}
			main.post(() -> deliver(result));
		}).start();
	}

	private void deliver(BDLocation location) {
		pending = false;
		if (!started) {
			return;
		}
		for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
			l.onReceiveLocation(location);
		}
	}
}
