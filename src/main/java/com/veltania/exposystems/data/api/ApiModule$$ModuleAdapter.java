/*
 * Makes the provide methods of ApiModule available to a Dagger 1 object graph through one binding
 * adapter per method, each keyed by the fully qualified name of the type it supplies. getBindings
 * registers all nine adapters against the same module instance. During linking, each adapter's
 * attach looks up the bindings it needs by key and getDependencies reports them; get then calls
 * the matching module method with the values those bindings produce. The chain runs from an
 * outside OkHttpClient to Client, from Endpoint plus Client to RestAdapter, and from RestAdapter
 * to the six service interfaces. attach must run before get, because the dependency fields stay
 * null until then.
 */
package com.veltania.exposystems.data.api;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

/**
 * A manifest of {@code @Provides} methods for {@link ApiModule}.
 *
 * @see ModuleAdapter
 */
public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * The three arrays are empty: the module names no injection entry points, does no static
   * injection and includes no other modules.
   */
  private static final String[] INJECTS = {

  };
  private static final Class<?>[] STATIC_INJECTIONS = {

  };
  private static final Class<?>[] INCLUDES = {
  };

  public ApiModule$$ModuleAdapter() {
    // The flags follow the @Module annotation: overrides false, complete false and library true.
    // complete false lets the module rely on an OkHttpClient binding that it does not provide
    // itself.
    super(ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public ApiModule newModule() {
    // ApiModule has no fields, so a fresh instance serves as well as any other.
    return new ApiModule();
  }

  @Override
  public void getBindings(BindingsGroup map, ApiModule module) {
    // Each key must match, character for character, the string a dependent adapter passes to
    // requestBinding. For example, the six service adapters all ask for "retrofit.RestAdapter".
    map.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.client.Client", new ProvideClientProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.data.api.AuthorizationService", new ProvideAuthorizationServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.data.api.SectionsService", new ProvideSectionsServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.data.api.FavoritesService", new ProvideFavoritesServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.data.api.AuthorsService", new ProvideAuthorsServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.data.api.ReportGroupsService", new ProvideReportGroupsServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.data.api.SurveyService", new ProvideSurveyServiceProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see ApiModule#provideEndpoint()
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint>
      implements Provider<Endpoint> {
    /**
     * The module instance passed to getBindings; every provided value comes from a call on it.
     */
    private final ApiModule module;

    public ProvideEndpointProvidesAdapter(ApiModule module) {
      // The arguments are the provided key, the singleton flag (matching @Singleton), and the
      // module class and method name that identify the source of the binding.
      super("retrofit.Endpoint", true, "com.veltania.exposystems.data.api.ApiModule", "provideEndpoint");
      this.module = module;
      // Marks the binding as library, so the graph does not report it as an error when nothing
      // uses it.
      setLibrary(true);
    }

    @Override
    public Endpoint get() {
      // provideEndpoint takes no arguments, so this adapter has nothing to attach or report.
      return module.provideEndpoint();
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see ApiModule#provideClient(com.squareup.okhttp.OkHttpClient)
   */
  public static final class ProvideClientProvidesAdapter extends ProvidesBinding<Client>
      implements Provider<Client> {
    private final ApiModule module;
    /**
     * Stays null until attach runs; calling get before linking would throw.
     */
    private Binding<OkHttpClient> client;

    public ProvideClientProvidesAdapter(ApiModule module) {
      super("retrofit.client.Client", true, "com.veltania.exposystems.data.api.ApiModule", "provideClient");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // OkHttpClient is not provided by ApiModule, so the key must be bound by another module in
      // the same graph or linking fails. ApiModule.class is given as the requester.
      client = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ApiModule.class, getClass().getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting the binding lets the graph link and check it before this one; the members set is
      // left alone because nothing here is member-injected.
      getBindings.add(client);
    }

    @Override
    public Client get() {
      // Because the binding is a singleton, the graph keeps the first result, so provideClient
      // runs once per graph.
      return module.provideClient(client.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see ApiModule#provideRestAdapter(retrofit.Endpoint, retrofit.client.Client)
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter>
      implements Provider<RestAdapter> {
    private final ApiModule module;
    private Binding<Endpoint> endpoint;
    private Binding<Client> client;

    public ProvideRestAdapterProvidesAdapter(ApiModule module) {
      super("retrofit.RestAdapter", true, "com.veltania.exposystems.data.api.ApiModule", "provideRestAdapter");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
      // Both keys are provided by adapters in this same module, so this module resolves them
      // without outside help.
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(client);
    }

    @Override
    public RestAdapter get() {
      // The arguments go in the order of provideRestAdapter's parameters: endpoint first, then
      // client.
      return module.provideRestAdapter(endpoint.get(), client.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see ApiModule#provideAuthorizationService(retrofit.RestAdapter)
   */
  public static final class ProvideAuthorizationServiceProvidesAdapter extends ProvidesBinding<AuthorizationService>
      implements Provider<AuthorizationService> {
    private final ApiModule module;
    /**
     * This is the same key that the other five service adapters request, so all six services are
     * built from one shared RestAdapter.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideAuthorizationServiceProvidesAdapter(ApiModule module) {
      super("com.veltania.exposystems.data.api.AuthorizationService", true, "com.veltania.exposystems.data.api.ApiModule", "provideAuthorizationService");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public AuthorizationService get() {
      // The RestAdapter binding is also a singleton, so this call reuses the adapter the graph has
      // already built.
      return module.provideAuthorizationService(restAdapter.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see ApiModule#provideSectionsService(retrofit.RestAdapter)
   */
  public static final class ProvideSectionsServiceProvidesAdapter extends ProvidesBinding<SectionsService>
      implements Provider<SectionsService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideSectionsServiceProvidesAdapter(ApiModule module) {
      super("com.veltania.exposystems.data.api.SectionsService", true, "com.veltania.exposystems.data.api.ApiModule", "provideSectionsService");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Same linking pattern as the authorization adapter: a single RestAdapter dependency.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public SectionsService get() {
      return module.provideSectionsService(restAdapter.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see ApiModule#provideFavoritesService(retrofit.RestAdapter)
   */
  public static final class ProvideFavoritesServiceProvidesAdapter extends ProvidesBinding<FavoritesService>
      implements Provider<FavoritesService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideFavoritesServiceProvidesAdapter(ApiModule module) {
      super("com.veltania.exposystems.data.api.FavoritesService", true, "com.veltania.exposystems.data.api.ApiModule", "provideFavoritesService");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Resolved through the same singleton RestAdapter binding.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public FavoritesService get() {
      return module.provideFavoritesService(restAdapter.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see ApiModule#provideAuthorsService(retrofit.RestAdapter)
   */
  public static final class ProvideAuthorsServiceProvidesAdapter extends ProvidesBinding<AuthorsService>
      implements Provider<AuthorsService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideAuthorsServiceProvidesAdapter(ApiModule module) {
      super("com.veltania.exposystems.data.api.AuthorsService", true, "com.veltania.exposystems.data.api.ApiModule", "provideAuthorsService");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Same RestAdapter dependency as the other service adapters.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public AuthorsService get() {
      return module.provideAuthorsService(restAdapter.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see ApiModule#provideReportGroupsService(retrofit.RestAdapter)
   */
  public static final class ProvideReportGroupsServiceProvidesAdapter extends ProvidesBinding<ReportGroupsService>
      implements Provider<ReportGroupsService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideReportGroupsServiceProvidesAdapter(ApiModule module) {
      super("com.veltania.exposystems.data.api.ReportGroupsService", true, "com.veltania.exposystems.data.api.ApiModule", "provideReportGroupsService");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // Resolved through the shared RestAdapter key.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public ReportGroupsService get() {
      return module.provideReportGroupsService(restAdapter.get());
    }
  }

  /**
   * A {@code @Provides} method's binding.
   *
   * @see ApiModule#provideSurveyService(retrofit.RestAdapter)
   */
  public static final class ProvideSurveyServiceProvidesAdapter extends ProvidesBinding<SurveyService>
      implements Provider<SurveyService> {
    private final ApiModule module;
    private Binding<RestAdapter> restAdapter;

    public ProvideSurveyServiceProvidesAdapter(ApiModule module) {
      super("com.veltania.exposystems.data.api.SurveyService", true, "com.veltania.exposystems.data.api.ApiModule", "provideSurveyService");
      this.module = module;
      setLibrary(true);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
      // The last service binding, linked the same way as the others.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public SurveyService get() {
      // Delegates to the module, so Retrofit builds the service interface once per graph.
      return module.provideSurveyService(restAdapter.get());
    }
  }
}
