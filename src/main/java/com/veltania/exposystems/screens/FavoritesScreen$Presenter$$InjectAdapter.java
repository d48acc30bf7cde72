package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.views.FavoritesView;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<Presenter>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the constructor of {@code Presenter}
 * <li>Injecting the fields of {@code Presenter}
 * <li>Optionally injecting the members of {@code Presenter}'s superclass
 * </ul>
 */
public final class FavoritesScreen$Presenter$$InjectAdapter extends Binding<FavoritesScreen.Presenter> implements Provider<FavoritesScreen.Presenter>, MembersInjector<FavoritesScreen.Presenter> {
  private Binding<DataService> dataService;
  private Binding<FavoritesView.Adapter> adapter;
  private Binding<Flow> flow;
  private Binding<ActionBarOwner> actionBarOwner;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<StateViewPresenter> supertype;

  public FavoritesScreen$Presenter$$InjectAdapter() {
    // The first key provides instances, the second injects members. true makes the presenter a
    // singleton, matching @Singleton on Presenter.
    super("com.veltania.exposystems.screens.FavoritesScreen$Presenter", "members/com.veltania.exposystems.screens.FavoritesScreen$Presenter", true, FavoritesScreen.Presenter.class);
  }

  /**
   * Used internally by Dagger to inject the fields of the
   * {@code Presenter}'s dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dataService = (Binding<DataService>) linker.requestBinding("com.veltania.exposystems.data.DataService", FavoritesScreen.Presenter.class, getClass().getClassLoader());
    adapter = (Binding<FavoritesView.Adapter>) linker.requestBinding("com.veltania.exposystems.views.FavoritesView$Adapter", FavoritesScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", FavoritesScreen.Presenter.class, getClass().getClassLoader());
    actionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.dortero.arch.core.android.ActionBarOwner", FavoritesScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", FavoritesScreen.Presenter.class, getClass().getClassLoader());
    // false means the superclass need not declare any @Inject members. It is requested under a
    // members key, not as a provided type.
    supertype = (Binding<StateViewPresenter>) linker.requestBinding("members/com.dortero.arch.core.mortar.StateViewPresenter", FavoritesScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to inject the transitive dependencies
   * of the {@code Presenter}'s dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These five feed the constructor. The supertype binding goes into the members set because
    // only injectMembers uses it.
    getBindings.add(dataService);
    getBindings.add(adapter);
    getBindings.add(flow);
    getBindings.add(actionBarOwner);
    getBindings.add(viewState);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code Presenter}.
   */
  @Override
  public FavoritesScreen.Presenter get() {
    // Argument order must match the constructor: dataService, adapter, flow, actionBarOwner,
    // viewState.
    FavoritesScreen.Presenter result = new FavoritesScreen.Presenter(dataService.get(), adapter.get(), flow.get(), actionBarOwner.get(), viewState.get());
    // Superclass fields are injected after construction, so the constructor cannot rely on them.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} fields defined by {@code Presenter}'s
   * superclass chain.
   */
  @Override
  public void injectMembers(FavoritesScreen.Presenter object) {
    // Injects only the superclass chain. Presenter declares no @Inject fields of its own.
    supertype.injectMembers(object);
  }
}
