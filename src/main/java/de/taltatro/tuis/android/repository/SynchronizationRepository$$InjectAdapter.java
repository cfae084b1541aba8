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
public final class SynchronizationRepository$$InjectAdapter extends
		Binding<SynchronizationRepository> implements
		Provider<SynchronizationRepository>,
		MembersInjector<SynchronizationRepository> {
	private Binding<de.taltatro.tuis.android.database.DatabaseHelper> dbHelper;

	/**
	 * Sets up the binding for SynchronizationRepository under its provide key and its members key.
	 * The flag true marks it as a singleton, in line with the class annotation, and the class
	 * itself is recorded as the one that requires the binding.
	 */
	public SynchronizationRepository$$InjectAdapter() {
		super("de.taltatro.tuis.android.repository.SynchronizationRepository",
				"members/de.taltatro.tuis.android.repository.SynchronizationRepository",
				true, SynchronizationRepository.class);
	}

	@Override
	public void attach(Linker linker) {
		// Looks up the DatabaseHelper binding through the linker, using this adapter's class
		// loader. It must be resolved here before get or injectMembers can hand out a helper.
		dbHelper = (Binding<de.taltatro.tuis.android.database.DatabaseHelper>) linker
				.requestBinding(
						"de.taltatro.tuis.android.database.DatabaseHelper",
						SynchronizationRepository.class, getClass()
								.getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// The DatabaseHelper is listed as a member-injection dependency, because it is set on a
		// field.
		injectMembersBindings.add(dbHelper);
	}

	@Override
	public SynchronizationRepository get() {
		// A new instance is built and then field-injected. This object holds no instance of its
		// own, so any singleton caching happens in the object graph.
		SynchronizationRepository result = new SynchronizationRepository();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(SynchronizationRepository object) {
		object.dbHelper = dbHelper.get();
	}

}
