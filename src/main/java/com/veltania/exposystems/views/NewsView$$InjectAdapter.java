/*
 * Dagger 1 members injector for NewsView. attach looks up the presenter by the
 * NewsScreen$Presenter key. injectMembers writes the field directly, which needs mPresenter to be
 * visible in this package.
 */
package com.veltania.exposystems.views;

import com.veltania.exposystems.screens.NewsScreen;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills NewsView.mPresenter. The provide key is null because the graph never constructs
 * NewsView; it only injects into it through Mortar.inject.
 */
public final class NewsView$$InjectAdapter extends Binding<NewsView> implements MembersInjector<NewsView> {
  private Binding<NewsScreen.Presenter> mPresenter;

  public NewsView$$InjectAdapter() {
    // false: NewsView is not a singleton, and each inflated view is injected on its own.
    super(null, "members/com.veltania.exposystems.views.NewsView", false, NewsView.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<NewsScreen.Presenter>) linker.requestBinding("com.veltania.exposystems.screens.NewsScreen$Presenter", NewsView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The presenter is listed as a members-injection dependency, so it is linked before
    // injectMembers reads it.
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public void injectMembers(NewsView object) {
    object.mPresenter = mPresenter.get();
  }

}
