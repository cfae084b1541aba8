/*
 * Supplies Dagger's object graph, which TuisApplication builds, with the application itself and
 * one DatabaseHelper per graph. The injects list must name each class that calls inject, because
 * Dagger checks each injection against this list.
 */
package de.taltatro.tuis.android;

import de.taltatro.tuis.android.database.DatabaseHelper;
import de.taltatro.tuis.android.ui.SynchronizationActivity;
import de.taltatro.tuis.android.ui.TabActivity;
import de.taltatro.tuis.android.ui.info.HtmlActivity;
import de.taltatro.tuis.android.ui.info.InfoActivity;
import de.taltatro.tuis.android.ui.map.SitesMapFragment;
import de.taltatro.tuis.android.ui.materials.MaterialDetailsActivity;
import de.taltatro.tuis.android.ui.materials.MaterialsListFragment;
import de.taltatro.tuis.android.ui.sites.SiteDetailActivity;
import de.taltatro.tuis.android.ui.sites.SitesListFragment;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application and the shared database helper, and lists every class that injects
 * itself.
 */
@Module(injects = {
        SynchronizationActivity.class,
        TabActivity.class,
        InfoActivity.class,
        HtmlActivity.class,
        SiteDetailActivity.class,
        MaterialDetailsActivity.class,
        SitesListFragment.class,
        MaterialsListFragment.class,
        SitesMapFragment.class})
public class TuisModule {

    private final TuisApplication application;

    public TuisModule(TuisApplication application) {
        this.application = application;
    }

    @Provides
    TuisApplication provideApplication() {
        return application;
    }

    // Singleton gives every injected screen the same helper, so its synchronized methods put
    // database use from all of them in one order.
    @Provides
    @Singleton
    DatabaseHelper provideDatabaseHelper() {
        return new DatabaseHelper(application);
    }
}
