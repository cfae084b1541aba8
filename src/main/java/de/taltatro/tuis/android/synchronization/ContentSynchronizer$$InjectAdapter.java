package de.taltatro.tuis.android.synchronization;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.TuisApplication;
import de.taltatro.tuis.android.database.DatabaseHelper;
import de.taltatro.tuis.android.repository.SiteRepository;
import de.taltatro.tuis.android.repository.SynchronizationRepository;
import de.taltatro.tuis.android.service.GeoPositionService;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ContentSynchronizer>} implementation which satisfies
 * Dagger's infrastructure requirements by injecting each of the
 * {@code @Inject}-annotated fields.
 */
public final class ContentSynchronizer$$InjectAdapter extends Binding<ContentSynchronizer>
        implements Provider<ContentSynchronizer>,
        MembersInjector<ContentSynchronizer> {
    private Binding<SynchronizationRepository> synchronizationRepository;
    private Binding<SiteRepository> siteRepository;
    private Binding<GeoPositionService> geoPositionService;
    private Binding<DatabaseHelper> dbHelper;
    private Binding<TuisApplication> app;

    public ContentSynchronizer$$InjectAdapter() {
        super("de.taltatro.tuis.android.synchronization.ContentSynchronizer", "members/de.taltatro.tuis.android.synchronization.ContentSynchronizer", true, ContentSynchronizer.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each dependency is looked up by its fully qualified class name, with ContentSynchronizer
        // given as the class that requires it.
        synchronizationRepository = (Binding<SynchronizationRepository>) linker.requestBinding("de.taltatro.tuis.android.repository.SynchronizationRepository", ContentSynchronizer.class, getClass().getClassLoader());
        siteRepository = (Binding<SiteRepository>) linker.requestBinding("de.taltatro.tuis.android.repository.SiteRepository", ContentSynchronizer.class, getClass().getClassLoader());
        geoPositionService = (Binding<GeoPositionService>) linker.requestBinding("de.taltatro.tuis.android.service.GeoPositionService", ContentSynchronizer.class, getClass().getClassLoader());
        dbHelper = (Binding<DatabaseHelper>) linker.requestBinding("de.taltatro.tuis.android.database.DatabaseHelper", ContentSynchronizer.class, getClass().getClassLoader());
        app = (Binding<TuisApplication>) linker.requestBinding("de.taltatro.tuis.android.TuisApplication", ContentSynchronizer.class, getClass().getClassLoader());
    }

    /**
     * Used internally to obtain dependency information; adds the bindings
     * of all injected fields to {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only member bindings are added; getBindings stays empty because the constructor takes no
        // arguments.
        injectMembersBindings.add(synchronizationRepository);
        injectMembersBindings.add(siteRepository);
        injectMembersBindings.add(geoPositionService);
        injectMembersBindings.add(dbHelper);
        injectMembersBindings.add(app);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     *
     * @param object object which fields should get injected
     */
    @Override
    public void injectMembers(ContentSynchronizer object) {
        // The fields are assigned directly, which needs them package-visible and this adapter in
        // the same package.
        object.synchronizationRepository = synchronizationRepository.get();
        object.siteRepository = siteRepository.get();
        object.geoPositionService = geoPositionService.get();
        object.dbHelper = dbHelper.get();
        object.app = app.get();
    }

    /**
     * Returns a fully-injected instance of this class.
     *
     * @return instance of the ContentSynchronizer
     */
    @Override
    public ContentSynchronizer get() {
        // Builds the instance with the no-argument constructor, then fills its fields, so no field
        // is set while the constructor runs.
        ContentSynchronizer result = new ContentSynchronizer();
        injectMembers(result);
        return result;
    }
}
