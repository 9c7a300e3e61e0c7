// Stand-in for AMap's BitmapDescriptor (AMap's map SDK is a renderer that no registry serves for the
// JVM): holds the picture a marker or the location layer is drawn with, as a bitmap or a resource id.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
