/*
 * Fills AboutView's @Inject field with the AboutScreen Presenter from the Dagger graph. attach
 * resolves the presenter binding, getDependencies reports it as a members-injection dependency,
 * and injectMembers assigns the value. The provider key is null, so the graph can inject into an
 * existing AboutView but cannot construct one.
 */
package com.veltania.exposystems.views;

import com.veltania.exposystems.screens.AboutScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class AboutView$$InjectAdapter extends Binding<AboutView> implements MembersInjector<AboutView> {
  private Binding<AboutScreen.Presenter> mPresenter;

  public AboutView$$InjectAdapter() {
    super(null, "members/com.veltania.exposystems.views.AboutView", false, AboutView.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<AboutScreen.Presenter>) linker.requestBinding("com.veltania.exposystems.screens.AboutScreen$Presenter", AboutView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public void injectMembers(AboutView object) {
    object.mPresenter = mPresenter.get();
  }

}
