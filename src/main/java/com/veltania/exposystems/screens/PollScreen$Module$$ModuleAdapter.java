/*
 * Registers the one provider method of PollScreen.Module with Dagger 1's object graph, so that
 * PollView can be injected from it. The constructor hands the base adapter the module class, its
 * injectable entry points and its flags. getBindings adds a single binding that answers the
 * SparseArray<Parcelable> key by calling provideViewState on the module instance it is given.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manager of modules and provides adapters allowing for proper linking and
 * instantiation of the module methods of {@link PollScreen.Module}.
 */
@SuppressWarnings("all")
public final class PollScreen$Module$$ModuleAdapter extends ModuleAdapter<PollScreen.Module> {
  /**
   * The "members/" prefix makes this a members-injection key, so PollView is an entry point whose
   * fields the graph injects.
   */
  private static final String[] INJECTS = { "members/com.veltania.exposystems.views.PollView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public PollScreen$Module$$ModuleAdapter() {
    // The three booleans are overrides, complete and library, all false; complete false matches
    // complete = false on the module.
    super(PollScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, PollScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
  }

  /**
   * Provides the {@link PollScreen.Module#provideViewState()} binding adapter.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final PollScreen.Module module;

    public ProvideViewStateProvidesAdapter(PollScreen.Module module) {
      // The false flag marks the binding as non-singleton, so each get() calls provideViewState
      // again.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.veltania.exposystems.screens.PollScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(false);
    }

    @Override public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }
}
