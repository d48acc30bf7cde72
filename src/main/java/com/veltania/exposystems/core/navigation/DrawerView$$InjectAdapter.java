/*
 * Sets DrawerView's presenter field from the graph binding keyed by the nested Presenter class.
 */
package com.veltania.exposystems.core.navigation;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills DrawerView.mPresenter. The provide key is null because the graph never constructs
 * DrawerView; it only injects into it through Mortar.inject.
 */
public final class DrawerView$$InjectAdapter extends Binding<DrawerView> implements MembersInjector<DrawerView> {
  private Binding<DrawerNavigation.Presenter> mPresenter;

  public DrawerView$$InjectAdapter() {
    super(null, "members/com.veltania.exposystems.core.navigation.DrawerView", false, DrawerView.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Nested classes use their binary name with $, so the key is DrawerNavigation$Presenter and
    // not a dotted name.
    mPresenter = (Binding<DrawerNavigation.Presenter>) linker.requestBinding("com.veltania.exposystems.core.navigation.DrawerNavigation$Presenter", DrawerView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as a members dependency, so it is linked before injectMembers runs.
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public void injectMembers(DrawerView object) {
    // Direct assignment, possible because mPresenter is package-private and this class is in
    // DrawerView's package.
    object.mPresenter = mPresenter.get();
  }

}
