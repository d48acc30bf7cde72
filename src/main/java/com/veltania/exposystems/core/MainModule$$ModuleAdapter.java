/*
 * Registers MainModule's six provider methods with Dagger's object graph, each under a key string,
 * and wraps each one as a Provider. The super constructor passes the module's injects list, no
 * static injections, no overrides, no includes, complete=false and library=true. getBindings then
 * adds one ProvidesBinding per key, and all of them share the one module instance. Four bindings
 * call their method with no arguments; the DeviceToken and screen-list bindings first link to the
 * Application binding in attach and pass its value on each get.
 */
package com.veltania.exposystems.core;

import android.app.Application;

import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.core.navigation.FlowController;
import com.veltania.exposystems.data.api.DeviceToken;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.appcontainer.AppContainer;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

public final class MainModule$$ModuleAdapter extends ModuleAdapter<MainModule> {
  private static final String[] INJECTS = { "members/com.veltania.exposystems.core.MainActivity" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public MainModule$$ModuleAdapter() {
    // Arguments in order: module class, injectable keys, static injections, overrides=false,
    // includes, complete=false, library=true. They mirror the @Module annotation on MainModule, so
    // a change there needs the same change here.
    super(MainModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public MainModule newModule() {
    return new MainModule();
  }

  @Override public void getBindings(BindingsGroup map, MainModule module) {
    map.contributeProvidesBinding("@com.dortero.arch.core.appcontainer.RootAppContainer()/com.dortero.arch.core.appcontainer.AppContainer", new ProvideAppContainerProvidesAdapter(module));
    map.contributeProvidesBinding("com.squareup.otto.Bus", new ProvideBusProvidesAdapter(module));
    map.contributeProvidesBinding("com.dortero.arch.core.android.ActionBarOwner", new ProvideActionBarOwnerProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.core.navigation.FlowController", new ProvideFlowControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.data.api.DeviceToken", new ProvideDeviceTokenProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=DrawerNavigation.Screens)/java.util.List<com.veltania.exposystems.core.navigation.DrawerAppScreen>", new ProvideScreensProvidesAdapter(module));
  }

  public static final class ProvideAppContainerProvidesAdapter extends ProvidesBinding<AppContainer>
      implements Provider<AppContainer> {
    private final MainModule module;

    public ProvideAppContainerProvidesAdapter(MainModule module) {
      // The true argument marks the binding as singleton, matching @Singleton on
      // provideAppContainer, so get runs once per graph and later lookups reuse the result.
      // setLibrary(true) keeps the binding from being reported as unused.
      super("@com.dortero.arch.core.appcontainer.RootAppContainer()/com.dortero.arch.core.appcontainer.AppContainer", true, "com.veltania.exposystems.core.MainModule", "provideAppContainer");
      this.module = module;
      setLibrary(true);
    }

    @Override public AppContainer get() {
      return module.provideAppContainer();
    }
  }

  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<Bus>
      implements Provider<Bus> {
    private final MainModule module;

    public ProvideBusProvidesAdapter(MainModule module) {
      super("com.squareup.otto.Bus", true, "com.veltania.exposystems.core.MainModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public Bus get() {
      return module.provideBus();
    }
  }

  public static final class ProvideActionBarOwnerProvidesAdapter extends ProvidesBinding<ActionBarOwner>
      implements Provider<ActionBarOwner> {
    private final MainModule module;

    public ProvideActionBarOwnerProvidesAdapter(MainModule module) {
      super("com.dortero.arch.core.android.ActionBarOwner", true, "com.veltania.exposystems.core.MainModule", "provideActionBarOwner");
      this.module = module;
      setLibrary(true);
    }

    @Override public ActionBarOwner get() {
      return module.provideActionBarOwner();
    }
  }

  public static final class ProvideFlowControllerProvidesAdapter extends ProvidesBinding<FlowController>
      implements Provider<FlowController> {
    private final MainModule module;

    public ProvideFlowControllerProvidesAdapter(MainModule module) {
      super("com.veltania.exposystems.core.navigation.FlowController", true, "com.veltania.exposystems.core.MainModule", "provideFlowController");
      this.module = module;
      setLibrary(true);
    }

    @Override public FlowController get() {
      return module.provideFlowController();
    }
  }

  public static final class ProvideDeviceTokenProvidesAdapter extends ProvidesBinding<DeviceToken>
      implements Provider<DeviceToken> {
    private final MainModule module;
    /**
     * Set by attach and null until the graph links this binding, so get must not run before
     * linking.
     */
    private Binding<Application> application;

    public ProvideDeviceTokenProvidesAdapter(MainModule module) {
      super("com.veltania.exposystems.data.api.DeviceToken", true, "com.veltania.exposystems.core.MainModule", "provideDeviceToken");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // MainModule does not provide Application itself; with complete=false this request must be
      // met by another module of the same graph when it is linked.
      application = (Binding<Application>) linker.requestBinding("android.app.Application", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      // Reporting Application here lets the graph check that a binding exists and link it before
      // get is called.
      getBindings.add(application);
    }

    @Override public DeviceToken get() {
      // Because this binding is singleton, DeviceToken.generate runs once with the Application and
      // every consumer shares that token.
      return module.provideDeviceToken(application.get());
    }
  }

  public static final class ProvideScreensProvidesAdapter extends ProvidesBinding<List<DrawerAppScreen>>
      implements Provider<List<DrawerAppScreen>> {
    private final MainModule module;
    private Binding<Application> application;

    public ProvideScreensProvidesAdapter(MainModule module) {
      super("@javax.inject.Named(value=DrawerNavigation.Screens)/java.util.List<com.veltania.exposystems.core.navigation.DrawerAppScreen>", true, "com.veltania.exposystems.core.MainModule", "provideScreens");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      application = (Binding<Application>) linker.requestBinding("android.app.Application", MainModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings,
        Set<Binding<?>> injectMembersBindings) {
      getBindings.add(application);
    }

    @Override public List<DrawerAppScreen> get() {
      // Singleton scope means the Presenter and any other consumer of the named list share this
      // one list instance.
      return module.provideScreens(application.get());
    }
  }
}
