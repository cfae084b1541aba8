/*
 * Opens site details from the sites tab. The map is placed at the geocoded address, at a stored
 * zip location when the geocoder knows no address, or hidden when there is neither. Phone and
 * website items each ask first and start their intent only on yes.
 */
package de.taltatro.tuis.android;

import static de.taltatro.tuis.android.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import de.taltatro.tuis.android.ui.TabActivity;
import de.taltatro.tuis.android.ui.sites.SiteDetailActivity;

import geocoder.GeocoderStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SiteDetailTest {

    @Rule
    public final AppDriver app = new AppDriver();
    private TabActivity tabs;
    private SiteDetailActivity site;


    /** Taps a site row (by name); returns its name and, once placed, the map's texts. */
    private String openSite(int row) {
        tabs.<ListView>findViewById(android.R.id.list).performItemClick(null, row, 0);
        site = AppDriver.open(SiteDetailActivity.class, shadowOf(tabs).getNextStartedActivity());
        View map = site.getFragmentManager().findFragmentById(R.id.map).getView();
        // The map is ready once it is hidden or has more than one child; only then are its texts
        // read.
        AppDriver.waitFor(() -> map.getVisibility() == View.GONE || ((ViewGroup) map).getChildCount() > 1);
        // A hidden map adds an empty text, so the result then ends in " / ".
        return texts(site.findViewById(R.id.sites_details_name)) + " / " + texts(map);
    }


    /** Taps a detail item, says yes; returns "question: started intent". */
    private String tapItem(int index) {
        site.<ViewGroup>findViewById(R.id.sites_details_items).getChildAt(index).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Keeping the question with the started intent lets one string check both what was asked
        // and what was started.
        String question = shadowOf(dialog).getMessage() + ": ";
        AppDriver.tap(dialog, AlertDialog.BUTTON_POSITIVE);
        Intent started = shadowOf(site).getNextStartedActivity();
        return question + started.getAction() + " " + started.getData();
    }

    @Test
    public void showsTheSiteOnTheMapAndCallsOrBrowsesAfterAsking() {
        GeocoderStandIn.place("68219 Mannheim, Industriestraße 12", 49.44, 8.52);
        tabs = app.startTabs();

        // The camera reaches 0.2 degrees to each side of 49.44, 8.52, so 49.44 - 0.2 = 49.24 and
        // 8.52 + 0.2 = 8.72. The site's name then follows as the map's own text.
        assertEquals("Chemiepark Rheinau Werkfeuerwehr / camera: 49.2400,8.3200 - 49.6400,8.7200"
                + " / Chemiepark Rheinau Werkfeuerwehr", openSite(0));
        assertEquals("Address / Street / Industriestraße 12 / Zip / 68219"
                + " / City / Mannheim / Contact / Phone / +49 000 1000001 / Fax / +49 000 1000091 / Website"
                + " / www.example.org/site1 / Opening hours / Rund um die Uhr erreichbar (24/7) / Assistance level"
                + " / Level 1: advice by phone\nLevel 2: advice on site by an expert\nLevel 3: technical help on site",
                texts(site.findViewById(R.id.sites_details_items)));
        // Item 5 is the phone and item 7 the website. Each tap asks a question and starts its
        // intent only after yes.
        assertEquals("Call +49 000 1000001?: " + Intent.ACTION_CALL + " tel:+49 000 1000001", tapItem(5));
        assertEquals("Open http://www.example.org/site1?: " + Intent.ACTION_VIEW + " http://www.example.org/site1",
                tapItem(7));
    }

    @Test
    public void withoutAGeocoderPlaceTheMapUsesTheZipOrIsHidden() throws Exception {
        // Removes the Bremen location with zip 28197 from the served data, so the third site gets
        // no position at all.
        app.edit(",\n        {\"Id\": 4, \"Name\": \"Bremen\", \"Latitude\": 53.1200, \"Longitude\": 8.7200, \"Zip\": \"28197\"}",
                "");
        tabs = app.startTabs();

        // The geocoder places no address here, so this site is shown by its zip's location in a
        // window 0.4 degrees wide.
        assertEquals("Industriepark Muldetal Werkfeuerwehr / camera: 51.4610,12.0730 - 51.8610,12.4730"
                + " / Industriepark Muldetal Werkfeuerwehr", openSite(1));
        // Neither the geocoder nor a zip gives a position, so the map is hidden and adds no text.
        assertEquals("Logistikzentrum Weserbogen Gefahrgutteam / ", openSite(2));
    }
}
