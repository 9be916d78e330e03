// Stand-in for the location service's client library. It hands on to the platform: the last
// known fix of LocationManager, turned into an address by android.location.Geocoder, is
// delivered on the main thread; no fix, or no address for it, delivers null.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		final BDLocation location = locate();
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
		return 0;
	}

	private BDLocation locate() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : manager.getProviders(true)) {
			Location fix = manager.getLastKnownLocation(provider);
			if (fix != null) {
				try {
					List<Address> addresses = new Geocoder(context)
							.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
					return addresses == null || addresses.isEmpty() ? null : new BDLocation(addresses.get(0));
				} catch (IOException e) {
					return null;
				}
			}
		}
		return null;
	}
}
