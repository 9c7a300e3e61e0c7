// Stand-in for AMap's location SDK error holder (a location device that no registry serves): the
// error of a fix; the stand-in hands on only the device's own fixes, so the code is 0 (no error).
package com.amap.api.location;

public final class AMapLocException {
    private final int errorCode;

    AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
