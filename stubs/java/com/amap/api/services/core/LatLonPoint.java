// Stand-in for AMap's search SDK LatLonPoint (a web service that no registry serves): a plain
// latitude/longitude value in degrees.
package com.amap.api.services.core;

public final class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
