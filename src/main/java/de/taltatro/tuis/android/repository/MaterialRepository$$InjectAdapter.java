/*
 * Lets Dagger build and inject MaterialRepository. attach resolves the DatabaseHelper binding, get
 * constructs the repository and injectMembers sets its dbHelper field from that binding. attach
 * must be called before get or injectMembers, or the binding is still null.
 */
package de.taltatro.tuis.android.repository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.database.DatabaseHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Binding representing the de.taltatro.tuis.android.repository.MaterialRepository type.
 */
public final class MaterialRepository$$InjectAdapter extends Binding<MaterialRepository> implements Provider<MaterialRepository>, MembersInjector<MaterialRepository> { 
  private Binding<DatabaseHelper> dbHelper;

  public MaterialRepository$$InjectAdapter() {
    // Supplies the provide and members keys; true marks the binding as a singleton.
    super("de.taltatro.tuis.android.repository.MaterialRepository", "members/de.taltatro.tuis.android.repository.MaterialRepository", true, MaterialRepository.class);
  }

  @Override
  @SuppressWarnings("unchecked") // Unsafe Dagger type handling
  public void attach(Linker linker) { 
    dbHelper = (Binding<DatabaseHelper>)linker.requestBinding("de.taltatro.tuis.android.database.DatabaseHelper", MaterialRepository.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) { 
    // Listed among the members-injection bindings, since dbHelper is set on a field after
    // construction.
    injectMembersBindings.add(dbHelper);
  }

  @Override
  public MaterialRepository get() {
    MaterialRepository result = new MaterialRepository();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MaterialRepository object) { 
    object.dbHelper = dbHelper.get();
  }
}
