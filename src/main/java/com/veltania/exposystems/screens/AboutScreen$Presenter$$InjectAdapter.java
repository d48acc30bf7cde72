/*
 * Dagger 1 binding that builds AboutScreen.Presenter. attach asks the linker for the view-state
 * binding and for StateViewPresenter's members injector, and getDependencies reports both. get
 * calls the constructor with the view state and then injects the superclass's fields. Both fields
 * are null until attach has run, so the linker must call attach before get or injectMembers.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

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
 * <li>Optionally injecting the members of {@code Presenter}'s superclass
 * </ul>
 */
public final class AboutScreen$Presenter$$InjectAdapter extends Binding<AboutScreen.Presenter> implements Provider<AboutScreen.Presenter>, MembersInjector<AboutScreen.Presenter> {
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<StateViewPresenter> supertype;

  public AboutScreen$Presenter$$InjectAdapter() {
    // The third argument, true, marks the binding as a singleton, matching @Singleton on
    // Presenter.
    super("com.veltania.exposystems.screens.AboutScreen$Presenter", "members/com.veltania.exposystems.screens.AboutScreen$Presenter", true, AboutScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", AboutScreen.Presenter.class, getClass().getClassLoader());
    supertype = (Binding<StateViewPresenter>) linker.requestBinding("members/com.dortero.arch.core.mortar.StateViewPresenter", AboutScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AboutScreen.Presenter get() {
    // The constructor runs first and the superclass members are injected after it, so
    // StateViewPresenter's injected fields are not yet set while Presenter's constructor runs.
    AboutScreen.Presenter result = new AboutScreen.Presenter(viewState.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AboutScreen.Presenter object) {
    // Only the superclass has injected members here, so this forwards to its injector.
    supertype.injectMembers(object);
  }
}
