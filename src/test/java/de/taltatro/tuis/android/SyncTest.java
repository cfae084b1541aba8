/*
 * Runs the launcher's synchronization end to end under Robolectric and checks both what the user
 * sees and what is stored: the toast text, the progress dialog's message, the next started
 * activity, and the database rows. Each test goes through the AppDriver rule. It calls
 * app.launch() once or twice, and between launches changes the served content with app.edit or
 * removes it with app.stopService, so the later launch meets newer, broken or absent data. The
 * query helper turns any SELECT into one string that can be compared.
 */
package de.taltatro.tuis.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.taltatro.tuis.android.ui.SynchronizationActivity;
import de.taltatro.tuis.android.ui.TabActivity;

import geocoder.GeocoderStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    @Rule
    public final AppDriver app = new AppDriver();


    /**
     * Rows end with ';' and columns are joined by '|', so two rows of two columns read "1|1;1|2;".
     * A SQL NULL comes out as the text "null", because getString gives null and StringBuilder
     * appends that as "null". An empty result gives the empty string. Try-with-resources closes
     * both the cursor and the database handle.
     */
    private static String query(String sql) {
        try (SQLiteDatabase db = AppDriver.database(); Cursor cursor = db.rawQuery(sql, null)) {
            StringBuilder sb = new StringBuilder();
            while (cursor.moveToNext()) {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    sb.append(i == 0 ? "" : "|").append(cursor.getString(i));
                }
                sb.append(";");
            }
            return sb.toString();
        }
    }

    @Test
    public void firstStartDownloadsContentGeocodesSitesAndOpensTabs() {
        // Only site 1's address is registered with the geocoder, so only that site gets
        // coordinates, and the Site query below expects the other three to keep null in both
        // columns.
        GeocoderStandIn.place("68219 Mannheim, Industriestraße 12", 49.44, 8.52);

        SynchronizationActivity launcher = app.launch();

        assertEquals("Content updated", ShadowToast.getTextOfLatestToast());
        assertEquals(TabActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Synchronization finished", shadowOf(progress).getMessage().toString());
        // UNION ALL keeps one count row per table, in order: 3 assistance levels, 4 sites, 2
        // equipment rows and 4 materials.
        assertEquals("3;4;2;4;", query("SELECT count(*) FROM AssistanceLevel UNION ALL SELECT count(*) FROM Site "
                + "UNION ALL SELECT count(*) FROM Equipment UNION ALL SELECT count(*) FROM Material"));
        assertEquals("1|49.44|8.52;2|null|null;3|null|null;4|null|null;",
                query("SELECT _id, latitude, longutide FROM Site ORDER BY _id"));
        assertEquals("1|1;1|2;1|3;", query("SELECT * FROM Sites_AssistanceLevels WHERE siteId = 1"));
    }

    @Test
    public void startWhenUpToDateSaysNotUpdated() {
        // The first launch stores the content. The second finds the same LastUpdate, so it only
        // reports that nothing changed, yet it still opens the tab screen.
        app.launch();
        SynchronizationActivity launcher = app.launch();

        assertEquals("Content is up to date", ShadowToast.getTextOfLatestToast());
        assertEquals(TabActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerContentReplacesTheOld() throws Exception {
        app.launch();
        // A later LastUpdate is what makes the next launch download again, and the renamed site
        // then replaces the stored one.
        app.edit("2026-11-30T08:15:00.000", "2026-12-01T09:00:00.000");
        app.edit("Chemiepark Rheinau Werkfeuerwehr", "Werkfeuerwehr Rheinau");

        app.launch();

        assertEquals("Content updated", ShadowToast.getTextOfLatestToast());
        assertEquals("Werkfeuerwehr Rheinau;", query("SELECT name FROM Site WHERE _id = 1"));
        // The stored time uses a space instead of the 'T' and drops the milliseconds.
        assertEquals("2026-12-01 09:00:00;", query("SELECT lastUpdate FROM Synchronization"));
    }

    @Test
    public void failureWithoutLocalContentClosesTheLauncher() {
        // With the service gone and nothing stored yet, confirming the error dialog must close the
        // launcher without opening the tab screen.
        app.stopService();

        SynchronizationActivity launcher = app.launch();
        AppDriver.tap(AppDriver.errorDialog(), DialogInterface.BUTTON_POSITIVE);

        assertTrue(launcher.isFinishing());
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
    }

    @Test
    public void brokenAnswerWithLocalContentOpensTabs() throws Exception {
        app.launch();
        // Doubling the bracket nests the Sites array so the answer can't be read. Because the
        // first launch stored content, confirming the error still leads to the tabs.
        app.edit("\"Sites\": [", "\"Sites\": [[");

        SynchronizationActivity launcher = app.launch();
        AppDriver.tap(AppDriver.errorDialog(), DialogInterface.BUTTON_POSITIVE);

        assertEquals(TabActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badRowFailsTheWholeSync() throws Exception {
        // Dropping one site's name breaks a single row, yet afterwards no site and no
        // Synchronization row remain, so rows read before the bad one are not kept either.
        app.edit("\"Name\": \"Chemiepark Rheinau Werkfeuerwehr\",", "");

        app.launch();

        assertTrue(AppDriver.errorDialog() != null);
        assertEquals("", query("SELECT * FROM Site"));
        assertEquals("", query("SELECT * FROM Synchronization"));
    }

    @Test
    public void brokenLastUpdateShowsTheErrorDialog() throws Exception {
        // A LastUpdate without milliseconds is rejected too, and nothing is started behind the
        // error dialog.
        app.edit("2026-11-30T08:15:00.000", "2026-11-30T08:15:00");

        SynchronizationActivity launcher = app.launch();

        assertTrue(AppDriver.errorDialog() != null);
        assertEquals(null, shadowOf(launcher).peekNextStartedActivity());
    }
}
