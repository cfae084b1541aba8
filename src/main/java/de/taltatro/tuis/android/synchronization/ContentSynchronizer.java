/*
 * Downloads content from a remote content service and replaces the local SQLite copy with it.
 * synchronize sets the in-progress flag, reads the stored last update date and hands it to
 * RequestHelper. Its callback either ends the sync with the error or passes the result to
 * processRequestResult. When an update is required, that method deletes the local database,
 * inserts every table in one writable-database call, stores the new update date and then resolves
 * geo positions for each site. Each outcome ends in syncFinished, which clears the flag and
 * informs the optional finished listener.
 */
package de.taltatro.tuis.android.synchronization;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.TuisApplication;
import de.taltatro.tuis.android.database.DatabaseHelper;
import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.model.Site;
import de.taltatro.tuis.android.repository.SiteRepository;
import de.taltatro.tuis.android.repository.SynchronizationRepository;
import de.taltatro.tuis.android.service.GeoPositionService;
import de.taltatro.tuis.android.util.Callback;
import de.taltatro.tuis.android.util.Invokable;
import de.taltatro.tuis.android.util.Logger;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is one instance per object graph, so every caller shares the listeners and the
 * syncInProgress flag.
 */
@Singleton
public class ContentSynchronizer {

    private static Logger log = Logger.get(ContentSynchronizer.class);

    /**
     * This is the default endpoint, used when the tuis.api.url system property is not set.
     */
    private static final String API_URL = "https://content-service.example/api/Data";

    @Inject
    SynchronizationRepository synchronizationRepository;
    @Inject
    SiteRepository siteRepository;
    @Inject
    GeoPositionService geoPositionService;
    @Inject
    DatabaseHelper dbHelper;
    @Inject
    TuisApplication app;

    /**
     * Both listeners are optional; while one is null, its notifications are simply skipped.
     */
    private Invokable<String> syncProgressListener;
    private Callback<Boolean> syncFinishedListener;
    /**
     * synchronize sets this to true, and only syncFinished resets it, so it stays true until the
     * request callback reaches an end state.
     */
    private boolean syncInProgress = false;

    public void setSyncProgressListener(Invokable<String> listener) {
        this.syncProgressListener = listener;
    }

    public void setSyncFinishedListener(Callback<Boolean> listener) {
        this.syncFinishedListener = listener;
    }

    /**
     * Local content counts as present once a last update date has been stored, which
     * processRequestResult does only after a successful insert.
     */
    public boolean isLocalContentAvailable() {
        Date lastUpdateDate = synchronizationRepository.getLastUpdateDate();
        return lastUpdateDate != null;
    }

    public boolean isSyncInProgress() {
        return syncInProgress;
    }

    public void clearLocalContent() {
        log.info("Deleting local database");
        app.deleteDatabase("tuis.db");
    }

    /**
     * lastUpdateDate is null before any successful sync and is passed to RequestHelper unchanged.
     * The outcome is reported through syncFinished and the finished listener, not through a return
     * value.
     */
    public void synchronize() {
        log.debug("Starting synchronization " + synchronizationRepository);
        syncInProgress = true;
        final Date lastUpdateDate = synchronizationRepository.getLastUpdateDate();

        notifySyncProgress(R.string.sync_dialog_tuis);

        // The callback gets either an exception or a result object.
        // The system property tuis.api.url points the sync at another content service.
        new RequestHelper(System.getProperty("tuis.api.url", API_URL), lastUpdateDate, (e, o) -> {
            if (e != null) {
                log.error("An error occurred during synchronization", e);
                syncFinished(e, false);
            } else {
                processRequestResult(o);
            }
        }).sendRequests();
    }

    /**
     * Every path of a sync ends here. result is true only when new content was written; on success
     * and on up-to-date data the listener receives a null exception.
     */
    private void syncFinished(Exception e, boolean result) {
        syncInProgress = false;
        notifySyncProgress(R.string.sync_dialog_done);
        if (syncFinishedListener != null) {
            syncFinishedListener.onFinish(e, result);
        }
    }

    /**
     * This formats the string resource with args through the application context. Any exception
     * from formatting or from the listener is logged and swallowed, so a failing listener cannot
     * abort the sync.
     */
    private void notifySyncProgress(int stringId, Object... args) {
        if (syncProgressListener != null) {
            try {
                syncProgressListener.run(app.getString(stringId, args));
            } catch (Exception e) {
                log.error("An error occurred while sync progress notification", e);
            }
        }
    }

