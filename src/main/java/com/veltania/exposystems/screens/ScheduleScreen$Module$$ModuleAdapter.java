/*
 * Registers with Dagger the one value that ScheduleScreen.Module provides. The constructor passes
 * ModuleAdapter the module class, a members-injection key for ScheduleView and empty
 * static-injection and include lists. getBindings then adds a binding under the
 * SparseArray<Parcelable> key, and that binding's get() calls provideViewState on the module
 * instance it was given.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link com.veltania.exposystems.screens.ScheduleScreen.Module}.
 */
public final class ScheduleScreen$Module$$ModuleAdapter extends ModuleAdapter<ScheduleScreen.Module> {
  /**
   * The members/ prefix marks a members-injection key, so ScheduleView's fields may be filled from
   * this module's graph.
   */
  private static final String[] INJECTS = { "members/com.veltania.exposystems.views.ScheduleView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ScheduleScreen$Module$$ModuleAdapter() {
    // The module overrides nothing and, like its annotation's complete = false, is not required to
    // supply every dependency itself.
    super(ScheduleScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, ScheduleScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SparseArray<Parcelable>>} for {@link ScheduleScreen.Module#provideViewState()}
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final ScheduleScreen.Module module;

    public ProvideViewStateProvidesAdapter(ScheduleScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.veltania.exposystems.screens.ScheduleScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SparseArray<Parcelable> get() {
      // Each call returns whatever the module holds, so a null view state is passed on as null.
      return module.provideViewState();
    }
  }
}
