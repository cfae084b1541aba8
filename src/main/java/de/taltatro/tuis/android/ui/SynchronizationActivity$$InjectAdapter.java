package de.taltatro.tuis.android.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.taltatro.tuis.android.synchronization.ContentSynchronizer;
import de.taltatro.tuis.android.util.injection.InjectionSupportingActivity;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Class Adapter for {@link de.taltatro.tuis.android.ui.SynchronizationActivity}.
 * 
 * @generated
 */
public final class SynchronizationActivity$$InjectAdapter extends Binding<SynchronizationActivity> implements Provider<SynchronizationActivity>, MembersInjector<SynchronizationActivity> {
  private Binding<ContentSynchronizer> contentSynchronizer;
  private Binding<InjectionSupportingActivity> supertype;

  public SynchronizationActivity$$InjectAdapter() {
    super("de.taltatro.tuis.android.ui.SynchronizationActivity", "members/de.taltatro.tuis.android.ui.SynchronizationActivity", false, SynchronizationActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    contentSynchronizer = (Binding<ContentSynchronizer>) linker.requestBinding("de.taltatro.tuis.android.synchronization.ContentSynchronizer", SynchronizationActivity.class, getClass().getClassLoader());
    supertype = (Binding<InjectionSupportingActivity>) linker.requestBinding("members/de.taltatro.tuis.android.util.injection.InjectionSupportingActivity", SynchronizationActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(contentSynchronizer);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SynchronizationActivity get() {
    SynchronizationActivity result = new SynchronizationActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SynchronizationActivity object) {
    object.contentSynchronizer = contentSynchronizer.get();
    supertype.injectMembers(object);
  }

}
