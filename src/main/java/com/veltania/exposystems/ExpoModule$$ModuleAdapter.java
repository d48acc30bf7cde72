/*
 * Connects ExpoModule's provider methods to the object graph. getBindings contributes one binding
 * per method under its type key. Each binding asks the linker for its parameters in attach,
 * reports them in getDependencies so the graph links them first, and calls the module method with
 * their values in get. Every binding is marked singleton and library, matching @Singleton and
 * library = true.
 */
package com.veltania.exposystems;

import android.app.Application;

import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.data.db.DatabaseService;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import flow.Parcer;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import nl.qbusict.cupboard.Cupboard;

/**
 * Registers each ExpoModule provider method under its string key.
 */
public final class ExpoModule$$ModuleAdapter extends ModuleAdapter<ExpoModule> {
  /**
   * Members-injection key for ExpoApplication, which ArchApplication injects into the graph.
   */
  private static final String[] INJECTS = { "members/com.veltania.exposystems.ExpoApplication" };
  /**
   * ExpoModule has no static injections and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public ExpoModule$$ModuleAdapter() {
    // The arguments mirror the @Module annotation: not overriding, no includes, complete = false,
    // library = true.
    super(ExpoModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  // No newModule override: ExpoModule needs the application, so it is always passed as an
  // instance.

  @Override public void getBindings(BindingsGroup map, ExpoModule module) {
    // Keys are canonical type names; a request must use exactly this text to receive the value.
    map.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOkHttpClientProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.data.db.DatabaseService", new ProvideDatabaseServiceProvidesAdapter(module));
    // Generic keys keep their type argument, so a request keyed by a bare flow.Parcer would not
    // match this one.
    map.contributeProvidesBinding("flow.Parcer<java.lang.Object>", new ProvideParcerProvidesAdapter(module));
  }

  /**
   * Provides the application held by ExpoModule; it needs no other binding, so it overrides
   * neither attach nor getDependencies.
   */
  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application>
      implements Provider<Application> {
    private final ExpoModule module;

    public ProvideApplicationProvidesAdapter(ExpoModule module) {
      // The arguments are the key, singleton = true, and the module class and method that this
      // binding stands for.
      super("android.app.Application", true, "com.veltania.exposystems.ExpoModule", "provideApplication");
      this.module = module;
      // Library bindings are not reported when nothing in the graph uses them.
      setLibrary(true);
    }

    @Override public Application get() {
      return module.provideApplication();
    }
  }

  /**
   * Provides the OkHttpClient; like the application binding, it has no dependencies to link.
   */
  public static final class ProvideOkHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
      implements Provider<OkHttpClient> {
    private final ExpoModule module;

    public ProvideOkHttpClientProvidesAdapter(ExpoModule module) {
      super("com.squareup.okhttp.OkHttpClient", true, "com.veltania.exposystems.ExpoModule", "provideOkHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public OkHttpClient get() {
      return module.provideOkHttpClient();
    }
  }

  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso>
      implements Provider<Picasso> {
    private final ExpoModule module;
    private Binding<Application> application;

    public ProvidePicassoProvidesAdapter(ExpoModule module) {
      super("com.squareup.picasso.Picasso", true, "com.veltania.exposystems.ExpoModule", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Runs during linking, before any get; application stays null until then.
     */
    @Override public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("android.app.Application", ExpoModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Listed so the graph links the application binding before this one is used.
      getBindings.add(application);
    }

    @Override public Picasso get() {
      // Calls the module each time get runs; the true passed to super is what marks this binding
      // as a singleton.
      return module.providePicasso(application.get());
    }
  }

  public static final class ProvideDatabaseServiceProvidesAdapter extends ProvidesBinding<DatabaseService>
      implements Provider<DatabaseService> {
    private final ExpoModule module;
    private Binding<Application> application;
    private Binding<Cupboard> cupboard;

    public ProvideDatabaseServiceProvidesAdapter(ExpoModule module) {
      super("com.veltania.exposystems.data.db.DatabaseService", true, "com.veltania.exposystems.ExpoModule", "provideDatabaseService");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("android.app.Application", ExpoModule.class, getClass().getClassLoader());
      // Cupboard is bound by CupboardModule.
      cupboard = (Binding<Cupboard>) linker.requestBinding("nl.qbusict.cupboard.Cupboard", ExpoModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
      // Reports both parameters, so the graph links Application and Cupboard before get combines
      // them.
      getBindings.add(cupboard);
    }

    @Override public DatabaseService get() {
      // Arguments are passed in provideDatabaseService parameter order.
      return module.provideDatabaseService(application.get(), cupboard.get());
    }
  }

  /**
   * Provides the screen parcer, which depends on the named list of drawer screens and not on any
   * plain List binding.
   */
  public static final class ProvideParcerProvidesAdapter extends ProvidesBinding<Parcer<Object>>
      implements Provider<Parcer<Object>> {
    private final ExpoModule module;
    private Binding<List<DrawerAppScreen>> screens;

    public ProvideParcerProvidesAdapter(ExpoModule module) {
      super("flow.Parcer<java.lang.Object>", true, "com.veltania.exposystems.ExpoModule", "provideParcer");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Must equal the screen-list key contributed by MainModule, qualifier text included.
      screens = (Binding<List<DrawerAppScreen>>) linker.requestBinding("@javax.inject.Named(value=DrawerNavigation.Screens)/java.util.List<com.veltania.exposystems.core.navigation.DrawerAppScreen>", ExpoModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Reported so the drawer screen list is linked before get passes it to provideParcer.
      getBindings.add(screens);
    }

    @Override public Parcer<Object> get() {
      // The parcer keeps this list for its whole life, so restored drawer screens are always
      // instances from this list.
      return module.provideParcer(screens.get());
    }
  }
}
