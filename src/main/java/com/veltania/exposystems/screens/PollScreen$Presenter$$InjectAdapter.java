package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.data.api.ApiService;
import com.dortero.arch.core.mortar.StateViewPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that constructs {@link PollScreen.Presenter} from its dependencies
 * and injects the members of its supertype.
 */
@SuppressWarnings("all")
public  final class PollScreen$Presenter$$InjectAdapter extends Binding<PollScreen.Presenter> implements Provider<PollScreen.Presenter>, MembersInjector<PollScreen.Presenter> {
  private Binding<SparseArray<Parcelable>> viewState;
  private Binding<ApiService> apiService;
  private Binding<StateViewPresenter> supertype;

  /**
   * Constructs a new instance of this {@code Adapter}.
   */
  public PollScreen$Presenter$$InjectAdapter() {
    // true marks the binding as a singleton, matching @Singleton on the presenter. The second key
    // is used for member injection only.
    super("com.veltania.exposystems.screens.PollScreen$Presenter", "members/com.veltania.exposystems.screens.PollScreen$Presenter", true, PollScreen.Presenter.class);
  }

  /**
   * Configures the {@code Binding} instance by obtaining {@code Binding} 
   * references to all bindings required by this binding and the binding's
   * supertypes.
   *
   * @param linker  used to obtain the {@code Binding}s for dependencies.
   */
  @SuppressWarnings("unchecked") @Override public void attach(Linker linker) {
    // Dependencies are matched by string key, so each key must equal the one a module contributes,
    // generic parameters included.
    viewState = (Binding<SparseArray<Parcelable>>)linker.requestBinding("android.util.SparseArray<android.os.Parcelable>", PollScreen.Presenter.class, getClass().getClassLoader());
    apiService = (Binding<ApiService>)linker.requestBinding("com.veltania.exposystems.data.api.ApiService", PollScreen.Presenter.class, getClass().getClassLoader());
    // The trailing false, true mean that StateViewPresenter is not required to have injectable
    // members and is treated as a library binding.
    supertype = (Binding<StateViewPresenter>)linker.requestBinding("members/com.dortero.arch.core.mortar.StateViewPresenter", PollScreen.Presenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects this binding's dependencies.
   *
   * @param getBindings which bindings to return.
   * @param injectMembersBindings which  members-injection bindings to return.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(viewState);
    getBindings.add(apiService);
    // The supertype goes into the members-injection set, not the get set. Only its fields are
    // filled; no separate instance is built.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding's target.
   *
   * @return a fully-injected instance.
   */
  @Override public PollScreen.Presenter get() {
    // Constructor dependencies are resolved first, and supertype fields are injected only after
    // the instance exists.
    PollScreen.Presenter result = new PollScreen.Presenter(viewState.get(), apiService.get());
    injectMembers(result);
    return result;
  }

  /**
   * Injects the supertype's members into the given instance.
   *  @param object the object to have its fields injected.
   */
  @Override public void injectMembers(PollScreen.Presenter object) {
    // The presenter declares no injected fields of its own, so member injection goes entirely to
    // StateViewPresenter.
    supertype.injectMembers(object);
  }
}
