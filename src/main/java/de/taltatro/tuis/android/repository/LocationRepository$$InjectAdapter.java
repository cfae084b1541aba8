/*
 * Lets Dagger build and inject LocationRepository. attach looks up the DatabaseHelper binding
 * through the linker. get creates the repository with its no-argument constructor, then
 * injectMembers fills its dbHelper field. attach must run first, because the binding field is null
 * until then.
 */
package de.taltatro.tuis.android.repository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.database.DatabaseHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding representing the de.taltatro.tuis.android.repository.LocationRepository type.
 */
public final class LocationRepository$$InjectAdapter extends Binding<LocationRepository> implements Provider<LocationRepository>, MembersInjector<LocationRepository> { 
  private Binding<DatabaseHelper> dbHelper;

  public LocationRepository$$InjectAdapter() {
    // Registers the provide key and the members key for the type; the true flag makes the binding
    // a singleton.
    super("de.taltatro.tuis.android.repository.LocationRepository", "members/de.taltatro.tuis.android.repository.LocationRepository", true, LocationRepository.class);
  }

  @Override
  @SuppressWarnings("unchecked") // Unsafe Dagger type handling
  public void attach(Linker linker) { 
    dbHelper = (Binding<DatabaseHelper>)linker.requestBinding("de.taltatro.tuis.android.database.DatabaseHelper", LocationRepository.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) { 
    // DatabaseHelper is reported as a members-injection dependency because it is assigned to a
    // field after construction, not passed to the constructor.
    injectMembersBindings.add(dbHelper);
  }

  @Override
  public LocationRepository get() {
    LocationRepository result = new LocationRepository();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocationRepository object) { 
    object.dbHelper = dbHelper.get();
  }
}
