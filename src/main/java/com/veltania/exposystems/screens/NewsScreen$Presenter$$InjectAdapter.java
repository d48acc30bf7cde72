package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.core.navigation.FlowController;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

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
public final class NewsScreen$Presenter$$InjectAdapter extends Binding<NewsScreen.Presenter> implements Provider<NewsScreen.Presenter>, MembersInjector<NewsScreen.Presenter> {
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<ActionBarOwner> actionBarOwner;
  private Binding<FlowController> flowController;
  private Binding<StateViewPresenter> supertype;

  public NewsScreen$Presenter$$InjectAdapter() {
    // The first key provides instances, the second injects members. true makes the presenter a
    // singleton, matching @Singleton on Presenter.
    super("com.veltania.exposystems.screens.NewsScreen$Presenter", "members/com.veltania.exposystems.screens.NewsScreen$Presenter", true, NewsScreen.Presenter.class);
  }

  /**
   * Used internally by Dagger to inject the fields of the
   * {@code Presenter}'s dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", NewsScreen.Presenter.class, getClass().getClassLoader());
    actionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.dortero.arch.core.android.ActionBarOwner", NewsScreen.Presenter.class, getClass().getClassLoader());
    flowController = (Binding<FlowController>) linker.requestBinding("com.veltania.exposystems.core.navigation.FlowController", NewsScreen.Presenter.class, getClass().getClassLoader());
    // false lets the superclass have no @Inject members. It is requested as a members key for
    // injectMembers only.
    supertype = (Binding<StateViewPresenter>) linker.requestBinding("members/com.dortero.arch.core.mortar.StateViewPresenter", NewsScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to inject the transitive dependencies
   * of the {@code Presenter}'s dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(actionBarOwner);
    getBindings.add(flowController);
    // The supertype goes into the members set because the constructor does not use it.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of {@code Presenter}.
   */
  @Override
  public NewsScreen.Presenter get() {
    // Argument order must match the constructor: viewState, actionBarOwner, flowController.
    NewsScreen.Presenter result = new NewsScreen.Presenter(viewState.get(), actionBarOwner.get(), flowController.get());
    // Superclass fields are injected after construction, so the constructor cannot rely on them.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} fields defined by {@code Presenter}'s
   * superclass chain.
   */
  @Override
  public void injectMembers(NewsScreen.Presenter object) {
    // Injects only the superclass chain. Presenter declares no @Inject fields of its own.
    supertype.injectMembers(object);
  }
}
