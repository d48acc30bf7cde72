/*
 * Dagger members injector for SpeakersView. attach resolves the presenter binding and the
 * BetterViewAnimator members binding through the Linker, and getDependencies reports both.
 * injectMembers sets the presenter field and then runs the superclass injection. attach must run
 * before injectMembers, or both bindings are still null.
 */
package com.veltania.exposystems.views;

import com.veltania.exposystems.screens.SpeakersScreen;
import com.dortero.arch.core.view.BetterViewAnimator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members  with no constructor.
 */
public final class SpeakersView$$InjectAdapter extends Binding<SpeakersView> implements MembersInjector<SpeakersView> {
  private Binding<SpeakersScreen.Presenter> mPresenter;
  private Binding<BetterViewAnimator> supertype;

  public SpeakersView$$InjectAdapter() {
    // Only a members key is passed, with no provide key and no singleton flag, so this binding
    // injects an existing view but never constructs one.
    super(null, "members/com.veltania.exposystems.views.SpeakersView", false, com.veltania.exposystems.views.SpeakersView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<SpeakersScreen.Presenter>) linker.requestBinding("com.veltania.exposystems.screens.SpeakersScreen$Presenter", com.veltania.exposystems.views.SpeakersView.class, getClass().getClassLoader());
    // Requests the superclass members binding so that fields declared on BetterViewAnimator are
    // injected as well.
    supertype = (Binding<BetterViewAnimator>) linker.requestBinding("members/com.dortero.arch.core.view.BetterViewAnimator", com.veltania.exposystems.views.SpeakersView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.veltania.exposystems.views.SpeakersView object) {
    object.mPresenter = mPresenter.get();
    // The view's own field is set before the superclass members are injected.
    supertype.injectMembers(object);
  }

}
