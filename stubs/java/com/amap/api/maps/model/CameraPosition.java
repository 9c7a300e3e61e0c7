// Stand-in for AMap's CameraPosition (AMap's map SDK is a renderer that no registry serves for the
// JVM): a plain value of where the map looks and how far it is zoomed.
package com.amap.api.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CameraPosition)) {
            return false;
        }
        CameraPosition other = (CameraPosition) o;
        return target.equals(other.target) && zoom == other.zoom && tilt == other.tilt && bearing == other.bearing;
    }

    @Override
    public int hashCode() {
        return ((target.hashCode() * 31 + Float.hashCode(zoom)) * 31 + Float.hashCode(tilt)) * 31 + Float.hashCode(bearing);
    }

    @Override
    public String toString() {
        return "target=" + target + " zoom=" + zoom + " tilt=" + tilt + " bearing=" + bearing;
    }
}
