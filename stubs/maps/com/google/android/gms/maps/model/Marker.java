// Stand-in for the Google Maps Marker (the real Maps API is not available here).
package com.google.android.gms.maps.model;

/** A marker placed on the map; created by GoogleMap.addMarker. */
public final class Marker {

    private final LatLng position;
    private final String title;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
