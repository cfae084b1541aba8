/*
 * Lets Dagger create and fill MaterialsListFragment. attach resolves the MaterialRepository
 * binding and the superclass's members binding, and getDependencies reports both as
 * member-injection dependencies. injectMembers sets the repository field and then delegates to the
 * superclass binding. attach must run before get or injectMembers.
 */
package de.taltatro.tuis.android.ui.materials;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.repository.MaterialRepository;
import de.taltatro.tuis.android.util.injection.InjectionSupportingListFragment;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MaterialsListFragment}
 */
public final class MaterialsListFragment$$InjectAdapter extends Binding<MaterialsListFragment>
        implements Provider<MaterialsListFragment>, MembersInjector<MaterialsListFragment> {
    private Binding<MaterialRepository> materialRepository;
    private Binding<InjectionSupportingListFragment> supertype;

    public MaterialsListFragment$$InjectAdapter() {
        // Provision key, members-only key, not a singleton, and the class that requires the
        // binding.
        super("de.taltatro.tuis.android.ui.materials.MaterialsListFragment", "members/de.taltatro.tuis.android.ui.materials.MaterialsListFragment", false, MaterialsListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        materialRepository = (Binding<MaterialRepository>) linker.requestBinding("de.taltatro.tuis.android.repository.MaterialRepository", MaterialsListFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for the fields that InjectionSupportingListFragment
        // declares, not for a way to construct it.
        supertype = (Binding<InjectionSupportingListFragment>) linker.requestBinding("members/de.taltatro.tuis.android.util.injection.InjectionSupportingListFragment", MaterialsListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(materialRepository);
        injectMembersBindings.add(supertype);
    }

    @Override
    public MaterialsListFragment get() {
        // The fragment is built with its public no-argument constructor, and the repository field
        // is filled right after.
        MaterialsListFragment result = new MaterialsListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(MaterialsListFragment object) {
        object.materialRepository = materialRepository.get();
        // The fragment's own field is set first, and then the superclass binding injects the
        // fields it declares.
        supertype.injectMembers(object);
    }

}
