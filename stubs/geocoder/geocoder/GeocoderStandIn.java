// Stand-in for the device's geocoding backend, a Robolectric shadow of android.location.Geocoder.
// Robolectric's own Geocoder answers only the listener form of getFromLocationName on SDK 35,
// while the app calls the blocking form, which would wait for a backend that never answers.
// It places only what is entered with place(); any other name is not found.
package geocoder;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(Geocoder.class)
public class GeocoderStandIn {

    private static final Map<String, Address> places = new HashMap<>();

    public static void place(String locationName, double latitude, double longitude) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        places.put(locationName, address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        if (places.containsKey(locationName) && maxResults > 0) {
            found.add(places.get(locationName));
        }
        return found;
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
