/*
 * Injects AuthorView's members for Dagger. attach asks the linker for the presenter binding and
 * for BetterViewAnimator's members binding, and getDependencies reports both as members-injection
 * dependencies. injectMembers then sets mPresenter and hands the object to the supertype binding
 * for its inherited fields. attach has to run before injectMembers, since both bindings are null
 * until then.
 */
package com.veltania.exposystems.views;

import com.veltania.exposystems.screens.AuthorScreen;
import com.dortero.arch.core.view.BetterViewAnimator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} used to inject members on instances of {@link com.veltania.exposystems.views.AuthorView}.
 */
public final class AuthorView$$InjectAdapter extends Binding<AuthorView>
    implements MembersInjector<AuthorView> {
  private Binding<AuthorScreen.Presenter> mPresenter;

  private Binding<BetterViewAnimator> supertype;

  public AuthorView$$InjectAdapter() {
    // The null provide key means this binding only injects members; it never constructs an
    // AuthorView itself.
    super(null, "members/com.veltania.exposystems.views.AuthorView", false, AuthorView.class);
  }

  @Override
  public void attach(Linker linker) {
    mPresenter =
        (Binding<AuthorScreen.Presenter>) linker.requestBinding(
            "com.veltania.exposystems.screens.AuthorScreen$Presenter", AuthorView.class,
            getClass().getClassLoader());
    supertype =
        (Binding<BetterViewAnimator>) linker.requestBinding(
            "members/com.dortero.arch.core.view.BetterViewAnimator", AuthorView.class,
            getClass().getClassLoader(), /* mustHaveInjections = */ false, /* library = */ true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(AuthorView object) {
    object.mPresenter = mPresenter.get();
    supertype.injectMembers(object);
  }

}
