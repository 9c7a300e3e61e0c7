// Stand-in for AMap's location SDK AMapLocation (a location device and a geocoding web service that
// no registry serves): a fix of Android's LocationManager, with the city and address that Android's
// Geocoder gives for it ("" when it gives none) and no error.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;

public class AMapLocation extends Location {
    private String city = "";
    private String cityCode = "";
    private String address = "";

    AMapLocation(Location fix, Context context) {
        super(fix);
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address place = found.get(0);
                    city = place.getLocality() != null ? place.getLocality() : "";
                    address = place.getMaxAddressLineIndex() >= 0 ? place.getAddressLine(0) : "";
                }
            } catch (IOException e) {
                // No geocoding answer: the fix goes on without city and address.
            }
        }
    }

    public AMapLocException getAMapException() {
        return new AMapLocException(0);
    }

    public String getCity() {
        return city;
    }

    /**
     * Always empty here, since nothing sets cityCode; the real AMapLocation reports the fix's city
     * code.
     */
    public String getCityCode() {
        return cityCode;
    }

    public String getAddress() {
        return address;
    }
}
