/*
 * Lets Dagger create and fill InfoActivity instances. attach looks up bindings for the two
 * injected fields and for the superclass's members, getDependencies reports them so the graph
 * links them first, and injectMembers copies the provided values into the activity. attach must
 * run before get or injectMembers, because the three binding fields stay null until then.
 */
package de.taltatro.tuis.android.ui.info;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.TuisApplication;
import de.taltatro.tuis.android.util.ListItemBuilder;
import de.taltatro.tuis.android.util.injection.InjectionSupportingActivity;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dependency injection adapter for {@link de.taltatro.tuis.android.ui.info.InfoActivity}.
 */
public final class InfoActivity$$InjectAdapter extends Binding<InfoActivity> implements
                                                                             Provider<InfoActivity>,
                                                                             MembersInjector<InfoActivity> {
	private Binding<ListItemBuilder> itemBuilder;
	private Binding<TuisApplication> app;
	private Binding<InjectionSupportingActivity> supertype;

	public InfoActivity$$InjectAdapter() {
		// The first key provides whole instances and the "members/" key stands for field injection
		// only; false marks the binding as not a singleton, so each get returns a new activity.
		super("de.taltatro.tuis.android.ui.info.InfoActivity", "members/de.taltatro.tuis.android.ui.info.InfoActivity", false,
		      InfoActivity.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(final Linker linker) {
		itemBuilder =
				(Binding<ListItemBuilder>) linker.requestBinding("de.taltatro.tuis.android.util.ListItemBuilder",
				                                                 InfoActivity.class, getClass().getClassLoader());
		app =
				(Binding<TuisApplication>) linker.requestBinding("de.taltatro.tuis.android.TuisApplication",
				                                                 InfoActivity.class, getClass().getClassLoader());
		// Asking for the superclass's members key lets fields declared in
		// InjectionSupportingActivity be filled by its own binding; the false flag allows that
		// superclass to have no injectable members.
		supertype =
				(Binding<InjectionSupportingActivity>) linker.requestBinding(
						"members/de.taltatro.tuis.android.util.injection.InjectionSupportingActivity",
						InfoActivity.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
		// Every dependency goes into the members set and none into getBindings, because the
		// activity is built with its no-argument constructor and takes nothing through it.
		injectMembersBindings.add(itemBuilder);
		injectMembersBindings.add(app);
		injectMembersBindings.add(supertype);
	}

	@Override
	public InfoActivity get() {
		// Fields are filled before the instance is returned, so callers of get never receive a
		// half-injected activity.
		final InfoActivity result = new InfoActivity();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(final InfoActivity object) {
		object.itemBuilder = itemBuilder.get();
		object.app = app.get();
		// Only the subclass's own fields are assigned directly; the superclass's fields are left
		// to its binding.
		supertype.injectMembers(object);
	}
}
