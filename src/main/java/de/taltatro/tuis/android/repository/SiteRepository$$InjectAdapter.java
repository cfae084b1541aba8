/*
 * Lets Dagger build SiteRepository objects and fill their package-visible DatabaseHelper field.
 * attach looks up the DatabaseHelper binding, getDependencies reports it as a member-injection
 * dependency, and get constructs an instance and then injects it. attach has to run before get or
 * injectMembers, because the dbHelper binding stays null until then.
 */
package de.taltatro.tuis.android.repository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.database.DatabaseHelper;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger helper class
 * 
 */
public final class SiteRepository$$InjectAdapter extends Binding<SiteRepository> implements Provider<SiteRepository>,
		MembersInjector<SiteRepository> {
	private Binding<de.taltatro.tuis.android.database.DatabaseHelper> dbHelper;

	public SiteRepository$$InjectAdapter() {
		// The arguments are the provide key, the members key, the singleton flag (true, matching
		// the @Singleton class) and the class that requires the binding.
		super("de.taltatro.tuis.android.repository.SiteRepository", "members/de.taltatro.tuis.android.repository.SiteRepository",
				true, SiteRepository.class);
	}

	@Override
	public void attach(Linker linker) {
		dbHelper = (Binding<de.taltatro.tuis.android.database.DatabaseHelper>) linker.requestBinding(
				"de.taltatro.tuis.android.database.DatabaseHelper", SiteRepository.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// The binding goes into the member-injection set, not the get set, because the
		// DatabaseHelper reaches the repository through a field and not through a constructor
		// argument.
		injectMembersBindings.add(dbHelper);
	}

	@Override
	public SiteRepository get() {
		SiteRepository result = new SiteRepository();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SiteRepository object) {
		// Each call asks the binding for the current DatabaseHelper instance.
		object.dbHelper = dbHelper.get();
	}

}
