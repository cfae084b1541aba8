/*
 * Fetches the GoogleMap from the MapFragment in the layout, then a background task loads all sites
 * and the user's position and looks up positions for addresses lacking one. Back on the UI thread
 * it adds a marker for the user, one per located site, and moves the camera. The activity stored
 * in onAttach and cleared in onDetach tells whether results still apply. Tapping a site marker's
 * info window opens SiteDetailActivity with that site's id.
 */
package de.taltatro.tuis.android.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import de.taltatro.tuis.android.R;
import de.taltatro.tuis.android.model.Address;
import de.taltatro.tuis.android.model.GeoPosition;
import de.taltatro.tuis.android.model.Site;
import de.taltatro.tuis.android.repository.SiteRepository;
import de.taltatro.tuis.android.service.GeoPositionService;
import de.taltatro.tuis.android.ui.sites.SiteDetailActivity;
import de.taltatro.tuis.android.util.injection.InjectionSupportFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The map view shows the current position of the user and the sites with a known position. By tapping on the info
 * window of a site marker, the user can jump directly to the details page of the respective site.
 */
public class SitesMapFragment extends InjectionSupportFragment {

    /**
     * Pixels kept between the bounds' edge and the map's edge when the camera is fitted.
     */
    private static final int BOUNDS_PADDING = 5;
    /**
     * Passed to toLatLngBounds to size the box drawn around the user's position.
     */
    private static final double BOUNDS_DISTANCE = 0.2;

    @Inject
    SiteRepository siteRepository;
    @Inject
    GeoPositionService geoPositionService;
    /**
     * These fields are written on the background thread and read later in the UI-thread callback.
     */
    Activity activity;
    List<Site> allSites;
    GeoPosition currentLocation;
    private GoogleMap map;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(R.layout.map, container, false);
        // The map is fetched once here and reused by every marker and camera method.
        map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();

        setHasOptionsMenu(true);
        // Must follow the map lookup, since the UI work posted by the task uses map.
        prepareMap();

        return rootView;
    }

    private void prepareMap() {

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                // Repository and position lookups run here, off the UI thread.
                allSites = siteRepository.getAllSites();
                currentLocation = geoPositionService.getCurrentGeoPosition();
                // Must follow loading allSites, which it iterates; found positions are stored on
                // the sites' addresses for the marker and bounds steps.
                obtainSiteLocations();
                // Once the fragment is detached, here or before the posted work runs, the results
                // are dropped and no markers are added.
                Activity current = activity;
                if (current != null) {
                    current.runOnUiThread(() -> {
                        if (activity == null) {
                            return;
                        }
                        // The camera is computed last, after all markers are placed.
                        addCurrentLocationMarkerToMap();
                        addSiteMarkersToMap();
                        computeCameraBounds();
                    });
                }
                return null;
            }
        };

        task.execute();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Addresses that already have a position are not looked up again; a lookup result is stored
     * even when null, and later steps skip sites whose position is null.
     */
    final void obtainSiteLocations() {
        for (final Site site : allSites) {
            final Address address = site.getAddress();
            if (!address.isGeoPositionAvailable()) {
                address.setGeoPosition(geoPositionService.getGeoPosition(address));
            }
        }
    }

    final void addCurrentLocationMarkerToMap() {
        // Without a known location no user marker is added.
        if (currentLocation != null) {
            map.addMarker(new MarkerOptions()
                    .position(currentLocation.toLatLng())
                    .title(getString(R.string.map_currentPosition))
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
        }
    }

    final void addSiteMarkersToMap() {
        // Markers map back to sites by their LatLng; two sites at the same coordinates share a
        // key, so the later one wins and both markers open that site.
        final Map<LatLng, Site> siteByLatLng = new HashMap<>();
        for (final Site site : allSites) {
            final GeoPosition geoPosition = site.getAddress().getGeoPosition();
            if (geoPosition != null) {
                final LatLng position = geoPosition.toLatLng();
                map.addMarker(new MarkerOptions().position(position).title(site.getAddress().getName()));
                siteByLatLng.put(position, site);
            }
        }
        // A map holds one info window listener, so this replaces any earlier one.
        map.setOnInfoWindowClickListener((marker) -> {
            final Site site = siteByLatLng.get(marker.getPosition());
            // The user's own marker is not in the map of sites, so tapping its info window does
            // nothing.
            if (site != null) {
                Intent intent = new Intent(getActivity(), SiteDetailActivity.class);
                intent.putExtra(SiteDetailActivity.EXTRA_SITE_ID, site.getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Prefers a box around the user; without a location, or if toLatLngBounds yields null, it fits
     * all located sites, and if neither exists the camera stays put.
     */
    final void computeCameraBounds() {
        LatLngBounds bounds = null;
        if (currentLocation != null) {
            bounds = currentLocation.toLatLngBounds(BOUNDS_DISTANCE);
        }
        if (bounds == null) {
            bounds = computeCameraBoundsContainingAllSites();
        }
        if (bounds != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, BOUNDS_PADDING));
        }
    }

    /**
     * Computes the camera bounds containing all sites with a known position, or null if there is none.
     */
    private LatLngBounds computeCameraBoundsContainingAllSites() {
        final LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        // Tracked because LatLngBounds.Builder.build throws when no point was included; for
        // example sites at (51.0, 13.7) and (51.1, 13.8) give south-west (51.0, 13.7) and
        // north-east (51.1, 13.8).
        boolean hasPosition = false;
        for (final Site site : allSites) {
            final GeoPosition geoPosition = site.getAddress().getGeoPosition();
            if (geoPosition != null) {
                boundsBuilder.include(geoPosition.toLatLng());
                hasPosition = true;
            }
        }
        return hasPosition ? boundsBuilder.build() : null;
    }
}
