/*
 * Dagger 1 binding that builds DataService instances through constructor injection. attach
 * resolves the ApiService and DatabaseService bindings from the linker, getDependencies reports
 * them to the graph, and get passes their current instances to the DataService constructor. attach
 * must run before get, because get reads both binding fields.
 */
package com.veltania.exposystems.data;

import com.veltania.exposystems.data.api.ApiService;
import com.veltania.exposystems.data.db.DatabaseService;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DataService$$InjectAdapter extends Binding<DataService> implements Provider<DataService> {
  private Binding<ApiService> apiService;
  private Binding<DatabaseService> databaseService;

  public DataService$$InjectAdapter() {
    // Passes the provide key and the members-injection key, which are the fully qualified class
    // name with and without the "members/" prefix.
    super("com.veltania.exposystems.data.DataService", "members/com.veltania.exposystems.data.DataService", true, DataService.class);
  }
  @Override public void attach(Linker linker) {
    // Each binding is requested by the dependency's fully qualified class name, with DataService
    // as the class that requires it.
    apiService = (Binding<ApiService>) linker.requestBinding("com.veltania.exposystems.data.api.ApiService", DataService.class, getClass().getClassLoader());
    databaseService = (Binding<DatabaseService>) linker.requestBinding("com.veltania.exposystems.data.db.DatabaseService", DataService.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are reported as get-bindings because they are supplied through the
    // constructor and not injected into fields.
    getBindings.add(apiService);
    getBindings.add(databaseService);
  }
  @Override public DataService get() {
    // Each call asks both bindings for an instance, so scoping is decided by those bindings.
    DataService result = new DataService(apiService.get(), databaseService.get());
    return result;
  }
}
