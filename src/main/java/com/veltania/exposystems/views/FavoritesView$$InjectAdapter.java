package com.veltania.exposystems.views;

import com.veltania.exposystems.screens.FavoritesScreen;
import com.dortero.arch.core.view.BetterViewAnimator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<FavoritesView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * Injecting {@code @Inject} annotated fields in the superclass
 * Injecting {@code @Inject} annotated fields in the current class
 *
 */
public final class FavoritesView$$InjectAdapter extends Binding<FavoritesView> implements MembersInjector<FavoritesView> {
  /**
   * Members injector for FavoritesView. It fills mPresenter, then any injectable fields of
   * BetterViewAnimator.
   */
  private Binding<FavoritesScreen.Presenter> mPresenter;
  private Binding<BetterViewAnimator> supertype;

  public FavoritesView$$InjectAdapter() {
    // The "members/" key and NOT_SINGLETON mean this binding only injects fields into views made
    // elsewhere, never constructing or caching one.
    super(null, "members/com.veltania.exposystems.views.FavoritesView", NOT_SINGLETON, FavoritesView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mPresenter = (Binding<FavoritesScreen.Presenter>) linker.requestBinding("com.veltania.exposystems.screens.FavoritesScreen$Presenter", FavoritesView.class, getClass().getClassLoader());
    // The superclass is requested as a members binding, so its fields are injected through the
    // same graph.
    supertype = (Binding<BetterViewAnimator>) linker.requestBinding("members/com.dortero.arch.core.view.BetterViewAnimator", FavoritesView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the current
   * binding and its superclass.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
    // Both are listed so the graph can check they resolve before injection.
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects {@code @Inject} annotated fields in current and super classes
   */
  @Override public void injectMembers(FavoritesView object) {
    // The own field is set first, then the superclass fields.
    object.mPresenter = mPresenter.get();
    supertype.injectMembers(object);
  }

}
