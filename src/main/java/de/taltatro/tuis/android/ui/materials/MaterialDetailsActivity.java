/*
 * Shows one material, chosen by the id in the launching intent, with its name, its UN number and
 * the sites linked to it. onCreate loads the material, its sites (each given its assistance
 * levels) and the current position from the injected repository and service. It then builds a
 * SitesListAdapter and switches between the list and a no-sites hint as the adapter's data
 * changes. The options menu offers up to three sort orders, which onItemClick maps to comparators
 * on the adapter; distance is offered only when a position is known. Tapping a row opens
 * SiteDetailActivity for that site.
 */
package de.taltatro.tuis.android.ui.materials;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.model.Material;
import de.taltatro.tuis.android.model.Site;
import de.taltatro.tuis.android.repository.MaterialRepository;
import de.taltatro.tuis.android.repository.SiteRepository;
import de.taltatro.tuis.android.service.GeoPositionService;
import de.taltatro.tuis.android.ui.GlobalOptionsMenuHelper;
import de.taltatro.tuis.android.ui.sites.SiteDetailActivity;
import de.taltatro.tuis.android.ui.sites.SitesListAdapter;
import de.taltatro.tuis.android.util.injection.InjectionSupportingListActivity;
import de.taltatro.tuis.android.util.list.EmptyDataSetListener;
import de.taltatro.tuis.android.util.list.MenuItemVisibilityHelper;

import java.util.List;

import javax.inject.Inject;

public class MaterialDetailsActivity extends InjectionSupportingListActivity {
    /**
     * Key for the material id that callers put into the intent; onCreate reads it with getLong, so
     * it must be stored as a long.
     */
    public static final String EXTRA_MATERIAL_ID = "materialId";

    @Inject
    SiteRepository siteRepository;

    @Inject
    MaterialRepository materialRepository;

    @Inject
    GeoPositionService geoPositionService;

    private TextView noSitesFoundHint;

    private SitesListAdapter adapter;

    private Material material;
    private List<Site> sites;
    /**
     * May be null; onCreateOptionsMenu then hides the distance order, so the menu never selects a
     * distance comparator built from a null position.
     */
    private GeoPosition currentPosition;

    /**
     * Holds the order menu items keyed by MaterialSitesOrder; setVisible is called with the chosen
     * order on every selection.
     */
    private MenuItemVisibilityHelper<MaterialSitesOrder> menuHelper = new MenuItemVisibilityHelper<>(MaterialSitesOrder.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.materials_details);

        long materialId = getIntent().getExtras().getLong(EXTRA_MATERIAL_ID);
        noSitesFoundHint = (TextView) findViewById(R.id.materials_details_noSitesHint);

        material = materialRepository.getMaterial(materialId);
        sites = siteRepository.getSitesByMaterial(material);
        currentPosition = geoPositionService.getCurrentGeoPosition();

        // Gives every site its assistance levels before the adapter and the assistance-level
        // comparator see it; with no sites the loop does nothing.
        for (Site site : sites) {
            site.setAvailableAssistanceLevels(siteRepository.getAssistanceLevels(site.getId()));
        }

        TextView nameView = (TextView) findViewById(R.id.materials_details_name);
        nameView.setText(material.getName());

        TextView unnView = (TextView) findViewById(R.id.materials_details_unn);
        // The UN number is turned into a string and passed as the argument of the formatted string
        // resource.
        String unn = getString(R.string.materials_details_unn, String.valueOf(material.getUnnNumber()));
        unnView.setText(unn);

        ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.materials_details_title);
        // A transparent color resource stands in for the icon so that no visible icon shows.
        actionBar.setIcon(android.R.color.transparent);

        adapter = new SitesListAdapter(getApplicationContext(), sites, currentPosition);
        // The callback shows the list when the adapter has at least one row and the hint
        // otherwise. For example, a material with zero sites gives a count of 0, so the hint
        // becomes visible and the list is gone.
        adapter.registerDataSetObserver(new EmptyDataSetListener(v -> {
            if (adapter.getCount() > 0) {
                noSitesFoundHint.setVisibility(View.GONE);
                getListView().setVisibility(View.VISIBLE);
            } else {
                noSitesFoundHint.setVisibility(View.VISIBLE);
                getListView().setVisibility(View.GONE);
            }
        }));
        setListAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.materials_details, menu);

        // The name and assistance-level orders are always registered with menuHelper; the distance
        // order is registered only when a position was found.
        prepareMenuItem(menu, R.id.materials_details_menu_orderByAssistanceLevel, MaterialSitesOrder.byAssistanceLevel);
        prepareMenuItem(menu, R.id.materials_details_menu_orderByName, MaterialSitesOrder.byName);

        if (currentPosition != null) {
            prepareMenuItem(menu, R.id.materials_details_menu_orderByDistance, MaterialSitesOrder.byDistance);
        } else {
            MenuItem orderByDistance = menu.findItem(R.id.materials_details_menu_orderByDistance);
            // This item is hidden but never added to menuHelper and gets no listener, so the
            // distance order cannot be selected.
            orderByDistance.setVisible(false);
        }

        GlobalOptionsMenuHelper.inflateGlobalOptionsMenu(this, inflater, menu);
        // Applies the name order every time the menu is built, so the list starts sorted by name
        // and the menu items match it. The adapter already exists here because onCreate has run.
        onItemClick(MaterialSitesOrder.byName);
        return true;
    }

    private void prepareMenuItem(final Menu menu, final int resId, final MaterialSitesOrder order) {
        MenuItem menuItem = menu.findItem(resId);
        menuHelper.addMenuItem(order, menuItem);
        // The listener returns onItemClick's true, which marks the click as handled.
        menuItem.setOnMenuItemClickListener(item -> onItemClick(order));
    }

    /**
     * First updates the menu items for the chosen order, then gives the adapter the matching
     * comparator. The distance case builds a new comparator from the position captured in
     * onCreate.
     */
    private boolean onItemClick(MaterialSitesOrder order) {
        menuHelper.setVisible(order);

        switch (order) {
            case byName:
                adapter.setComparator(Site.COMPARATOR_BY_NAME);
                break;
            case byAssistanceLevel:
                adapter.setComparator(Site.COMPARATOR_BY_ASSISTANCE_LEVEL);
                break;
            case byDistance:
                adapter.setComparator(new SiteDistanceComparator(currentPosition));
                break;
        }
        return true;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(this, SiteDetailActivity.class);
        // The position is looked up through the adapter, so the id belongs to the site shown in
        // that row under the current sort.
        intent.putExtra(SiteDetailActivity.EXTRA_SITE_ID, adapter.getItem(position).getId());
        startActivity(intent);
    }
}
