/*
 * Wires the two provider methods of ReportScreen.Module into Dagger 1's object graph, so that
 * ReportView can be injected. getBindings adds one binding for the view state and one for the
 * report observable. Before the report binding can be used, the linker calls attach to resolve
 * DataService, and getDependencies reports that dependency for graph validation. get then passes
 * the resolved service to provideReport. Both bindings are flagged singleton, following @Singleton
 * on the module methods.
 */
package com.veltania.exposystems.screens;

import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.data.DataService;
import com.veltania.exposystems.data.view.ReportWithSection;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

/**
 * A manager of modules and provides adapters allowing for proper linking and
 * instantiation of the module methods of {@link ReportScreen.Module}.
 */
@SuppressWarnings("all")
public final class ReportScreen$Module$$ModuleAdapter extends ModuleAdapter<ReportScreen.Module> {
  /**
   * A members-injection key, which makes ReportView an entry point of this module.
   */
  private static final String[] INJECTS = { "members/com.veltania.exposystems.views.ReportView", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ReportScreen$Module$$ModuleAdapter() {
    // The flags are overrides, complete and library, all false; complete false allows DataService
    // to come from a parent graph.
    super(ReportScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override public void getBindings(BindingsGroup map, ReportScreen.Module module) {
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    // This key must match, character for character, the key the presenter's adapter requests for
    // its report observable.
    map.contributeProvidesBinding("rx.Observable<com.veltania.exposystems.data.view.ReportWithSection>", new ProvideReportProvidesAdapter(module));
  }

  /**
   * Provides the {@link ReportScreen.Module#provideReport(com.veltania.exposystems.data.DataService)} binding adapter.
   */
  public static final class ProvideReportProvidesAdapter extends ProvidesBinding<Observable<ReportWithSection>> implements Provider<Observable<ReportWithSection>> {
    private Binding<DataService> dataService;
    private final ReportScreen.Module module;

    public ProvideReportProvidesAdapter(ReportScreen.Module module) {
      // The true flag makes the graph cache the first observable returned, so provideReport runs
      // at most once per graph.
      super("rx.Observable<com.veltania.exposystems.data.view.ReportWithSection>", true, "com.veltania.exposystems.screens.ReportScreen.Module", "provideReport");
      this.module = module;
      setLibrary(false);
    }

    @Override public void attach(Linker linker) {
      // Resolved against ReportScreen.Module, so a missing DataService is reported as that
      // module's missing dependency.
      dataService = (Binding<DataService>)linker.requestBinding("com.veltania.exposystems.data.DataService", ReportScreen.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(dataService);
    }

    @Override public Observable<ReportWithSection> get() {
      // Calls dataService.get() first, so attach must have run before get(), or the field is still
      // null.
      return module.provideReport(dataService.get());
    }
  }

  /**
   * Provides the {@link ReportScreen.Module#provideViewState()} binding adapter.
   */
  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>> implements Provider<SparseArray<Parcelable>> {
    private final ReportScreen.Module module;

    public ProvideViewStateProvidesAdapter(ReportScreen.Module module) {
      // Also a singleton, so every consumer shares the module's single view-state instance.
      super("android.util.SparseArray<android.os.Parcelable>", true, "com.veltania.exposystems.screens.ReportScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(false);
    }

    @Override public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }
}
