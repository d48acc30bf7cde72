/*
 * Builds SpeakersScreen.Presenter for Dagger by constructor injection, then runs the member
 * injection inherited from StateViewPresenter. attach resolves the five constructor dependencies
 * plus the superclass's members binding. getDependencies reports the five as provided values and
 * the superclass binding as a members-injection dependency. attach must run before get() or
 * injectMembers, because both read the binding fields it fills.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.views.SpeakersView;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.mortar.StateViewPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

public final class SpeakersScreen$Presenter$$InjectAdapter extends Binding<SpeakersScreen.Presenter> implements Provider<SpeakersScreen.Presenter>, MembersInjector<SpeakersScreen.Presenter> {
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> flow;
  private Binding<DataService> dataService;
  private Binding<SpeakersView.Adapter> adapter;
  private Binding<ActionBarOwner> actionBarOwner;
  private Binding<StateViewPresenter> supertype;

  public SpeakersScreen$Presenter$$InjectAdapter() {
    // The first key is the provider key and the second the members key; true marks the Presenter
    // as a singleton, matching its @Singleton annotation.
    super("com.veltania.exposystems.screens.SpeakersScreen$Presenter", "members/com.veltania.exposystems.screens.SpeakersScreen$Presenter", true, SpeakersScreen.Presenter.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    viewState = (Binding<SparseArray<Parcelable>>) linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", SpeakersScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>) linker.requestBinding("flow.Flow", SpeakersScreen.Presenter.class, getClass().getClassLoader());
    dataService = (Binding<DataService>) linker.requestBinding("com.veltania.exposystems.data.DataService", SpeakersScreen.Presenter.class, getClass().getClassLoader());
    adapter = (Binding<SpeakersView.Adapter>) linker.requestBinding("com.veltania.exposystems.views.SpeakersView$Adapter", SpeakersScreen.Presenter.class, getClass().getClassLoader());
    actionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.dortero.arch.core.android.ActionBarOwner", SpeakersScreen.Presenter.class, getClass().getClassLoader());
    // Requests the superclass's members binding so fields that StateViewPresenter declares with
    // @Inject are filled too; the false flag allows that binding to have no injectable members.
    supertype = (Binding<StateViewPresenter>) linker.requestBinding("members/com.dortero.arch.core.mortar.StateViewPresenter", SpeakersScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(flow);
    getBindings.add(dataService);
    getBindings.add(adapter);
    getBindings.add(actionBarOwner);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SpeakersScreen.Presenter get() {
    // The argument order must match the Presenter constructor: viewState, flow, dataService,
    // adapter, actionBarOwner.
    SpeakersScreen.Presenter result = new SpeakersScreen.Presenter(viewState.get(), flow.get(), dataService.get(), adapter.get(), actionBarOwner.get());
    // Member injection runs after construction, so superclass fields are set before the Presenter
    // is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SpeakersScreen.Presenter object) {
    supertype.injectMembers(object);
  }

}
