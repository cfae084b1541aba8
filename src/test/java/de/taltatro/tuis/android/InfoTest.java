/*
 * Opens the info screen from the tab screen's options menu and checks its contact texts. It checks
 * that taps on phone and website become call and browse intents after confirmation, and that the
 * about text opens the bundled page. Finally it asks for a new sync, which must store the edited
 * served data and end with a toast rather than a new tab screen.
 */
package de.taltatro.tuis.android;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static de.taltatro.tuis.android.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import de.taltatro.tuis.android.ui.SynchronizationActivity;
import de.taltatro.tuis.android.ui.TabActivity;
import de.taltatro.tuis.android.ui.info.HtmlActivity;
import de.taltatro.tuis.android.ui.info.InfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Rule
    public final AppDriver app = new AppDriver();



    /** Taps an item, confirms its dialog and returns the intent the screen started. */
    private static Intent tapAndConfirm(InfoActivity info, View item) {
        item.performClick();
        // Idle lets the click's confirmation dialog show before its positive button is tapped.
        AppDriver.idle();
        AppDriver.tap(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_POSITIVE);
        return shadowOf(info).getNextStartedActivity();
    }

    @Test
    public void infoScreenShowsContactsOpensThePageAndSyncsAgain() throws Exception {
        TabActivity tabs = app.startTabs();
        // Fires the options menu item directly, as a tap on it would.
        tabs.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_info, 0);
        InfoActivity info = AppDriver.open(InfoActivity.class, shadowOf(tabs).getNextStartedActivity());

        ViewGroup items = info.findViewById(R.id.info_layout);
        assertEquals("About this app / This app lists the sites that offer assistance with accidents in the "
                + "transport of hazardous materials. Tap for more information. / Contact / Email / info@example.org / "
                + "Phone / +49 000 000000 / Fax / +49 000 000001 / Website / www.example.org / Imprint / Example "
                + "Organisation, Example Street 1, 00000 Example City / Version / 1.0 / Synchronization", texts(items));

        Intent call = tapAndConfirm(info, items.getChildAt(4));
        assertEquals(Intent.ACTION_CALL + " tel:+49 000 000000", call.getAction() + " " + call.getData());
        Intent web = tapAndConfirm(info, items.getChildAt(6));
        assertEquals(Intent.ACTION_VIEW + " http://www.example.org", web.getAction() + " " + web.getData());

        // Child 1 is the about text, which opens the HTML page without asking first.
        items.getChildAt(1).performClick();
        HtmlActivity html = AppDriver.open(HtmlActivity.class, shadowOf(info).getNextStartedActivity());
        WebView webView = html.findViewById(R.id.info_html_webview);
        assertEquals("file:///android_asset/info/index.html", shadowOf(webView).getLastLoadedUrl());

        // The name is changed before the sync so the database check at the end can tell new
        // content from old.
        app.edit("Chemiepark Rheinau Werkfeuerwehr", "Werkfeuerwehr Rheinau");
        Intent sync = tapAndConfirm(info, info.findViewById(R.id.info_sync_button));
        assertEquals(SynchronizationActivity.class.getName(), sync.getComponent().getClassName());
        assertTrue(sync.getBooleanExtra("deleteLocalContent", false));

        // Relaunching with the intent from the sync button, which carries deleteLocalContent, runs
        // the sync again with the edited data.
        SynchronizationActivity launcher = app.launch(sync);

        // Started from the info screen, the launcher finishes after the sync instead of opening
        // another tab screen, and reports the update in a toast.
        assertTrue(launcher.isFinishing());
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        assertEquals("Content updated", ShadowToast.getTextOfLatestToast());
        // Site 1's name in the stored database now matches the edit made to the served file.
        try (SQLiteDatabase db = AppDriver.database()) {
            assertEquals("Werkfeuerwehr Rheinau",
                    DatabaseUtils.stringForQuery(db, "SELECT name FROM Site WHERE _id = 1", null));
        }
    }
}
