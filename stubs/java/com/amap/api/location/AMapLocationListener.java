// Stand-in for AMap's location SDK AMapLocationListener (a location device that no registry
// serves): an Android LocationListener that also takes AMap's located fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
    void onLocationChanged(AMapLocation location);
}
