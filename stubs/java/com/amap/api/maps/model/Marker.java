// Stand-in for AMap's Marker (AMap's map SDK is a renderer that no registry serves for the JVM): a
// marker the stand-in AMap keeps after addMarker, with the options it was added with.
package com.amap.api.maps.model;

public final class Marker {
    private final MarkerOptions options;
    private float rotateAngle;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setRotateAngle(float rotateAngle) {
        this.rotateAngle = rotateAngle;
    }
}
