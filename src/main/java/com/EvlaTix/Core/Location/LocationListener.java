package com.EvlaTix.Core.Location;

import com.amap.api.location.AMapLocation;

/** Told the outcome of LocationManager.requestLocation. */
public interface LocationListener {
	void onLocation(AMapLocation location);

	/** No fix came: the reason. */
	void onLocationTimeOut(String message);
}
