/*
 * Stores and reads a single last-synchronization timestamp in the Synchronization table, kept as
 * text in Schema.DB_DATE_FORMAT. The getter returns null when the table is empty. The setter
 * inserts a row with _id 1 the first time it runs and afterwards updates every row in the table.
 */
package de.taltatro.tuis.android.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.taltatro.tuis.android.database.DatabaseHelper;
import de.taltatro.tuis.android.database.Schema;

import java.text.ParseException;
import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SynchronizationRepository {

    /**
     * Index 1, the lastUpdate text, is the column that gets parsed and written.
     */
    private static final String[] COLUMNS = {"_id", "lastUpdate"};

    @Inject
    DatabaseHelper dbHelper;

    /**
     *
     * @return last update date of imported data
     * @throws RepositoryException an error occurred while parsing last update date
     */
    public Date getLastUpdateDate() {
        return dbHelper.withReadableDatabase((db) -> {
            try (Cursor cursor = db.query("Synchronization", COLUMNS, null,
                        null, null, null, null)) {

                Date lastUpdateDate;

                // An empty table means no synchronization has been recorded yet, so the result is
                // null rather than an exception.
                if (cursor.getCount() == 0) {
                    lastUpdateDate = null;
                } else {
                    cursor.moveToFirst();
                    // Only the first row is read. A null or malformed value in the lastUpdate
                    // column leads to an exception and no Date is returned.
                    lastUpdateDate = Schema.DB_DATE_FORMAT.parse(cursor.getString(1));
                }

                return lastUpdateDate;

            } catch (ParseException e) {
                // The checked ParseException is wrapped in RepositoryException so that it can
                // leave the lambda.
                throw new RepositoryException("An error occurred while parsing last update date", e);
            }
        });
    }

    /**
     *
     * @param lastUpdateDate last update date
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        dbHelper.withWritableDatabase(db -> {
            ContentValues values = new ContentValues();
            values.put("lastUpdate", Schema.DB_DATE_FORMAT
                    .format(lastUpdateDate));

            Cursor cursor = db.query("Synchronization", COLUMNS, null, null, null, null, null);


            // The first save creates the row with id 1. Later saves update without a WHERE clause,
            // which overwrites lastUpdate in every row.
            if (cursor.getCount() == 0) {
                values.put("_id", 1);
                db.insert("Synchronization", "null", values);
            } else {
                db.update("Synchronization", values, null, null);
            }
            cursor.close();

            // The returned value is discarded, because the method is void.
            return true;
        });
    }
}
