/*
 * Looks up one Location by postal code in the Location table through a readable database from
 * DatabaseHelper. The row is mapped to a Location with a GeoPosition. Columns are read by
 * position, so COLUMNS and buildLocationFromCursor must change together.
 */
package de.taltatro.tuis.android.repository;

import android.database.Cursor;

import de.taltatro.tuis.android.database.DatabaseHelper;
import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.model.Location;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class LocationRepository {

  private static final String[] COLUMNS = new String[]{
      "_id",
      "name",
      "latitude",
      "longitude",
      "zip"};

  @Inject
  DatabaseHelper dbHelper;

  public Location getLocationByZip(String zip) {
    return dbHelper.withReadableDatabase((db) -> {
      String selection = "zip = ?";
      Cursor cursor = db.query("Location", COLUMNS, selection, new String[]{zip},
          null, null, null);

      // A row is mapped only when exactly one row has this zip; zero rows or several rows close
      // the cursor and return null.
      if (cursor.getCount() == 1) {
        return dbHelper.mapCursorToObject(cursor, this::buildLocationFromCursor);
      } else {
        cursor.close();
        return null;
      }
    });
  }

  private Location buildLocationFromCursor(Cursor cursor) {
    long id = cursor.getLong(0);
    String name = cursor.getString(1);
    double latitude = cursor.getDouble(2);
    double longitude = cursor.getDouble(3);
    String zip = cursor.getString(4);

    return new Location(id, name, zip, new GeoPosition(latitude, longitude));
  }
}
