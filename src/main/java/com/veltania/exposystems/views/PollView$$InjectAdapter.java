/*
 * Dagger 1 members injector for PollView. attach looks up the presenter under the
 * PollScreen$Presenter key, and injectMembers assigns the package-visible field directly.
 */
package com.veltania.exposystems.views;

import com.veltania.exposystems.screens.PollScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills PollView.mPresenter. The provide key is null because the graph never constructs
 * PollView; it only injects into it through Mortar.inject.
 */
public final class PollView$$InjectAdapter extends Binding<PollView> implements MembersInjector<PollView> {
  private Binding<PollScreen.Presenter> mPresenter;

  public PollView$$InjectAdapter() {
    // false: each PollView is a separate, non-singleton target. The members key is what
    // Mortar.inject finds it by.
    super(null, "members/com.veltania.exposystems.views.PollView", false, PollView.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<PollScreen.Presenter>) linker.requestBinding("com.veltania.exposystems.screens.PollScreen$Presenter", PollView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listing the presenter among the members-injection dependencies has it linked before
    // injectMembers calls get.
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public void injectMembers(PollView object) {
    object.mPresenter = mPresenter.get();
  }

}
