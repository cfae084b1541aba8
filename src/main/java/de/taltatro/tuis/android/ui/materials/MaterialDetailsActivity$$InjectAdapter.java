/*
 * Lets Dagger create and fill MaterialDetailsActivity. attach resolves bindings for the site
 * repository, the material repository, the position service and the superclass's members.
 * getDependencies reports all four as member-injection dependencies. injectMembers copies each
 * value into the activity's package-visible fields and then hands over to the superclass binding.
 * attach has to run before get or injectMembers, because the binding fields stay null until then.
 */
package de.taltatro.tuis.android.ui.materials;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.repository.MaterialRepository;
import de.taltatro.tuis.android.repository.SiteRepository;
import de.taltatro.tuis.android.service.GeoPositionService;
import de.taltatro.tuis.android.util.injection.InjectionSupportingListActivity;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MaterialDetailsActivity}
 */
public final class MaterialDetailsActivity$$InjectAdapter extends Binding<MaterialDetailsActivity>
        implements Provider<MaterialDetailsActivity>, MembersInjector<MaterialDetailsActivity> {
  private Binding<SiteRepository> siteRepository;
  private Binding<MaterialRepository> materialRepository;
  private Binding<GeoPositionService> geoPositionService;
  private Binding<InjectionSupportingListActivity> supertype;

  public MaterialDetailsActivity$$InjectAdapter() {
    // The first key is the provision key and the second the members-only key; false marks the
    // binding as not a singleton.
    super("de.taltatro.tuis.android.ui.materials.MaterialDetailsActivity", "members/de.taltatro.tuis.android.ui.materials.MaterialDetailsActivity", false, MaterialDetailsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    siteRepository = (Binding<SiteRepository>) linker.requestBinding("de.taltatro.tuis.android.repository.SiteRepository", MaterialDetailsActivity.class, getClass().getClassLoader());
    materialRepository = (Binding<MaterialRepository>) linker.requestBinding("de.taltatro.tuis.android.repository.MaterialRepository", MaterialDetailsActivity.class, getClass().getClassLoader());
    geoPositionService = (Binding<GeoPositionService>) linker.requestBinding("de.taltatro.tuis.android.service.GeoPositionService", MaterialDetailsActivity.class, getClass().getClassLoader());
    // The "members/" key asks only for injection of the fields declared in
    // InjectionSupportingListActivity, not for a way to construct that class.
    supertype = (Binding<InjectionSupportingListActivity>) linker.requestBinding("members/de.taltatro.tuis.android.util.injection.InjectionSupportingListActivity", MaterialDetailsActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members set and none into getBindings, because get() builds the
    // activity with its no-argument constructor and needs the bindings only to fill fields.
    injectMembersBindings.add(siteRepository);
    injectMembersBindings.add(materialRepository);
    injectMembersBindings.add(geoPositionService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public MaterialDetailsActivity get() {
    MaterialDetailsActivity result = new MaterialDetailsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(MaterialDetailsActivity object) {
    object.siteRepository = siteRepository.get();
    object.materialRepository = materialRepository.get();
    object.geoPositionService = geoPositionService.get();
    // The activity's own three fields are set first, and then the superclass binding fills the
    // fields declared higher up.
    supertype.injectMembers(object);
  }

}
