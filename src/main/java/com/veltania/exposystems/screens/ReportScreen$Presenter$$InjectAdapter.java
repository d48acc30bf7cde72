package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.view.ReportWithSection;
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
 * A binding that constructs {@link ReportScreen.Presenter} from its dependencies
 * and injects the members of its supertype.
 */
@SuppressWarnings("all")
public  final class ReportScreen$Presenter$$InjectAdapter extends Binding<ReportScreen.Presenter> implements Provider<ReportScreen.Presenter>, MembersInjector<ReportScreen.Presenter> {
  /**
   * One binding per constructor parameter, plus one for the supertype's injectable members.
   */
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<Flow> flow;
  private Binding<Picasso> picasso;
  private Binding<Observable<ReportWithSection>> reportObservable;
  private Binding<ActionBarOwner> owner;
  private Binding<DataService> dataService;
  private Binding<StateViewPresenter> supertype;

  /**
   * Constructs a new instance of this {@code Adapter}.
   */
  public ReportScreen$Presenter$$InjectAdapter() {
    // true marks the binding as a singleton, matching @Singleton on the presenter. The second key
    // is used for member injection only.
    super("com.veltania.exposystems.screens.ReportScreen$Presenter", "members/com.veltania.exposystems.screens.ReportScreen$Presenter", true, ReportScreen.Presenter.class);
  }

  /**
   * Configures the {@code Binding} instance by obtaining {@code Binding} 
   * references to all bindings required by this binding and the binding's
   * supertypes.
   *
   * @param linker  used to obtain the {@code Binding}s for dependencies.
   */
  @SuppressWarnings("unchecked") @Override public void attach(Linker linker) {
    // Each key must match a contributed key exactly. The SparseArray and Observable keys come from
    // this screen's module, and the rest from the parent graph.
    viewState = (Binding<SparseArray<Parcelable>>)linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", ReportScreen.Presenter.class, getClass().getClassLoader());
    flow = (Binding<Flow>)linker.requestBinding("flow.Flow", ReportScreen.Presenter.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>)linker.requestBinding("com.squareup.picasso.Picasso", ReportScreen.Presenter.class, getClass().getClassLoader());
    reportObservable = (Binding<Observable<ReportWithSection>>)linker.requestBinding("rx.Observable<com.veltania.exposystems.data.view.ReportWithSection>", ReportScreen.Presenter.class, getClass().getClassLoader());
    owner = (Binding<ActionBarOwner>)linker.requestBinding("com.dortero.arch.core.android.ActionBarOwner", ReportScreen.Presenter.class, getClass().getClassLoader());
    dataService = (Binding<DataService>)linker.requestBinding("com.veltania.exposystems.data.DataService", ReportScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false, true mean that StateViewPresenter is not required to have injectable
    // members and is treated as a library binding.
    supertype = (Binding<StateViewPresenter>)linker.requestBinding("members/com.dortero.arch.core.mortar.StateViewPresenter", ReportScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects this binding's dependencies.
   *
   * @param getBindings which bindings to return.
   * @param injectMembersBindings which  members-injection bindings to return.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(flow);
    getBindings.add(picasso);
    getBindings.add(reportObservable);
    getBindings.add(owner);
    getBindings.add(dataService);
    // The supertype goes into the members-injection set because only its fields are filled; no
    // separate instance is built.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding's target.
   *
   * @return a fully-injected instance.
   */
  @Override public ReportScreen.Presenter get() {
    // Arguments are passed in the presenter constructor's order. Changing that signature requires
    // the same change here.
    ReportScreen.Presenter result = new ReportScreen.Presenter(viewState.get(), flow.get(), picasso.get(), reportObservable.get(), owner.get(), dataService.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the supertype's members into the given instance.
   *  @param object the object to have its fields injected.
   */
  @Override public void injectMembers(ReportScreen.Presenter object) {
    // The presenter declares no injected fields of its own, so member injection goes entirely to
    // StateViewPresenter.
    supertype.injectMembers(object);
  }
}
