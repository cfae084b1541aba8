/*
 * Reads collection sites from a local SQLite database and writes back their coordinates, using the
 * injected DatabaseHelper to open readable or writable databases and map cursors. Every site query
 * selects the same COLUMNS array. The private builders then read each row by column position to
 * assemble Site, Address and ContactInformation objects. getSite adds the site's assistance levels
 * to the result through a second query.
 */
package de.taltatro.tuis.android.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.taltatro.tuis.android.database.DatabaseHelper;
import de.taltatro.tuis.android.model.Address;
import de.taltatro.tuis.android.model.AssistanceLevel;
import de.taltatro.tuis.android.model.ContactInformation;
import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.model.Material;
import de.taltatro.tuis.android.model.Site;
import de.taltatro.tuis.android.util.Logger;
import de.taltatro.tuis.android.util.StringUtil;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SiteRepository {

    /**
     * The builders below read by index, so this order is a contract: 0 id, 1 site number, 2
     * accessibility, 3–6 name and address, 7–8 coordinates, 9–11 contact data.
     */
    private static final String[] COLUMNS = {"_id", "site_number", "accessibility", "name", "street", "zip", "city", "latitude", "longutide", "phone", "fax", "website",};

    private static Logger log = Logger.get(SiteRepository.class);

    @Inject
    DatabaseHelper dbHelper;

    public List<Site> getAllSites() {
        return dbHelper.withReadableDatabase((db) -> {
            Cursor cursor = db.query("Site", COLUMNS, null, null, null, null, "name");
            // Rows come back sorted by name, as set by the orderBy argument above.
            return dbHelper.mapCursorToList(cursor, c -> buildSiteFromCursor(c));
        });
    }

    public List<Site> getSitesByMaterial(Material material) {
        String columns = StringUtil.join(",", COLUMNS);
        // Because the WHERE clause tests a column of the joined table, only sites that have a link
        // row for the material are returned. A site linked twice to the same material would appear
        // twice.
        final String sql = "SELECT " + columns + " FROM Site s LEFT JOIN Sites_Materials ms ON s._id = ms.siteId WHERE ms.materialId = ?;";
        return dbHelper.withReadableDatabase((db) -> {
            Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(material.getId())});
            return dbHelper.mapCursorToList(cursor, c -> buildSiteFromCursor(c));
        });
    }

	public Site getSite(long id) {
        final String query = "_id = ?";
        Site site = dbHelper.withReadableDatabase(db -> {
            Cursor cursor = db.query("Site", COLUMNS, query, new String[]{String.valueOf(id)}, null, null, null);
            return dbHelper.mapCursorToObject(cursor, c -> buildSiteFromCursor(c));
        });
		// The assistance levels are fetched in a separate read after the site row has been mapped.
		site.setAvailableAssistanceLevels(getAssistanceLevels(id));
		return site;
	}

    public List<AssistanceLevel> getAssistanceLevels(long siteId) {
        return dbHelper.withReadableDatabase(db -> {
            // With the arguments filled in, the query becomes SELECT * FROM AssistanceLevel al
            // LEFT JOIN Sites_AssistanceLevels sal ON al._id = sal.assistanceLevelId WHERE
            // sal.siteId = ? ORDER BY al.name.
            final String sql = String.format("SELECT * " +
                    "FROM %s al " +
                    "LEFT JOIN %s sal ON al.%s = sal.%s " +
                    "WHERE sal.%s = ? " +
                    "ORDER BY al.%s;",
                    "AssistanceLevel",
                    "Sites_AssistanceLevels",
                    "_id",
                    "assistanceLevelId",
                    "siteId",
                    "name");
            Cursor cursor = db.rawQuery(sql, new String[] {String.valueOf(siteId)});
            return dbHelper.mapCursorToList(cursor, c -> buildAssistanceLevelFromCursor(c));
        });
    }

    public void updateGeoPosition(long id, GeoPosition geoPosition) {
        dbHelper.withWritableDatabase(db -> {
            final String query = "_id=" + id;
            ContentValues values = new ContentValues();
            values.put("latitude", geoPosition.getLatitude());
            values.put("longutide", geoPosition.getLongitude());
            db.update("Site", values, query, null);
            // The helper's callback has to return a value, and this update has nothing to report.
            return null;
        });
	}

	private Site buildSiteFromCursor(Cursor cursor) {
		long id = cursor.getLong(0);
		int siteNumber = cursor.getInt(1);
		String accessibility = cursor.getString(2);
		// Both sub-builders read from the same cursor row, so the cursor must not move between
		// these calls.
		Address address = buildAddressFromCursor(cursor);
		ContactInformation contactInformation = buildContactInformationFromCursor(cursor);

		return new Site(id, siteNumber, accessibility, address, contactInformation);
	}

	private Address buildAddressFromCursor(Cursor cursor) {
		String name = cursor.getString(3);
		String street = cursor.getString(4);
		String zip = cursor.getString(5);
		String city = cursor.getString(6);

		GeoPosition geoPosition = null;
		// A GeoPosition is built only when both latitude and longitude are non-null. A row with
		// just one of them gets a null position.
		if ((!cursor.isNull(7)) && (!cursor.isNull(8))) {
			double lat = cursor.getDouble(7);
			double lon = cursor.getDouble(8);
			geoPosition = new GeoPosition(lat, lon);
		}

		return new Address(name, street, zip, city, geoPosition);
	}

	private ContactInformation buildContactInformationFromCursor(Cursor cursor) {
		String phone = cursor.getString(9);
		String fax = cursor.getString(10);
		String website = cursor.getString(11);

		return new ContactInformation(phone, fax, website);
	}

	private AssistanceLevel buildAssistanceLevelFromCursor(Cursor cursor) {
		// The first three positions of the SELECT * row come from the AssistanceLevel table, since
		// al is listed first in the join.
		long id = cursor.getLong(0);
		long sequence = cursor.getLong(1);
		String name = cursor.getString(2);

		return new AssistanceLevel(id, sequence, name);
	}

}
