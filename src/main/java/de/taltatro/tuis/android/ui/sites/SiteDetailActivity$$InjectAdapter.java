/*
 * Dagger binding that creates a SiteDetailActivity and fills its injected fields. The linker first
 * calls attach, which looks up bindings for the repository, the position service, the item builder
 * and the members binding of InjectionSupportingActivity. getDependencies then reports those four.
 * get and injectMembers can only run after attach, because both read the bindings it stores.
 */
package de.taltatro.tuis.android.ui.sites;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.repository.SiteRepository;
import de.taltatro.tuis.android.service.GeoPositionService;
import de.taltatro.tuis.android.util.ListItemBuilder;
import de.taltatro.tuis.android.util.injection.InjectionSupportingActivity;

import java.util.Set;

import javax.inject.Provider;

public final class SiteDetailActivity$$InjectAdapter extends Binding<SiteDetailActivity>
        implements Provider<SiteDetailActivity>, MembersInjector<SiteDetailActivity> {
    private Binding<SiteRepository> siteRepository;
    private Binding<GeoPositionService> geoPositionService;
    private Binding<ListItemBuilder> itemBuilder;
    private Binding<InjectionSupportingActivity> supertype;

    public SiteDetailActivity$$InjectAdapter() {
        // The first key creates instances and the second injects members; false marks the binding
        // as not a singleton, so each get builds a new activity.
        super("de.taltatro.tuis.android.ui.sites.SiteDetailActivity", "members/de.taltatro.tuis.android.ui.sites.SiteDetailActivity", false,
                SiteDetailActivity.class);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void attach(Linker linker) {
        siteRepository = (Binding<SiteRepository>) linker.requestBinding("de.taltatro.tuis.android.repository.SiteRepository",
                SiteDetailActivity.class, getClass().getClassLoader());
        geoPositionService = (Binding<GeoPositionService>) linker.requestBinding("de.taltatro.tuis.android.service.GeoPositionService",
                SiteDetailActivity.class, getClass().getClassLoader());
        itemBuilder = (Binding<ListItemBuilder>) linker.requestBinding("de.taltatro.tuis.android.util.ListItemBuilder", SiteDetailActivity.class,
                getClass().getClassLoader());
        // Requested by its members key because it is only used to inject inherited fields and
        // never creates an instance.
        supertype = (Binding<InjectionSupportingActivity>) linker.requestBinding(
                "members/de.taltatro.tuis.android.util.injection.InjectionSupportingActivity", SiteDetailActivity.class, getClass()
                        .getClassLoader(), false, true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are member dependencies and none go into getBindings, because they are needed
        // only when fields are filled, not to construct the activity.
        injectMembersBindings.add(siteRepository);
        injectMembersBindings.add(geoPositionService);
        injectMembersBindings.add(itemBuilder);
        injectMembersBindings.add(supertype);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SiteDetailActivity get() {
        // Uses the no-argument constructor and then fills the fields the same way injectMembers
        // does for an activity created elsewhere.
        SiteDetailActivity result = new SiteDetailActivity();
        injectMembers(result);
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void injectMembers(SiteDetailActivity object) {
        // Each binding's get supplies the value, which is assigned straight into the activity's
        // package-visible field.
        object.siteRepository = siteRepository.get();
        object.geoPositionService = geoPositionService.get();
        object.itemBuilder = itemBuilder.get();
        // Inherited fields are injected last, after this class's own three fields.
        supertype.injectMembers(object);
    }

}