    private void processRequestResult(RequestResult result) {
        if (!result.isUpdateRequired()) {
            // Local data is up to date no syncing necessary...
            syncFinished(null, false);
        } else {
            // The order matters. Old content is removed before inserting, and the new update date
            // is stored only after all inserts succeeded, so a failed insert never records it. The
            // geo lookup runs last because it reads the freshly inserted sites back through
            // siteRepository. Any exception ends the sync with result false.
            try {
                clearLocalContent();
                insertIntoDatabase(result);
                synchronizationRepository.setLastUpdateDate(result.getLastUpdate());
                tryToSyncGeoPosition();
                syncFinished(null, true);
            } catch (Exception e) {
                log.error("An error occurred during synchronization", e);
                syncFinished(e, false);
            }
        }
    }

    /**
     * Each table gets its own withTransaction call inside a single writable-database session.
     * Sites come last, after the assistance levels, materials and equipment whose ids their link
     * rows hold.
     */
    private void insertIntoDatabase(RequestResult data) {
        notifySyncProgress(R.string.sync_dialog_local);

        dbHelper.withWritableDatabase((db) -> {
            insertAssistanceLevels(db, data);
            insertMaterials(db, data);
            insertEquipments(db, data);
            insertLocations(db, data);
            insertSites(db, data);
            return null;
        });
    }

    /**
     * A RuntimeException for one site is logged and the loop moves on, so one failed lookup does
     * not stop the rest. A null position leaves that site unchanged. Progress is reported after
     * every site, whether or not its lookup succeeded.
     */
    private void tryToSyncGeoPosition() {
        List<Site> sites = siteRepository.getAllSites();
        for (int i = 0; i < sites.size(); i++) {
            Site site = sites.get(i);
            try {
                GeoPosition geoPosition = geoPositionService.getExactGeoPosition(site.getAddress());
                if (geoPosition != null) {
                    siteRepository.updateGeoPosition(site.getId(), geoPosition);
                }
            } catch (RuntimeException e) {
                log.error("An error occurred while synchronizing geo positions", e);
            }
            // Passes the count of sites done and the total, e.g. 1 and 5 for the first of five sites.
            notifySyncProgress(R.string.sync_dialog_geo, i + 1, sites.size());
        }
    }

    /**
     * Values are bound by position, so their order must match the table's columns: id, sequence,
     * name. clearBindings runs before each row so that no value from the previous row carries
     * over. A missing key makes getLong or getString throw JSONException, which ends the whole
     * sync.
     */
    private void insertAssistanceLevels(SQLiteDatabase db, RequestResult data) {
        String sql = "INSERT INTO AssistanceLevel VALUES (?,?,?);";

        dbHelper.withTransaction(db, sql, (statement) -> {
            forJsonArray(data.getAssistanceLevels(), (obj) -> {
                statement.clearBindings();
                statement.bindLong(1, obj.getLong("Id"));
                statement.bindLong(2, obj.getLong("Sequence"));
                statement.bindString(3, obj.getString("Name"));
                statement.execute();
            });
        });
    }

    /**
     * The fifth column gets the joined synonyms, or SQL NULL when the Synonyms array is empty.
     */
    private void insertMaterials(SQLiteDatabase db, RequestResult data) {
        String sql = "INSERT INTO Material VALUES (?,?,?,?,?);";

        dbHelper.withTransaction(db, sql, (statement) -> {
            forJsonArray(data.getMaterials(), (obj) -> {
                statement.clearBindings();
                statement.bindLong(1, obj.getLong("Id"));
                statement.bindLong(2, obj.getLong("UNNumber"));
                statement.bindString(3, obj.getString("Name"));
                statement.bindString(4, obj.getString("Comment"));
                bindNullableString(statement, 5, getSynonyms(obj));
                statement.execute();
            });
        });
    }

    private void insertEquipments(SQLiteDatabase db, RequestResult data) {
        String sql = "INSERT INTO Equipment VALUES (?,?,?,?);";

        dbHelper.withTransaction(db, sql, (statement) -> {
            forJsonArray(data.getEquipment(), (obj) -> {
                statement.clearBindings();
                statement.bindLong(1, obj.getLong("Id"));
                statement.bindString(2, obj.getString("Name"));
                statement.bindString(3, obj.getString("Contact"));
                bindNullableString(statement, 4, getSynonyms(obj));
                statement.execute();
            });
        });
    }

