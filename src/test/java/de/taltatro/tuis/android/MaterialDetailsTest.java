/*
 * Opens a material's details by tapping a row of the materials tab. The screen lists the sites
 * holding that material with their assistance level. Sites can be ordered by name, by level or,
 * with a device position, by distance, and a tapped site opens. When no site holds the material, a
 * hint shows. screen() turns each result into one line for comparison.
 */
package de.taltatro.tuis.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import de.taltatro.tuis.android.ui.TabActivity;
import de.taltatro.tuis.android.ui.materials.MaterialDetailsActivity;
import de.taltatro.tuis.android.ui.materials.MaterialsListFragment;
import de.taltatro.tuis.android.ui.sites.SiteDetailActivity;

import geocoder.GeocoderStandIn;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MaterialDetailsTest {

    @Rule
    public final AppDriver app = new AppDriver();
    private MaterialDetailsActivity details;
    private RoboMenu menu;


    /** Taps a material row (by name); builds the options menu. */
    private void openMaterial(int row) {
        TabActivity tabs = app.startTabs();
        // Selecting the materials tab adds its fragment. After idle it is the second fragment the
        // manager holds, because the sites tab was added first.
        tabs.getActionBar().getTabAt(1).select();
        AppDriver.idle();
        ((MaterialsListFragment) tabs.getFragmentManager().getFragments().get(1)).getListView()
                .performItemClick(null, row, 0);
        details = AppDriver.open(MaterialDetailsActivity.class, shadowOf(tabs).getNextStartedActivity());
        menu = new RoboMenu(details);
        // The test builds the options menu itself so its items can be checked for visibility and
        // clicked.
        details.onCreateOptionsMenu(menu);
    }

    /** Name, UN number, then per site row its name's first word and info. */
    private String screen() {
        String text = details.<TextView>findViewById(R.id.materials_details_name).getText() + ", "
                + details.<TextView>findViewById(R.id.materials_details_unn).getText();
        for (int i = 0; i < details.getListAdapter().getCount(); i++) {
            // Each row is created fresh from the adapter. Its name is cut to the first word, and
            // the info in brackets appears only when that view is visible.
            View row = details.getListAdapter().getView(i, null, null);
            TextView info = row.findViewById(R.id.sites_list_item_additionalInfo);
            text += "; " + row.<TextView>findViewById(R.id.sites_list_item_name).getText().toString().split(" ")[0]
                    + (info.getVisibility() == View.VISIBLE ? " (" + info.getText() + ")" : "");
        }
        return text;
    }

    private void tap(int item) {
        // Asserting visibility first stops a hidden menu item from being clicked unnoticed.
        assertTrue(menu.findItem(item).isVisible());
        ((RoboMenuItem) menu.findItem(item)).click();
    }

    @Test
    public void listsTheHoldingSitesByNameOrLevelAndOpensATappedSite() throws Exception {
        // These two edits change the served assistance levels, so the three sites holding ammonia
        // differ in level and one has none.
        app.edit("Levels\": [1],", "Levels\": [],");
        app.edit("Levels\": [1, 2, 3]", "Levels\": [1]");
        openMaterial(0);

        assertEquals("Ammoniak, wasserfrei, UN 1005; Chemiepark (Assistance level 1); "
                + "Industriepark (Assistance level 2); Raffinerie", screen());
        // Without a known device position, ordering by distance is not offered.
        assertEquals(false, menu.findItem(R.id.materials_details_menu_orderByDistance).isVisible());
        // Level 2 comes before level 1, and the site without a level goes last.
        tap(R.id.materials_details_menu_orderByAssistanceLevel);
        assertEquals("Ammoniak, wasserfrei, UN 1005; Industriepark (Assistance level 2); "
                + "Chemiepark (Assistance level 1); Raffinerie", screen());

        // After reordering, row 0 is Industriepark, so the opened site shows that the tap follows
        // the new order.
        details.getListView().performItemClick(null, 0, 0);
        assertEquals("Industriepark Muldetal Werkfeuerwehr", AppDriver.open(SiteDetailActivity.class,
                shadowOf(details).getNextStartedActivity()).<TextView>findViewById(R.id.sites_details_name).getText());
    }

    @Test
    public void withADevicePositionSitesCanBeOrderedByDistance() {
        // Only these two addresses get positions. The device is then put at the second one.
        GeocoderStandIn.place("68219 Mannheim, Industriestraße 12", 49.44, 8.52);
        GeocoderStandIn.place("85055 Ingolstadt, Hafenweg 40", 48.78, 11.46);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.78);
        here.setLongitude(11.46);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        openMaterial(0);

        tap(R.id.materials_details_menu_orderByDistance);
        // The site at the device's own position shows 0.00 km. Chemiepark, placed at 49.44, 8.52,
        // is 226.22 km away. Industriepark shows no distance and comes last.
        assertEquals("Ammoniak, wasserfrei, UN 1005; Raffinerie (Assistance level 1, 0.00 km); "
                + "Chemiepark (Assistance level 3, 226.22 km); Industriepark (Assistance level 2)", screen());
    }

    @Test
    public void aMaterialNoSiteHoldsShowsTheHint() {
        // Row 3 is a material that no site holds. screen() gives only its name and UN number, and
        // the hint is visible.
        openMaterial(3);

        assertEquals("Salzsäure, UN 1789", screen());
        assertEquals(View.VISIBLE, details.findViewById(R.id.materials_details_noSitesHint).getVisibility());
    }
}
