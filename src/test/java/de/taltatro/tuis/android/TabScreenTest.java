/*
 * Exercises TabActivity's three tabs (sites list, materials list and map) through the actions a
 * user takes: building the options menu, clicking sort items, typing into the search view, and
 * tapping rows and map labels. setUp opens the tab screen on already synchronized content before
 * each test. The static helpers read the screen back as text. shownList finds the visible
 * ListView, rows renders its adapter rows through AppDriver.texts, and the map tests read the map
 * view's labels in the same way. Actions are followed by AppDriver.idle() before the screen is
 * read.
 */
package de.taltatro.tuis.android;

import static de.taltatro.tuis.android.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import de.taltatro.tuis.android.ui.TabActivity;
import de.taltatro.tuis.android.ui.materials.MaterialDetailsActivity;
import de.taltatro.tuis.android.ui.sites.SiteDetailActivity;
import de.taltatro.tuis.android.ui.sites.SitesListFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabScreenTest {

    @Rule
    public final AppDriver app = new AppDriver();
    private TabActivity tabs;

    @Before
    public void setUp() {
        tabs = app.startTabs();
    }

    /** The options menu as the action bar builds it, with the shown fragments' items. */
    static Menu menu(Activity activity) {
        // RoboMenu is an in-memory menu, so the activity can fill it and items can be found and
        // clicked without a real action bar.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        AppDriver.idle();
        return menu;
    }

    static void click(Menu menu, int id) {
        ((RoboMenuItem) menu.findItem(id)).click();
        AppDriver.idle();
    }

    static void search(Menu menu, int id, String query) {
        ((SearchView) menu.findItem(id).getActionView()).setQuery(query, false);
        AppDriver.idle();
    }

    /** The texts of the shown list's rows, a row's texts joined by " / ". */
    static List<String> rows(Activity activity) {
        ListView list = shownList(activity.findViewById(android.R.id.content));
        List<String> rows = new ArrayList<>();
        // Each row is built from the adapter with no view to recycle, so the result does not
        // depend on which children the ListView has laid out. When no list is visible, the loop
        // never runs and the result is empty.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    /**
     * Searches depth-first in child order and returns the first ListView reached through views
     * that are all VISIBLE. An INVISIBLE or GONE view cuts off its whole subtree, which keeps the
     * lists of hidden tabs out.
     */
    static ListView shownList(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = shownList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }


    @Test
    public void sitesTab() {
        Menu menu = menu(tabs);
        assertEquals(List.of(
                "Chemiepark Rheinau Werkfeuerwehr / Industriestraße 12, 68219 Mannheim / Assistance level 3",
                "Industriepark Muldetal Werkfeuerwehr / Am Werkstor 3, 06766 Bitterfeld-Wolfen / Assistance level 2",
                "Logistikzentrum Weserbogen Gefahrgutteam / Speicherallee 7, 28197 Bremen / Assistance level 2",
                "Raffinerie Donauufer Werkfeuerwehr / Hafenweg 40, 85055 Ingolstadt / Assistance level 1"), rows(tabs));

        // Zip order puts a different site first than name order does, so checking the first row
        // shows that the sort took effect.
        click(menu, R.id.sites_list_menu_orderZip);
        assertEquals("Industriepark Muldetal Werkfeuerwehr", rows(tabs).get(0).split(" / ")[0]);
        // In zip order the query "2" keeps just one site, although another site's zip also
        // contains a 2.
        search(menu, R.id.sites_list_menu_search, "2");
        assertEquals(List.of("Logistikzentrum Weserbogen Gefahrgutteam / Speicherallee 7, 28197 Bremen / Assistance level 2"),
                rows(tabs));

        click(menu, R.id.sites_list_menu_orderByName);
        // The lowercase query still finds its site, so the name search ignores case.
        search(menu, R.id.sites_list_menu_search, "raffinerie");
        assertEquals(1, rows(tabs).size());
        // With no match the empty text is shown, and rows returns an empty list.
        search(menu, R.id.sites_list_menu_search, "nothing");
        assertEquals("No site found", texts(tabs.findViewById(R.id.sites_list_empty)));
        assertEquals(List.of(), rows(tabs));

        search(menu, R.id.sites_list_menu_search, "");
        // With the search cleared, position 3 is the fourth site in name order, and its detail
        // screen opens.
        tapRow(tabs, 3);
        SiteDetailActivity site = AppDriver.open(SiteDetailActivity.class, shadowOf(tabs).getNextStartedActivity());
        assertEquals("Raffinerie Donauufer Werkfeuerwehr", texts(site.findViewById(R.id.sites_details_name)));
    }

    static void tapRow(Activity activity, int position) {
        ListView list = shownList(activity.findViewById(android.R.id.content));
        // The position is also passed as the id, and the clicked view is freshly built from the
        // adapter, as in rows.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void materialsTab() {
        // Tab 1 is the materials list, which starts in name order.
        tabs.getActionBar().getTabAt(1).select();
        AppDriver.idle();
        Menu menu = menu(tabs);
        assertEquals(List.of("Ammoniak, wasserfrei / UN 1005", "Benzin / UN 1203", "Chlor / UN 1017",
                "Salzsäure / UN 1789"), rows(tabs));

        // By UN number the order is 1005, 1017, 1203, 1789, so 1017 comes second.
        click(menu, R.id.materials_list_menu_orderByUnn);
        assertEquals("Chlor / UN 1017", rows(tabs).get(1));
        // "20" matches only 1203, where it sits inside the number rather than at its start.
        search(menu, R.id.materials_list_menu_search, "20");
        assertEquals(List.of("Benzin / UN 1203"), rows(tabs));
        search(menu, R.id.materials_list_menu_search, "99");
        assertEquals("No material found", texts(tabs.findViewById(R.id.materials_list_empty)));

        click(menu, R.id.materials_list_menu_orderByName);
        search(menu, R.id.materials_list_menu_search, "chlor");
        tapRow(tabs, 0);
        MaterialDetailsActivity material = AppDriver.open(MaterialDetailsActivity.class,
                shadowOf(tabs).getNextStartedActivity());
        assertEquals("Chlor", texts(material.findViewById(R.id.materials_details_name)));
    }

    @Test
    public void mapTab() {
        // The fix at 49.5,8.5 is in place before the map is shown. The expected camera then spans
        // 49.3 to 49.7 and 8.3 to 8.7, which is 0.2 degrees each way around it.
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(49.5);
        fix.setLongitude(8.5);
        shadowOf((LocationManager) tabs.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        // The map is shown, left, then shown again. The exact label list asserted below shows that
        // the second showing adds no marker twice.
        for (int tab : new int[] {2, 0, 2}) {
            tabs.getActionBar().getTabAt(tab).select();
            AppDriver.idle();
        }
        View map = tabs.getFragmentManager().findFragmentById(R.id.map).getView();
        // The labels appear only later, so the test waits until the last site's label is present
        // before reading the map.
        AppDriver.waitFor(() -> texts(map).contains("Weserbogen"));

        assertEquals("camera: 49.3000,8.3000 - 49.7000,8.7000 / Your position / Chemiepark Rheinau Werkfeuerwehr"
                + " / Industriepark Muldetal Werkfeuerwehr / Logistikzentrum Weserbogen Gefahrgutteam"
                + " / Raffinerie Donauufer Werkfeuerwehr", texts(map));
        ((ViewGroup) map).getChildAt(3).performClick();
        SiteDetailActivity site = AppDriver.open(SiteDetailActivity.class, shadowOf(tabs).getNextStartedActivity());
        assertEquals("Industriepark Muldetal Werkfeuerwehr", texts(site.findViewById(R.id.sites_details_name)));
    }

    @Test
    public void leavingTheTabScreenBeforeTheMapIsFilledDropsItsMarkers() {
        // No coordinates are set on this fix, so it lies at 0,0.
        android.location.Location fix = new android.location.Location(LocationManager.GPS_PROVIDER);
        shadowOf((LocationManager) tabs.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // A second TabActivity gets its own controller so it can be destroyed while its map is
        // still being filled, apart from the one setUp started.
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class, tabs.getIntent()).setup();
        controller.get().getActionBar().getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // Waits, for at most 60 seconds, until another thread has posted work to the main looper.
        long deadline = System.currentTimeMillis() + 60000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < deadline) {
            Thread.yield();
        }

        // The map's work, posted before the screen closed, runs after it and must not fail there.
        controller.pause().stop().destroy();
        AppDriver.idle();
    }

    @Test
    public void mapWithoutPositionShowsAllPlacedSites() throws Exception {
        // Changing this zip leaves one site without a position. The later LastUpdate makes the
        // restarted tab screen sync the edited content.
        app.edit("\"Zip\": \"28197\"}", "\"Zip\": \"00000\"}");
        app.edit("2026-11-30T08:15:00.000", "2026-12-01T09:00:00.000");
        tabs = app.startTabs();

        tabs.getActionBar().getTabAt(2).select();
        AppDriver.idle();
        View map = tabs.getFragmentManager().findFragmentById(R.id.map).getView();
        // The camera line is empty until the first moveCamera, so waiting for "camera" waits for
        // the bounds to be set.
        AppDriver.waitFor(() -> texts(map).startsWith("camera"));

        // Without a GPS fix there is no position label. The camera is the smallest box around the
        // three placed sites, from 48.78,8.53 to 51.661,12.273, and the unplaced site is left off.
        assertEquals("camera: 48.7800,8.5300 - 51.6610,12.2730 / Chemiepark Rheinau Werkfeuerwehr"
                + " / Industriepark Muldetal Werkfeuerwehr / Raffinerie Donauufer Werkfeuerwehr", texts(map));
    }

    @Test
    public void recreatedTabScreenReusesItsFragments() {
        // A controller-built activity, unlike the one from setUp, can be recreated, which
        // Robolectric uses to simulate a configuration change.
        ActivityController<TabActivity> controller = Robolectric.buildActivity(TabActivity.class, tabs.getIntent()).setup();
        tabs = controller.get();
        AppDriver.idle();
        click(menu(tabs), R.id.sites_list_menu_orderZip);
        for (int tab : new int[] {2, 0}) {
            tabs.getActionBar().getTabAt(tab).select();
            AppDriver.idle();
        }

        // After recreation, exactly one SitesListFragment must exist, the sites tab must be
        // selected, and the zip order chosen before must still apply.
        tabs = controller.recreate().get();
        AppDriver.idle();
        menu(tabs);
        assertEquals(1, tabs.getFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof SitesListFragment).count());
        assertEquals(0, tabs.getActionBar().getSelectedNavigationIndex());
        assertEquals("Industriepark Muldetal Werkfeuerwehr", rows(tabs).get(0).split(" / ")[0]);

        tabs.getActionBar().getTabAt(2).select();
        AppDriver.idle();
        View map = tabs.getFragmentManager().findFragmentById(R.id.map).getView();
        // The map must still fill after recreation, and the materials tab still opens in name
        // order.
        AppDriver.waitFor(() -> texts(map).contains("Weserbogen"));
        tabs.getActionBar().getTabAt(1).select();
        AppDriver.idle();
        assertEquals("Ammoniak, wasserfrei / UN 1005", rows(tabs).get(0));
    }
}
