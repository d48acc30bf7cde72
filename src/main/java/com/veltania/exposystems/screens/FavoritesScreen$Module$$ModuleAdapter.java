/*
 * Registers the two values that FavoritesScreen.Module provides with the object graph: the
 * screen's saved view state and the favorites list adapter. getBindings adds one binding for each
 * provider method under a string key, and each binding keeps the module instance so it can call
 * that method when asked. The adapter binding depends on other bindings: attach looks up Context
 * and Picasso, getDependencies reports them to the graph, and get later reads them.
 */
package com.veltania.exposystems.screens;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.views.FavoritesView;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {@link FavoritesScreen.Module}.
 */
public final class FavoritesScreen$Module$$ModuleAdapter extends ModuleAdapter<FavoritesScreen.Module> {
  /**
   * The members key lets the graph inject FavoritesView, matching injects = FavoritesView.class on
   * the module.
   */
  private static final String[] INJECTS = { "members/com.veltania.exposystems.views.FavoritesView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FavoritesScreen$Module$$ModuleAdapter() {
    super(FavoritesScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override
  public void getBindings(BindingsGroup map, FavoritesScreen.Module module) {
    // Keys must equal the strings that dependents request; for example, the Presenter asks for the
    // FavoritesView$Adapter key exactly as written here.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.views.FavoritesView$Adapter", new ProvideAdapterProvidesAdapter(module));
  }

  /**
   * A {@code Binding<SparseArray<Parcelable>>} which implements
   * {@link FavoritesScreen.Module#provideViewState()}.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final FavoritesScreen.Module module;

    public ProvideViewStateProvidesAdapter(FavoritesScreen.Module module) {
      // The false flag means the binding is not a singleton, so every request calls
      // provideViewState again. It has no dependencies, so it needs no attach.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.veltania.exposystems.screens.FavoritesScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  /**
   * A {@code Binding<Adapter>} which implements
   * {@link FavoritesScreen.Module#provideAdapter(Context, Picasso)}.
   */
  public static final class ProvideAdapterProvidesAdapter extends ProvidesBinding<FavoritesView.Adapter> implements Provider<FavoritesView.Adapter> {
    private final FavoritesScreen.Module module;
    private Binding<Context> context;
    private Binding<Picasso> picasso;

    public ProvideAdapterProvidesAdapter(FavoritesScreen.Module module) {
      // The true flag marks the binding as a singleton, matching @Singleton on provideAdapter, so
      // one adapter is built and then reused.
      super("com.veltania.exposystems.views.FavoritesView$Adapter", true, "com.veltania.exposystems.screens.FavoritesScreen.Module", "provideAdapter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Must run before get. It resolves the Context and Picasso bindings from the linker, looking
      // them up on behalf of the module class.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", FavoritesScreen.Module.class, getClass().getClassLoader());
      picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", FavoritesScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting both bindings lets the graph link and validate them before get relies on them.
      getBindings.add(context);
      getBindings.add(picasso);
    }

    @Override
    public FavoritesView.Adapter get() {
      // Resolves Context and Picasso when called and passes them in the order that provideAdapter
      // declares.
      return module.provideAdapter(context.get(), picasso.get());
    }
  }
}
