/*
 * Builds ScheduleScreen.Presenter for Dagger. attach asks the Linker for one binding per
 * constructor argument and for a members binding on the StateViewPresenter supertype.
 * getDependencies reports the five constructor bindings as get-dependencies and the supertype as a
 * members dependency. get then builds the presenter from the five resolved values and injects its
 * inherited fields. attach must run before get or injectMembers, because until then every binding
 * field is null.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.data.DataService;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

public final class ScheduleScreen$Presenter$$InjectAdapter extends Binding<ScheduleScreen.Presenter> implements Provider<ScheduleScreen.Presenter>, MembersInjector<ScheduleScreen.Presenter> {
  private Binding<DataService> dataService;
  private Binding<ActionBarOwner> owner;
  private Binding<Flow> flow;
  private Binding<Picasso> picasso;
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<StateViewPresenter> supertype;

  public ScheduleScreen$Presenter$$InjectAdapter() {
    // The true flag marks this binding as a singleton, in line with @Singleton on Presenter, so
    // the graph keeps a single instance.
    super("com.veltania.exposystems.screens.ScheduleScreen$Presenter", "members/com.veltania.exposystems.screens.ScheduleScreen$Presenter", true, ScheduleScreen.Presenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dataService = (Binding<DataService>) linker.requestBinding("com.veltania.exposystems.data.DataService", ScheduleScreen.Presenter.class, getClass().getClassLoader());
    owner = (Binding<ActionBarOwner>) linker.requestBinding("com.dortero.arch.core.android.ActionBarOwner", ScheduleScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", ScheduleScreen.Presenter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", ScheduleScreen.Presenter.class, getClass().getClassLoader());
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", ScheduleScreen.Presenter.class, getClass().getClassLoader());
    // mustHaveInjections is false here, so a supertype with no injectable fields still links
    // instead of failing.
    supertype = (Binding<StateViewPresenter>) linker.requestBinding("members/com.dortero.arch.core.mortar.StateViewPresenter", ScheduleScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(dataService);
    getBindings.add(owner);
    getBindings.add(flow);
    getBindings.add(picasso);
    getBindings.add(viewState);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ScheduleScreen.Presenter get() {
    // The argument order must match the Presenter constructor: data service, action bar owner,
    // flow, Picasso, then view state.
    ScheduleScreen.Presenter result = new ScheduleScreen.Presenter(dataService.get(), owner.get(), flow.get(), picasso.get(), viewState.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ScheduleScreen.Presenter object) {
    // Only the supertype's members are injected here, because the presenter's own dependencies
    // already arrive through the constructor in get.
    supertype.injectMembers(object);
  }
}
