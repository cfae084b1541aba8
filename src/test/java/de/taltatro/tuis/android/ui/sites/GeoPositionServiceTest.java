/*
 * Tests GeoPositionService in the form the site detail screen holds it: openService taps the first
 * site in the list and takes the service from the opened SiteDetailActivity. The first test checks
 * address lookups online and offline against registered geocoder places and stored locations. The
 * second checks that the current position follows the last known GPS fix. Results are compared as
 * "lat,long" strings, with "null" for no position.
 */
package de.taltatro.tuis.android.ui.sites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.widget.ListView;

import de.taltatro.tuis.android.AppDriver;
import de.taltatro.tuis.android.model.Address;
import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.service.GeoPositionService;
import de.taltatro.tuis.android.ui.TabActivity;

import geocoder.GeocoderStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GeoPositionServiceTest {

    @Rule
    public final AppDriver app = new AppDriver();


    /** The service of the site detail screen opened from the sites list. */
    private GeoPositionService openService() {
        TabActivity tabs = app.startTabs();
        ListView list = tabs.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getItemIdAtPosition(0));
        return AppDriver.open(SiteDetailActivity.class, shadowOf(tabs).getNextStartedActivity()).geoPositionService;
    }

    private static String at(GeoPositionService service, String street, String zip, String city) {
        GeoPosition p = service.getGeoPosition(new Address("Site", street, zip, city, null));
        // Uses double's own toString, so 49.44 stays "49.44" and 51.0 keeps its ".0".
        return p == null ? "null" : p.getLatitude() + "," + p.getLongitude();
    }

    @Test
    public void geocoderWhileOnlineElseTheSingleStoredLocationOfTheZip() throws Exception {
        // The edit moves a stored location onto the second address's zip, and offline that zip
        // then gives null.
        app.edit("\"Longitude\": 8.7200, \"Zip\": \"28197\"", "\"Longitude\": 8.7200, \"Zip\": \"68219\"");
        GeocoderStandIn.place("06766 Bitterfeld-Wolfen, Am Werkstor 3", 51.0, 12.0);
        GeocoderStandIn.place("68219 Mannheim, Industriestraße 12", 49.44, 8.52);
        GeoPositionService service = openService();

        // Online, the first two addresses come from the geocoder. The third is not registered
        // there, yet it gets 48.78,11.46, a value the geocoder never gave, so it falls back to a
        // stored location for its zip.
        assertEquals("51.0,12.0 49.44,8.52 48.78,11.46", at(service, "Am Werkstor 3", "06766", "Bitterfeld-Wolfen")
                + " " + at(service, "Industriestraße 12", "68219", "Mannheim")
                + " " + at(service, "Hafenweg 40", "85055", "Ingolstadt"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The first address then gets
        // 51.661,12.273 instead of the geocoder's 51.0,12.0, and an unknown zip gives null.
        shadowOf(cm).setActiveNetworkInfo(null);

        assertEquals("51.661,12.273 null null", at(service, "Am Werkstor 3", "06766", "Bitterfeld-Wolfen")
                + " " + at(service, "Industriestraße 12", "68219", "Mannheim")
                + " " + at(service, "Nowhere 1", "99999", "Nowhere"));
    }

    @Test
    public void currentPositionIsTheLastGpsFix() {
        GeoPositionService service = openService();
        // No GPS fix is set yet, so there is no current position.
        assertEquals(null, service.getCurrentGeoPosition());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(50.1);
        fix.setLongitude(8.6);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The same service returns a fix set after it was created, so it reads the last known
        // location on each call rather than once.
        GeoPosition current = service.getCurrentGeoPosition();
        assertEquals("50.1,8.6", current.getLatitude() + "," + current.getLongitude());
    }
}
