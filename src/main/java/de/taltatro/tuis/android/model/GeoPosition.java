package de.taltatro.tuis.android.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A position in degrees; distances are in kilometres.
 */
public class GeoPosition {
  private static final double EARTH_RADIUS_KM = 6371.0;

  private double latitude;
  private double longitude;

  public GeoPosition(double latitude, double longitude) {
    this.latitude = latitude;
    this.longitude = longitude;
  }

  /**
   * Null for null, as getLastKnownLocation gives null without a fix.
   */
  public static GeoPosition fromLocation(android.location.Location location) {
    return location == null ? null : new GeoPosition(location.getLatitude(), location.getLongitude());
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  /**
   * Great-circle distance in kilometres (haversine).
   */
  public double distanceFrom(GeoPosition other) {
    double dLat = Math.toRadians(other.latitude - latitude);
    double dLon = Math.toRadians(other.longitude - longitude);
    double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
        + Math.cos(Math.toRadians(latitude)) * Math.cos(Math.toRadians(other.latitude))
        * Math.sin(dLon / 2) * Math.sin(dLon / 2);
    return 2 * EARTH_RADIUS_KM * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
  }

  public LatLng toLatLng() {
    return new LatLng(latitude, longitude);
  }

  /**
   * The area reaching distance degrees to each side of this position.
   */
  public LatLngBounds toLatLngBounds(double distance) {
    return new LatLngBounds(new LatLng(latitude - distance, longitude - distance),
        new LatLng(latitude + distance, longitude + distance));
  }
}
