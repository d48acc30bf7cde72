/*
 * Builds a Retrofit REST stack as Dagger singletons: a fixed endpoint, an OkHttp-backed client,
 * one RestAdapter combining the two, and six service interfaces created from that adapter. The
 * OkHttpClient must come from another module in the graph.
 */
package com.veltania.exposystems.data.api;

import com.squareup.okhttp.OkHttpClient;

import dagger.Provides;

import javax.annotation.Nonnull;
import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.OkClient;

/**
 * complete = false is needed because OkHttpClient is bound elsewhere.
 */
@dagger.Module(complete = false,
        library = true)
public class ApiModule {
    @Nonnull
    public static final String PRODUCTION_API_URL = "https://api.example/api";
    /**
     * Name of the system property that sets the API base URL instead of PRODUCTION_API_URL.
     */
    @Nonnull
    public static final String API_URL_PROPERTY = "api.url";

    @Provides
    @Singleton
    Endpoint provideEndpoint() {
        // A fixed endpoint: every service below calls this one base URL, taken from the
        // API_URL_PROPERTY system property (PRODUCTION_API_URL when unset) once per graph.
        return Endpoints.newFixedEndpoint(System.getProperty(API_URL_PROPERTY, PRODUCTION_API_URL));
    }

    @Provides
    @Singleton
    Client provideClient(OkHttpClient client) {
        // OkClient wraps the injected OkHttpClient so that Retrofit's requests go through it.
        return new OkClient(client);
    }

    @Provides
    @Singleton
    RestAdapter provideRestAdapter(Endpoint endpoint, Client client) {
        // The adapter is built once and carries both the client and the base URL to every service.
        return new RestAdapter.Builder()
                .setClient(client)
                .setEndpoint(endpoint)
                .build();
    }

    @Provides
    @Singleton
    AuthorizationService provideAuthorizationService(RestAdapter restAdapter) {
        // create returns an implementation of the interface whose calls become HTTP requests
        // against the endpoint.
        return restAdapter.create(AuthorizationService.class);
    }

    @Provides
    @Singleton
    SectionsService provideSectionsService(RestAdapter restAdapter) {
        return restAdapter.create(SectionsService.class);
    }

    @Provides
    @Singleton
    FavoritesService provideFavoritesService(RestAdapter restAdapter) {
        return restAdapter.create(FavoritesService.class);
    }

    @Provides
    @Singleton
    AuthorsService provideAuthorsService(RestAdapter restAdapter) {
        return restAdapter.create(AuthorsService.class);
    }

    @Provides
    @Singleton
    ReportGroupsService provideReportGroupsService(RestAdapter restAdapter) {
        return restAdapter.create(ReportGroupsService.class);
    }

    @Provides
    @Singleton
    SurveyService provideSurveyService(RestAdapter restAdapter) {
        return restAdapter.create(SurveyService.class);
    }
}
