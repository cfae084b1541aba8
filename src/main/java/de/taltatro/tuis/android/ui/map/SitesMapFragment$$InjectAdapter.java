/*
 * Lets Dagger build SitesMapFragment objects and inject their fields. attach resolves bindings for
 * the site repository, the geo position service and the members of InjectionSupportFragment;
 * getDependencies hands those to the graph for linking, and injectMembers assigns the resolved
 * values. Because the binding fields are only set in attach, get and injectMembers work only after
 * the linker has attached this adapter.
 */
package de.taltatro.tuis.android.ui.map;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.repository.SiteRepository;
import de.taltatro.tuis.android.service.GeoPositionService;
import de.taltatro.tuis.android.util.injection.InjectionSupportFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency injection adapter for {@link de.taltatro.tuis.android.ui.map.SitesMapFragment}.
 */
public final class SitesMapFragment$$InjectAdapter extends Binding<SitesMapFragment> implements
                                                                                    Provider<SitesMapFragment>,
                                                                                    MembersInjector<SitesMapFragment> {
	private Binding<SiteRepository> siteRepository;
	private Binding<GeoPositionService> geoPositionService;
	private Binding<InjectionSupportFragment> supertype;

	public SitesMapFragment$$InjectAdapter() {
		// Provide key and members key for the fragment; false means a fresh fragment per get
		// rather than one shared instance.
		super("de.taltatro.tuis.android.ui.map.SitesMapFragment", "members/de.taltatro.tuis.android.ui.map.SitesMapFragment",
		      false, SitesMapFragment.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(final Linker linker) {
		siteRepository =
				(Binding<SiteRepository>) linker.requestBinding("de.taltatro.tuis.android.repository.SiteRepository",
				                      SitesMapFragment.class, getClass().getClassLoader());
		geoPositionService =
				(Binding<GeoPositionService>) linker.requestBinding("de.taltatro.tuis.android.service.GeoPositionService",
				                      SitesMapFragment.class, getClass().getClassLoader());
		// The members key of InjectionSupportFragment makes the superclass's own fields injectable
		// through a separate binding; with false the superclass may declare no injected fields at
		// all.
		supertype =
				(Binding<InjectionSupportFragment>) linker.requestBinding(
						"members/de.taltatro.tuis.android.util.injection.InjectionSupportFragment",
				                      SitesMapFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
		// All three are member dependencies; none is listed under getBindings because the
		// fragment's constructor takes no arguments.
		injectMembersBindings.add(siteRepository);
		injectMembersBindings.add(geoPositionService);
		injectMembersBindings.add(supertype);
	}

	@Override
	public SitesMapFragment get() {
		// The plain constructor is followed at once by member injection, so a fragment from get
		// already has its repository and service.
		final SitesMapFragment result = new SitesMapFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(final SitesMapFragment object) {
		object.siteRepository = siteRepository.get();
		object.geoPositionService = geoPositionService.get();
		// Superclass fields are delegated to the supertype binding instead of being set here.
		supertype.injectMembers(object);
	}
}
