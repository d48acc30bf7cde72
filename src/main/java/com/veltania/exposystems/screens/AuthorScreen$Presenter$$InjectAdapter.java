/*
 * Builds AuthorScreen.Presenter for a Dagger graph. attach resolves six constructor dependencies
 * by type key, plus the members binding of StateViewPresenter. getDependencies reports the six as
 * get-dependencies and the supertype as a members dependency. get then constructs the presenter
 * and runs supertype member injection on it, so attach must run before get or injectMembers.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.view.AuthorWithReports;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A {@code javax.inject.Provider} implementation for
 * {@link AuthorScreen.Presenter}.
 */
public final class AuthorScreen$Presenter$$InjectAdapter extends Binding<AuthorScreen.Presenter> implements Provider<AuthorScreen.Presenter>, MembersInjector<AuthorScreen.Presenter> {
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> flow;
  private Binding<Observable<AuthorWithReports>> authorObservable;
  private Binding<Picasso> picasso;
  private Binding<DataService> dataService;
  private Binding<ActionBarOwner> actionBarOwner;
  private Binding<StateViewPresenter> supertype;

  public AuthorScreen$Presenter$$InjectAdapter() {
    // Provide key, members key, singleton flag (true, matching @Singleton on Presenter) and the
    // class that requires the binding.
    super("com.veltania.exposystems.screens.AuthorScreen$Presenter", "members/com.veltania.exposystems.screens.AuthorScreen$Presenter", true, AuthorScreen.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", AuthorScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", AuthorScreen.Presenter.class, getClass().getClassLoader());
    authorObservable = (Binding<Observable<AuthorWithReports>>) linker.requestBinding("rx.Observable<com.veltania.exposystems.data.view.AuthorWithReports>", AuthorScreen.Presenter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", AuthorScreen.Presenter.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("com.veltania.exposystems.data.DataService", AuthorScreen.Presenter.class, getClass().getClassLoader());
    actionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.dortero.arch.core.android.ActionBarOwner", AuthorScreen.Presenter.class, getClass().getClassLoader());
    // The two extra flags say injections are not required on StateViewPresenter and that its
    // binding may come from a library.
    supertype = (Binding<StateViewPresenter>) linker.requestBinding("members/com.dortero.arch.core.mortar.StateViewPresenter", AuthorScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(flow);
    getBindings.add(authorObservable);
    getBindings.add(picasso);
    getBindings.add(dataService);
    getBindings.add(actionBarOwner);
    // The supertype goes into the members set, not the get set, because only its field injection
    // is used and no instance of it is ever created.
    injectMembersBindings.add(supertype);
  }

  @Override public AuthorScreen.Presenter get() {
    // Arguments must follow the Presenter constructor's parameter order. Member injection runs
    // afterwards, so superclass fields are filled only once the constructor has finished.
    AuthorScreen.Presenter result = new AuthorScreen.Presenter(viewState.get(), flow.get(), authorObservable.get(), picasso.get(), dataService.get(), actionBarOwner.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(AuthorScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
