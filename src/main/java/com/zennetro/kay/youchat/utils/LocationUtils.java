package com.zennetro.kay.youchat.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * The device's own idea of where it is.
 */
public class LocationUtils {

    /**
     * The city of the newest last-known location of any enabled provider, through the Geocoder.
     * "" when there is no location, no Geocoder, no address, or no location permission.
     */
    public static String getLocalCity(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return "";
            }
            Location location = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location == null || !Geocoder.isPresent()) {
                return "";
            }
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty() || addresses.get(0).getLocality() == null) {
                return "";
            }
            return addresses.get(0).getLocality();
        } catch (SecurityException | IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
