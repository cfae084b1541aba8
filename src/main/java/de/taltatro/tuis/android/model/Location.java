package de.taltatro.tuis.android.model;

/**
 * A place stored for a zip code, used when no geocoder can place an address.
 */
public class Location {
  private long id;
  private String name;
  private String zip;
  private GeoPosition geoPosition;

  public Location(long id, String name, String zip, GeoPosition geoPosition) {
    this.id = id;
    this.name = name;
    this.zip = zip;
    this.geoPosition = geoPosition;
  }

  public GeoPosition getGeoPosition() {
    return geoPosition;
  }
}
