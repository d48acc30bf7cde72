/*
 * Tells Dagger's object graph how to build ApiService. attach looks up one binding for each
 * constructor dependency, getDependencies reports those bindings to the graph, and get calls the
 * ApiService constructor with the values they provide. The linker must call attach before get,
 * because get dereferences the fields that attach fills. The true passed to the superclass marks
 * the binding as a singleton, so the graph keeps one ApiService.
 */
package com.veltania.exposystems.data.api;

import android.app.Application;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApiService$$InjectAdapter extends Binding<ApiService> implements Provider<ApiService> {
  private Binding<Application> application;
  private Binding<AuthorizationService> authorizationService;
  private Binding<SectionsService> sectionsService;
  private Binding<FavoritesService> favoritesService;
  private Binding<AuthorsService> authorsService;
  private Binding<ReportGroupsService> reportGroupsService;
  private Binding<SurveyService> surveyService;

  public ApiService$$InjectAdapter() {
    // The first key is the one other bindings request to obtain an ApiService; the second is the
    // key for injecting its members.
    super("com.veltania.exposystems.data.api.ApiService", "members/com.veltania.exposystems.data.api.ApiService", true, ApiService.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each key string must match the fully qualified type name that the graph registers, or the
    // linker cannot resolve it. ApiService is passed as the type that requires the binding.
    application = (Binding<Application>) linker.requestBinding("android.app.Application", ApiService.class, getClass().getClassLoader());
    authorizationService = (Binding<AuthorizationService>) linker.requestBinding("com.veltania.exposystems.data.api.AuthorizationService", ApiService.class, getClass().getClassLoader());
    sectionsService = (Binding<SectionsService>) linker.requestBinding("com.veltania.exposystems.data.api.SectionsService", ApiService.class, getClass().getClassLoader());
    favoritesService = (Binding<FavoritesService>) linker.requestBinding("com.veltania.exposystems.data.api.FavoritesService", ApiService.class, getClass().getClassLoader());
    authorsService = (Binding<AuthorsService>) linker.requestBinding("com.veltania.exposystems.data.api.AuthorsService", ApiService.class, getClass().getClassLoader());
    reportGroupsService = (Binding<ReportGroupsService>) linker.requestBinding("com.veltania.exposystems.data.api.ReportGroupsService", ApiService.class, getClass().getClassLoader());
    surveyService = (Binding<SurveyService>) linker.requestBinding("com.veltania.exposystems.data.api.SurveyService", ApiService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(application);
    getBindings.add(authorizationService);
    getBindings.add(sectionsService);
    getBindings.add(favoritesService);
    getBindings.add(authorsService);
    getBindings.add(reportGroupsService);
    getBindings.add(surveyService);
  }

  @Override
  public ApiService get() {
    // The arguments must stay in the same order as the ApiService constructor parameters. Adding a
    // parameter there needs a new field, an attach line and a getDependencies entry here.
    ApiService result = new ApiService(application.get(), authorizationService.get(), sectionsService.get(), favoritesService.get(), authorsService.get(), reportGroupsService.get(), surveyService.get());
    return result;
  }
}