    /**
     * Latitude and longitude are bound as doubles, and all other columns as id or text.
     */
    private void insertLocations(SQLiteDatabase db, RequestResult data) {
        String sql = "INSERT INTO Location VALUES (?,?,?,?,?);";

        dbHelper.withTransaction(db, sql, (statement) -> {
            forJsonArray(data.getLocations(), (obj) -> {
                statement.clearBindings();
                statement.bindLong(1, obj.getLong("Id"));
                statement.bindString(2, obj.getString("Name"));
                statement.bindDouble(3, obj.getDouble("Latitude"));
                statement.bindDouble(4, obj.getDouble("Longitude"));
                statement.bindString(5, obj.getString("Zip"));
                statement.execute();
            });
        });
    }

    private void insertSites(SQLiteDatabase db, RequestResult data) {
        String materialsSql = "INSERT INTO Sites_Materials VALUES (?,?);";
        // Compiled once and reused for the link rows of every site, and closed after the last.
        SQLiteStatement materialStatement = db.compileStatement(materialsSql);

        String assistanceSql = "INSERT INTO Sites_AssistanceLevels VALUES(?,?)";
        SQLiteStatement assistanceLevelStatement = db.compileStatement(assistanceSql);

        String equipmentSql = "INSERT INTO Sites_Equipment VALUES(?,?)";
        SQLiteStatement equipmentStatement = db.compileStatement(equipmentSql);

        String siteSql = "INSERT INTO Site VALUES (?,?,?,?,?,?,?,?,?,?,?,?);";
        try {
            dbHelper.withTransaction(db, siteSql, (siteStatement) -> {
                forJsonArray(data.getSites(), (obj) -> {
                    long siteId = obj.getLong("Id");
                    siteStatement.clearBindings();
                    siteStatement.bindLong(1, siteId);
                    siteStatement.bindLong(2, obj.getInt("SiteNumber"));
                    siteStatement.bindString(3, obj.getString("Accessiblity"));
                    siteStatement.bindString(4, obj.getString("Name"));
                    siteStatement.bindString(5, obj.getString("Street"));
                    siteStatement.bindString(6, obj.getString("Zip"));
                    siteStatement.bindString(7, obj.getString("City"));
                    siteStatement.bindString(8, obj.getString("Phone"));
                    siteStatement.bindString(9, obj.getString("Fax"));
                    siteStatement.bindString(10, obj.getString("Internet"));
                    siteStatement.execute();

                    // The link rows for a site are written right after its site row, inside the
                    // same transaction. Each of the three JSON arrays holds plain ids.
                    insertSiteRelations(obj.getJSONArray("HazardousMaterials"), siteId, materialStatement);
                    insertSiteRelations(obj.getJSONArray("AvailableAssistanceLevels"), siteId, assistanceLevelStatement);
                    insertSiteRelations(obj.getJSONArray("AvailableEquipment"), siteId, equipmentStatement);
                });
            });
        } finally {
            materialStatement.close();
            assistanceLevelStatement.close();
            equipmentStatement.close();
        }
    }

    /**
     * For siteId 12 and the array [3, 7], this executes two rows, (12, 3) and (12, 7). An empty
     * array inserts nothing.
     */
    private void insertSiteRelations(JSONArray array, long siteId, SQLiteStatement statement) throws JSONException {
        for (int j = 0; j < array.length(); j++) {
            statement.clearBindings();
            statement.bindLong(1, siteId);
            statement.bindLong(2, array.getLong(j));
            statement.execute();
        }
    }

    /**
     * An exception thrown by the callback stops the loop and propagates to the caller.
     * getJSONObject throws if an element is not an object.
     */
    private void forJsonArray(JSONArray jsonArray, Invokable<JSONObject> callback) throws Exception {
        for (int i = 0; i < jsonArray.length(); i++) {
            callback.run(jsonArray.getJSONObject(i));
        }
    }

    /**
     * Android's bindString rejects null with IllegalArgumentException, so a null value is bound as
     * SQL NULL instead.
     */
    private void bindNullableString(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * The semicolon is appended only when another element follows, so the array ["Acetone",
     * "Propanone"] yields "Acetone;Propanone" with no trailing separator. An empty array yields an
     * empty builder and therefore null. A missing Synonyms key throws JSONException.
     */
    private String getSynonyms(JSONObject obj) throws JSONException {
        StringBuilder sb = new StringBuilder();
        JSONArray synonyms = obj.getJSONArray("Synonyms");
        for (int k = 0; k < synonyms.length(); k++) {
            sb.append(synonyms.get(k));
            if (k < synonyms.length() - 1) {
                sb.append(";");
            }
        }
        String result = sb.toString();
        if (result.isEmpty()) {
            result = null;
        }
        return result;
    }

}
