/*
 * Orders sites by their distance from the reference position given at construction, nearest first.
 * Sites whose address has no geo position sort after every located site and count as equal to each
 * other, so they collect at the end of a sorted list.
 */
package de.taltatro.tuis.android.ui.materials;

import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.model.Site;

import java.util.Comparator;

public class SiteDistanceComparator implements Comparator<Site> {

    private GeoPosition position;

    public SiteDistanceComparator(GeoPosition position) {
        this.position = position;
    }

    @Override
    public int compare(Site a, Site b) {
        int result;

        GeoPosition firstPosition = a.getAddress().getGeoPosition();
        GeoPosition secondPosition = b.getAddress().getGeoPosition();

        if (firstPosition == null && secondPosition == null) {
            result = 0;
        }
        else if (firstPosition == null) {
            // Only the first site lacks a position, so it is placed after the second one.
            result = 1;
        }
        else if (secondPosition == null) {
            result = -1;
        }
        else {
            result = Double.compare(position.distanceFrom(firstPosition), position.distanceFrom(secondPosition));
        }

        return result;
    }

}
