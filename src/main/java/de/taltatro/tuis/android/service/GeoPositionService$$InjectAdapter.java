/*
 * Dagger binding that creates GeoPositionService and fills its injected fields. attach looks up
 * the repository and application bindings by key, and getDependencies reports both as
 * member-injection dependencies. get builds the service with its no-argument constructor and then
 * calls injectMembers to set the two fields. attach must run before get or injectMembers, because
 * both binding fields stay null until then.
 */
package de.taltatro.tuis.android.service;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.TuisApplication;
import de.taltatro.tuis.android.repository.LocationRepository;

import java.util.Set;

import javax.inject.Provider;

public final class GeoPositionService$$InjectAdapter extends Binding<GeoPositionService> implements Provider<GeoPositionService>, MembersInjector<GeoPositionService> {
  private Binding<LocationRepository> locationRepository;
  private Binding<TuisApplication> app;

  public GeoPositionService$$InjectAdapter() {
    // The first key is the provider key and the second is the members-injection key. The true flag
    // marks the binding as a singleton, which matches the class's @Singleton annotation.
    super("de.taltatro.tuis.android.service.GeoPositionService", "members/de.taltatro.tuis.android.service.GeoPositionService", true, GeoPositionService.class);
  }

  @Override public void attach(Linker linker) {
    locationRepository = (Binding<LocationRepository>) linker.requestBinding("de.taltatro.tuis.android.repository.LocationRepository", GeoPositionService.class, getClass().getClassLoader());
    app = (Binding<TuisApplication>) linker.requestBinding("de.taltatro.tuis.android.TuisApplication", GeoPositionService.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(locationRepository);
    injectMembersBindings.add(app);
  }

  @Override public GeoPositionService get() {
    GeoPositionService result = new GeoPositionService();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(GeoPositionService object) {
    object.locationRepository = locationRepository.get();
    object.app = app.get();
  }

}
