/*
 * Registers DrawerNavigation.Module's three providers with the drawer scope's graph, which adds to
 * MainModule's. Flow is taken from the singleton Presenter, the AuthenticationToken Observable is
 * built from the DeviceToken and ApiService, and Context is the Application. Each adapter requests
 * its dependencies from the Linker in attach and reports them in getDependencies for graph
 * validation. In get, each adapter calls the module method with the current values of those
 * dependencies. All three are singleton and library bindings.
 */
package com.veltania.exposystems.core.navigation;

import android.app.Application;
import android.content.Context;

import com.veltania.exposystems.data.api.ApiService;
import com.veltania.exposystems.data.api.DeviceToken;
import com.veltania.exposystems.data.api.model.AuthenticationToken;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Flow;

import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

public final class DrawerNavigation$Module$$ModuleAdapter extends ModuleAdapter<DrawerNavigation.Module> {
  /**
   * Only DrawerView is listed for members injection from this scope.
   */
  private static final String[] INJECTS = { "members/com.veltania.exposystems.core.navigation.DrawerView" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public DrawerNavigation$Module$$ModuleAdapter() {
    // complete=false lets DeviceToken, ApiService and Application come from the parent graph;
    // library=true matches the annotation.
    super(DrawerNavigation.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public DrawerNavigation.Module newModule() {
    return new DrawerNavigation.Module();
  }

  @Override public void getBindings(BindingsGroup map, DrawerNavigation.Module module) {
    map.contributeProvidesBinding("flow.Flow", new ProvideFlowProvidesAdapter(module));
    map.contributeProvidesBinding("rx.Observable<com.veltania.exposystems.data.api.model.AuthenticationToken>", new ProvideAuthenticationTokenProvidesAdapter(module));
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
  }

  public static final class ProvideFlowProvidesAdapter extends ProvidesBinding<Flow>
      implements Provider<Flow> {
    private final DrawerNavigation.Module module;
    /**
     * Flow depends on the Presenter, not the reverse. The Presenter's constructor takes no Flow,
     * so a request for Flow links and builds the Presenter first without forming a cycle.
     */
    private Binding<DrawerNavigation.Presenter> presenter;

    public ProvideFlowProvidesAdapter(DrawerNavigation.Module module) {
      super("flow.Flow", true, "com.veltania.exposystems.core.navigation.DrawerNavigation.Module", "provideFlow");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // The key uses the binary name with $ for the nested class, the same form the Presenter
      // adapter registers itself under.
      presenter = (Binding<DrawerNavigation.Presenter>) linker.requestBinding("com.veltania.exposystems.core.navigation.DrawerNavigation$Presenter", DrawerNavigation.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(presenter);
    }

    @Override public Flow get() {
      // Both bindings are singleton, so every Flow consumer in this scope navigates through the
      // same Presenter's flow.
      return module.provideFlow(presenter.get());
    }
  }

  public static final class ProvideAuthenticationTokenProvidesAdapter extends ProvidesBinding<Observable<AuthenticationToken>>
      implements Provider<Observable<AuthenticationToken>> {
    private final DrawerNavigation.Module module;
    private Binding<DeviceToken> token;
    private Binding<ApiService> apiService;

    public ProvideAuthenticationTokenProvidesAdapter(DrawerNavigation.Module module) {
      super("rx.Observable<com.veltania.exposystems.data.api.model.AuthenticationToken>", true, "com.veltania.exposystems.core.navigation.DrawerNavigation.Module", "provideAuthenticationToken");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      token = (Binding<DeviceToken>) linker.requestBinding("com.veltania.exposystems.data.api.DeviceToken", DrawerNavigation.Module.class, getClass().getClassLoader());
      // DeviceToken comes from MainModule's singleton, while ApiService must be bound by another
      // module of the graph. Both must link before get runs.
      apiService = (Binding<ApiService>) linker.requestBinding("com.veltania.exposystems.data.api.ApiService", DrawerNavigation.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(token);
      getBindings.add(apiService);
    }

    @Override public Observable<AuthenticationToken> get() {
      // Singleton scope caches the Observable object itself, not a received token. The Presenter
      // subscribes to it anew on each onLoad.
      return module.provideAuthenticationToken(token.get(), apiService.get());
    }
  }

  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    private final DrawerNavigation.Module module;
    private Binding<Application> application;

    public ProvideContextProvidesAdapter(DrawerNavigation.Module module) {
      super("android.content.Context", true, "com.veltania.exposystems.core.navigation.DrawerNavigation.Module", "provideContext");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("android.app.Application", DrawerNavigation.Module.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
    }

    @Override public Context get() {
      // Context requests resolve to the Application. Starting an activity from that non-activity
      // context requires the FLAG_ACTIVITY_NEW_TASK that openLtstWebSite adds.
      return module.provideContext(application.get());
    }
  }
}
