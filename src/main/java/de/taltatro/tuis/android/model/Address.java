/*
 * Holds a named postal address with an optional geographic position. All fields are set in the
 * constructor, and only the position can be replaced later. isGeoPositionAvailable reports whether
 * a position is present, so callers should check it before using getGeoPosition.
 */
package de.taltatro.tuis.android.model;

public class Address {
    private String name;
    private String zip;
    private String street;
    private String city;
    private GeoPosition geoPosition;

    /**
     * The parameters put street before zip, unlike the field order, and both are Strings, so
     * swapping them at a call site still compiles.
     */
    public Address(String name, String street, String zip, String city, GeoPosition geoPosition) {
        this.name = name;
        this.zip = zip;
        this.street = street;
        this.city = city;
        this.geoPosition = geoPosition;
    }

    public String getZip() {
        return zip;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public GeoPosition getGeoPosition() {
        return geoPosition;
    }

    public void setGeoPosition(GeoPosition geoPosition) {
        this.geoPosition = geoPosition;
    }

    public boolean isGeoPositionAvailable() {
        return geoPosition != null;
    }
}
