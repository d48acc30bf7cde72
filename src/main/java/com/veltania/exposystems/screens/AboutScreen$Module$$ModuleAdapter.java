/*
 * Dagger 1 adapter for AboutScreen.Module. The constructor passes the module's metadata: it
 * injects AboutView, includes nothing, and is neither complete nor a library. getBindings
 * registers one provides-binding under the SparseArray<Parcelable> key, which calls
 * provideViewState on the module instance it was given. The graph reads this adapter to find the
 * module's bindings.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link AboutScreen.Module}.
 */
public final class AboutScreen$Module$$ModuleAdapter extends ModuleAdapter<AboutScreen.Module> {
  private static final String[] INJECTS = { "members/com.veltania.exposystems.views.AboutView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AboutScreen$Module$$ModuleAdapter() {
    // complete is false, so this module may depend on bindings that come only from the graph it is
    // added to.
    super(AboutScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, AboutScreen.Module module) {
    // The key must equal the string AboutScreen$Presenter$$InjectAdapter requests for the view
    // state, or the presenter's constructor argument cannot be resolved.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SparseArray<Parcelable>>} which implements
   * {@link AboutScreen.Module#provideViewState()}.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final AboutScreen.Module module;

    public ProvideViewStateProvidesAdapter(AboutScreen.Module module) {
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.veltania.exposystems.screens.AboutScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SparseArray<Parcelable> get() {
      // Nothing is cached here; each get asks the module, which returns the same array it was
      // built with.
      return module.provideViewState();
    }
  }
}
