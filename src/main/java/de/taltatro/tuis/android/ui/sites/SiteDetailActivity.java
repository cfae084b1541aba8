/*
 * Shows the details of one site. onCreate reads the site id from the launching intent and loads
 * the site from the injected repository. It then fills in the name and builds labelled rows for
 * address, contact, opening hours and assistance levels, and finally starts loading the map. The
 * site's position is looked up on a background task. A found position adds a marker and fits the
 * camera around it on the UI thread, while a missing one hides the map. The injected fields are
 * read from onCreate onward, so they must already be set when it runs.
 */
package de.taltatro.tuis.android.ui.sites;

import android.app.ActionBar;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.model.Address;
import de.taltatro.tuis.android.model.AssistanceLevel;
import de.taltatro.tuis.android.model.ContactInformation;
import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.model.Site;
import de.taltatro.tuis.android.repository.SiteRepository;
import de.taltatro.tuis.android.service.GeoPositionService;
import de.taltatro.tuis.android.ui.DialogUtils;
import de.taltatro.tuis.android.ui.GlobalOptionsMenuHelper;
import de.taltatro.tuis.android.util.ListItemBuilder;
import de.taltatro.tuis.android.util.StringUtil;
import de.taltatro.tuis.android.util.injection.InjectionSupportingActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SiteDetailActivity extends InjectionSupportingActivity {

    /**
     * Passed to GeoPosition.toLatLngBounds to size the box the camera fits around the marker; its
     * unit is whatever that method expects.
     */
    private static final double BOUNDS_DISTANCE = 0.2;

    /**
     * Intent extra key for the site id, read with getLong, so an extras bundle without this key
     * yields 0.
     */
    public static final String EXTRA_SITE_ID = "siteId";

    @Inject
    SiteRepository siteRepository;

    @Inject
    GeoPositionService geoPositionService;

    @Inject
    ListItemBuilder itemBuilder;

    /**
     * Loaded once in onCreate and read later by the row builders, the background map task and the
     * marker title.
     */
    Site site;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sites_details);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.sites_details_actionBar_title);
        actionBar.setIcon(android.R.color.transparent);

        // The site is loaded before any view work, because the name view, addItemsToLayout and
        // prepareMap all read it.
        long siteId = getIntent().getExtras().getLong(EXTRA_SITE_ID);
        site = siteRepository.getSite(siteId);

        TextView nameView = (TextView) findViewById(R.id.sites_details_name);
        nameView.setText(site.getAddress().getName());

        addItemsToLayout();
        prepareMap();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        GlobalOptionsMenuHelper.inflateGlobalOptionsMenu(this, this.getMenuInflater(), menu);
        return true;
    }

    private void addItemsToLayout() {
        LinearLayout items = (LinearLayout) findViewById(R.id.sites_details_items);

        Address address = site.getAddress();
        items.addView(itemBuilder.newHeadline(R.string.sites_details_address));
        items.addView(itemBuilder.newItem(R.string.sites_details_street, address.getStreet()));
        items.addView(itemBuilder.newItem(R.string.sites_details_zip, address.getZip()));
        items.addView(itemBuilder.newItem(R.string.sites_details_city, address.getCity()));

        final ContactInformation contactInformation = site.getContactInformation();
        // The listeners trim the phone number and website only when clicked, while the rows show
        // the values untrimmed.
        View.OnClickListener onPhoneClicked = view -> DialogUtils.callPhoneNumber(this, contactInformation.getPhone().trim());
        View.OnClickListener onWebsiteClicked = view -> DialogUtils.openWebsite(this, contactInformation.getWebsite().trim());
        items.addView(itemBuilder.newHeadline(R.string.sites_details_contact));
        items.addView(itemBuilder.newItem(R.string.sites_details_phone, contactInformation.getPhone(), onPhoneClicked));
        items.addView(itemBuilder.newItem(R.string.sites_details_fax, contactInformation.getFax()));
        items.addView(itemBuilder.newItem(R.string.sites_details_website, contactInformation.getWebsite(), onWebsiteClicked));

        items.addView(itemBuilder.newHeadline(R.string.sites_details_openingHours));
        // A null label leaves the row with the accessibility text alone under the opening hours
        // headline.
        items.addView(itemBuilder.newItem(null, site.getAccessibility()));

        items.addView(itemBuilder.newHeadline(R.string.sites_details_assistanceLevel));
        items.addView(createAssistanceLevelItem(site.getAvailableAssistanceLevels()));
    }

    private void prepareMap() {
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map reference is taken on the UI thread before the task starts, so the background
        // code only passes it on.
        GoogleMap gMap = mapFragment.getMap();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // The position lookup runs off the UI thread, and both outcomes go back through
                // runOnUiThread because views and the map must be changed on the UI thread.
                GeoPosition location = geoPositionService.getGeoPosition(site.getAddress());
                if (location != null) {
                    setMapMarker(gMap, location);
                } else {
                    runOnUiThread(() -> mapFragment.getView().setVisibility(View.GONE));
                }
                return null;
            }
        }.execute();
    }

    /**
     * Called from the background task. The bounds are computed on that thread, and the marker and
     * camera move run on the UI thread; a padding of 0 fits the bounds to the map's edges.
     */
    final void setMapMarker(GoogleMap map, GeoPosition location) {
        LatLngBounds bounds = location.toLatLngBounds(BOUNDS_DISTANCE);

        runOnUiThread(() -> {
            map.addMarker(new MarkerOptions()
                    .position(location.toLatLng())
                    .title(site.getAddress().getName()));

            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0));
        });
    }

    /**
     * Joins the level names with newlines, in list order, into one unlabelled row; for example,
     * levels named A and B show as two lines, A then B.
     */
    private View createAssistanceLevelItem(List<AssistanceLevel> assistanceLevels) {
        List<String> assistanceLevelNames = new ArrayList<>();
        for (AssistanceLevel level : assistanceLevels) {
            assistanceLevelNames.add(level.getName());
        }

        return itemBuilder.newItem(null, StringUtil.join("\n", assistanceLevelNames));
    }

}
