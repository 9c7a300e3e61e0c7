// Stand-in for AMap's Projection (AMap's map SDK is a renderer that no registry serves for the JVM):
// converts between coordinates and screen pixels with the plain Web Mercator mapping, a world
// 256 * 2^zoom pixels wide, the camera target at the centre of the map view.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {
    private final double worldSize;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.worldSize = 256 * Math.pow(2, camera.zoom);
        this.centerX = worldX(camera.target);
        this.centerY = worldY(camera.target);
        this.width = width;
        this.height = height;
    }

    /**
     * Tilt and bearing are not used, so positions come out as on a flat, north-up map; the SDK's
     * projection follows a rotated or tilted camera.
     */
    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(worldX(point) - centerX + width / 2.0),
                (int) Math.round(worldY(point) - centerY + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = point.x - width / 2.0 + centerX;
        double y = point.y - height / 2.0 + centerY;
        double longitude = x / worldSize * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    private double worldX(LatLng point) {
        return (point.longitude + 180) / 360 * worldSize;
    }

    private double worldY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
