// Stand-in for AMap's CameraUpdate (AMap's map SDK is a renderer that no registry serves for the
// JVM): a plain change of the camera, a new target and/or a new or relative zoom level.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoomTo;
    private final float zoomBy;

    CameraUpdate(LatLng target, Float zoomTo, float zoomBy) {
        this.target = target;
        this.zoomTo = zoomTo;
        this.zoomBy = zoomBy;
    }

    /** The position this update leads to from the given one, zoom kept within the map's levels. */
    CameraPosition applyTo(CameraPosition from) {
        LatLng newTarget = target != null ? target : from.target;
        float zoom = (zoomTo != null ? zoomTo : from.zoom) + zoomBy;
        zoom = Math.max(AMap.MIN_ZOOM_LEVEL, Math.min(AMap.MAX_ZOOM_LEVEL, zoom));
        return new CameraPosition(newTarget, zoom, from.tilt, from.bearing);
    }
}
