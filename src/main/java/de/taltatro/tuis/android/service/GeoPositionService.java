/*
 * Turns an address into latitude and longitude, and reports the device's last known GPS fix.
 * getGeoPosition tries the platform Geocoder only while a network connection is active, and
 * otherwise falls back to the position stored in LocationRepository for the address's zip.
 * getExactGeoPosition uses the Geocoder alone. getCurrentGeoPosition first starts a background
 * thread that registers for GPS updates, once per service instance, and then reads the last known
 * GPS location.
 */
package de.taltatro.tuis.android.service;

import android.content.Context;
import android.location.Geocoder;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import de.taltatro.tuis.android.TuisApplication;
import de.taltatro.tuis.android.model.Address;
import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.model.Location;
import de.taltatro.tuis.android.repository.LocationRepository;
import de.taltatro.tuis.android.util.Logger;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class GeoPositionService {

    private static Logger log = Logger.get(GeoPositionService.class);

    @Inject LocationRepository locationRepository;
    @Inject TuisApplication app;

    private Thread geoRequester;
    /**
     * Set once the requester thread has been started and never cleared, so later calls reuse that
     * single registration.
     */
    private boolean isGeoRequesterRunning;

    public GeoPosition getGeoPosition(Address address) {
        GeoPosition geoLocation = null;
        // Without a connection the Geocoder is skipped. A null Geocoder result, from no match, no
        // backend or an I/O error, also falls through to the zip lookup, and null comes back if
        // both fail.
        if (isInternetConnectionAvailable()) {
            geoLocation = getGeoLocationFromGeocoder(address);
        }

        if (geoLocation == null) {
            geoLocation = getGeoLocationFromRepository(address);
        }

        return geoLocation;
    }

    /**
     * Has no repository fallback, so it returns null rather than a zip-level approximation when
     * the Geocoder has no answer or no network is available.
     */
    public GeoPosition getExactGeoPosition(Address address) {
        return getGeoLocationFromGeocoder(address);
    }

    public GeoPosition getCurrentGeoPosition() {
        GeoPosition geoPosition;
        try {
            startGeoRequesterIfNotRunning();
            LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            log.info("last known location: " + locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
            geoPosition = GeoPosition.fromLocation(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
        } catch (RuntimeException e) {
            log.error("An error occurred while requesting last known location", e);
            geoPosition = null;
        }

        return geoPosition;
    }

    private void startGeoRequesterIfNotRunning() {
        if (!isGeoRequesterRunning) {
            geoRequester = new GeoPositionRequester(app);
            geoRequester.start();
            isGeoRequesterRunning = true;
        }
    }

    private boolean isInternetConnectionAvailable() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    private GeoPosition getGeoLocationFromGeocoder(Address address) {
        GeoPosition geoPosition = null;
        Geocoder gc = new Geocoder(app);
        // When the device has no geocoder backend, the lookup is skipped and null is returned.
        if (Geocoder.isPresent()) {
            try {
                String locationName = getLocationName(address);
                List<android.location.Address> addresses = gc.getFromLocationName(locationName, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    android.location.Address location = addresses.get(0);
                    log.debug("Retrieved geo location from Geocoder, location: " + location);
                    geoPosition = new GeoPosition(location.getLatitude(), location.getLongitude());
                } else {
                    log.debug("Geocoder did not return a location, locationName: " + locationName);
                }
            } catch (IOException e) {
                log.error("An error occurred while requesting geo location from geocoder", e);
            }
        }

        return geoPosition;
    }

    private GeoPosition getGeoLocationFromRepository(Address address) {
        GeoPosition geoPosition;
        // Keyed by zip alone, so the position is that of the zip area rather than the street.
        Location location = locationRepository.getLocationByZip(address.getZip());
        if (location != null) {
            log.debug("Retrieved geo location from repository, location: " + location);
            geoPosition = location.getGeoPosition();
        } else {
            log.debug("No local stored geo location found, zip: " + address.getZip());
            geoPosition = null;
        }

        return geoPosition;
    }

    private String getLocationName(Address address) {
        // For example, zip 12345, city Berlin and street Main St give "12345 Berlin, Main St".
        return String.format("%s %s, %s", address.getZip(), address.getCity(), address.getStreet());
    }

    /**
     * Implements the LocationListener to maintain the current geo location of the device
     */
    private static class GeoPositionRequester extends Thread implements LocationListener {

        private Handler handler;
        private TuisApplication app;

        public GeoPositionRequester(TuisApplication app) {
            this.app = app;
        }

        @Override
        public void run() {
            try {
                // The thread needs its own Looper because requestLocationUpdates without a looper
                // argument delivers callbacks on the calling thread's looper. Looper.loop then
                // blocks for the rest of the thread's life.
                Looper.prepare();
                handler = new Handler();
                LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                // Asks for updates at most every 1,800,000 ms (30 minutes) and after at least 1
                // metre of movement. The listener methods are empty, so the registration only
                // keeps GPS fixes flowing into getLastKnownLocation.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1800000, 1, this);
                Looper.loop();
            } catch (Exception e) {
                log.error("An error occurred while requesting location updates", e);
            }
        }

        @Override
        public void onLocationChanged(android.location.Location location) {
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        @Override
        public void onProviderEnabled(String s) {
        }

        @Override
        public void onProviderDisabled(String s) {
        }
    }
}
