// Stand-in for the Google Maps BitmapDescriptor (the real Maps API is not available here).
package com.google.android.gms.maps.model;

/** A marker icon; here only the hue of a default marker. */
public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
