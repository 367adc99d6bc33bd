/*
 * Sets up one AMap client per instance for a single fix with address, and registers itself as the
 * client's listener. requestLocation starts the client. The first result in onLocationChanged
 * stops the client and is passed on: to onLocation when it is present with error code 0, and to
 * onLocationTimeOut otherwise.
 */
package com.EvlaTix.Core.Location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/** Asks AMap for one fix of the device's location, with its address, and hands it on. */
public class LocationManager implements AMapLocationListener {
	private final AMapLocationClient client;
	private final LocationListener listener;

	public LocationManager(Context context, LocationListener listener) {
		this.listener = listener;
		client = new AMapLocationClient(context.getApplicationContext());
		AMapLocationClientOption option = new AMapLocationClientOption();
		option.setOnceLocation(true);
		option.setNeedAddress(true);
		client.setLocationOption(option);
		client.setLocationListener(this);
	}

	public void requestLocation() {
		client.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		// The client is stopped on every result, failed or not, before the listener runs.
		client.stopLocation();
		if (location != null && location.getErrorCode() == 0) {
			listener.onLocation(location);
		} else {
			// A null location reaches the listener as a null message.
			listener.onLocationTimeOut(location == null ? null : location.getErrorInfo());
		}
	}
}
