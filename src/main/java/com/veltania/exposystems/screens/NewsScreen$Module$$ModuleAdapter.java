/*
 * Registers NewsScreen.Module's single provider, the screen's view state, with the object graph
 * under the SparseArray<Parcelable> key. The binding keeps the module and calls provideViewState
 * on it when asked.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link NewsScreen.Module}.
 */
public final class NewsScreen$Module$$ModuleAdapter extends ModuleAdapter<NewsScreen.Module> {
  /**
   * The members key lets the graph inject NewsView, matching injects = NewsView.class on the
   * module.
   */
  private static final String[] INJECTS = { "members/com.veltania.exposystems.views.NewsView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public NewsScreen$Module$$ModuleAdapter() {
    super(NewsScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, NewsScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SparseArray<Parcelable>>} which implements
   * {@link NewsScreen.Module#provideViewState()}.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final NewsScreen.Module module;

    public ProvideViewStateProvidesAdapter(NewsScreen.Module module) {
      // The true flag marks the binding as a singleton, matching @Singleton on provideViewState,
      // so the graph calls the module once and reuses the result.
      super("android.util.SparseArray<android.os.Parcelable>", true, "com.veltania.exposystems.screens.NewsScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }
}
