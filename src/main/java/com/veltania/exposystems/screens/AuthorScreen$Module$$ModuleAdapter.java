/*
 * Registers the two providers of AuthorScreen.Module with a Dagger graph, each under the exact
 * type key its consumers request. The view-state binding has no dependencies and returns the
 * module's field. The author binding must be linked first: attach looks up DataService,
 * getDependencies reports it to the graph, and get passes its value to the module method. Calling
 * get before attach would read the still-null dataService field.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.view.AuthorWithReports;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A manifest of {@code @Provides} methods for {@link AuthorScreen.Module}.
 */
public final class AuthorScreen$Module$$ModuleAdapter extends ModuleAdapter<AuthorScreen.Module> {
  /**
   * Members key of AuthorView, so a graph built with this module can inject AuthorView's fields.
   */
  private static final String[] INJECTS = { "members/com.veltania.exposystems.views.AuthorView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public AuthorScreen$Module$$ModuleAdapter() {
    // The module does not override other bindings, is not complete because DataService is bound
    // elsewhere, and is not a library module.
    super(AuthorScreen.Module.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, false /*complete*/, false /*library*/);
  }

  @Override public void getBindings(BindingsGroup map, AuthorScreen.Module module) {
    // Keys are full type strings and must match, character for character, the strings the
    // presenter adapter passes to requestBinding.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("rx.Observable<com.veltania.exposystems.data.view.AuthorWithReports>", new ProvideAuthorProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method for {@link AuthorScreen.Module#provideViewState()}.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final AuthorScreen.Module module;

    public ProvideViewStateProvidesAdapter(AuthorScreen.Module module) {
      // Singleton flag false: the view state is not cached, so each get reads the module field
      // again.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.veltania.exposystems.screens.AuthorScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(false);
    }

    @Override public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  /**
   * A {@code @Provides} method for {@link AuthorScreen.Module#provideAuthor(com.veltania.exposystems.data.DataService)}.
   */
  public static final class ProvideAuthorProvidesAdapter extends ProvidesBinding<Observable<AuthorWithReports>>
      implements Provider<Observable<AuthorWithReports>> {
    private final AuthorScreen.Module module;
    private Binding<DataService> dataService;

    public ProvideAuthorProvidesAdapter(AuthorScreen.Module module) {
      // Singleton flag true mirrors @Singleton, so the graph keeps one Observable for this
      // module's author id.
      super("rx.Observable<com.veltania.exposystems.data.view.AuthorWithReports>", true, "com.veltania.exposystems.screens.AuthorScreen.Module", "provideAuthor");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      dataService = (Binding<DataService>) linker.requestBinding("com.veltania.exposystems.data.DataService", AuthorScreen.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(dataService);
    }

    @Override public Observable<AuthorWithReports> get() {
      return module.provideAuthor(dataService.get());
    }
  }
}
