/*
 * Provides the application-wide singletons: the application itself, an HTTP client, a Picasso
 * image loader, the database service, and the Parcer that flows use to save their back stacks.
 * provideDatabaseService takes its debug flag from the application the module was built with.
 * provideParcer turns each screen into a Bundle holding its class name and JSON, then back again,
 * and reuses the drawer's screen instances when restoring.
 */
package com.veltania.exposystems;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.core.navigation.DrawerAppScreen;
import com.veltania.exposystems.core.navigation.DrawerNavigation;
import com.veltania.exposystems.data.db.DatabaseService;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import flow.Parcer;

import java.util.List;

import javax.inject.Named;
import javax.inject.Singleton;

import nl.qbusict.cupboard.Cupboard;

/**
 * Binds the application and the objects the other modules use but do not provide.
 * complete = false because Cupboard comes from CupboardModule.
 */
@dagger.Module(
        complete = false,

        injects = {
                ExpoApplication.class,
        },

        library = true
)
public class ExpoModule {
    // Bundle keys written by wrap and read by unwrap; changing either one breaks back stacks saved
    // under the old keys.
    private static final String BF_SCREEN_CLASS = "ExpoModule.screenClass";
    private static final String BF_SCREEN_JSON = "ExpoModule.screenJson";

    private final ExpoApplication mApplication;

    public ExpoModule(ExpoApplication application) {
        mApplication = application;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return mApplication;
    }

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    Picasso providePicasso(Application application) {
        // Picasso.with hands back one shared instance for the process, built from the application
        // context.
        return Picasso.with(application);
    }

    @Provides
    @Singleton
    DatabaseService provideDatabaseService(Application application, Cupboard cupboard) {
        // mApplication.isDebug() returns ExpoApplication.DEBUG, so the database service gets the
        // same flag that the application reports.
        return new DatabaseService(application, mApplication.isDebug(), cupboard);
    }

    /**
     * Writes each screen as its class name and its Gson form. The saved view states are left out,
     * so a restored screen starts without one. A drawer screen is restored as the drawer's own
     * instance, so it is still known as a root screen.
     */
    @Provides
    @Singleton
    Parcer<Object> provideParcer(@Named(DrawerNavigation.SCREENS_NAME) final List<DrawerAppScreen> screens) {
        final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return f.getDeclaredClass() == SparseArray.class;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                // No class is skipped as a whole; only fields declared as SparseArray are dropped.
                return false;
            }
        }).create();

        return new Parcer<Object>() {
            @Override
            public Parcelable wrap(Object instance) {
                Bundle bundle = new Bundle();
                // The exact runtime class is stored, so unwrap can rebuild the concrete type that
                // Gson could not infer from Object.
                bundle.putString(BF_SCREEN_CLASS, instance.getClass().getName());
                bundle.putString(BF_SCREEN_JSON, gson.toJson(instance));
                return bundle;
            }

            @Override
            public Object unwrap(Parcelable parcelable) {
                Bundle bundle = (Bundle) parcelable;
                try {
                    Class<?> type = Class.forName(bundle.getString(BF_SCREEN_CLASS));
                    for (DrawerAppScreen screen : screens) {
                        // Matches the exact class, not subclasses; for a drawer screen the JSON is
                        // ignored, so any fields it saved are not restored.
                        if (screen.getClass() == type) {
                            return screen;
                        }
                    }
                    return gson.fromJson(bundle.getString(BF_SCREEN_JSON), type);
                } catch (ClassNotFoundException e) {
                    // A stored class name that no longer loads makes restoring the back stack
                    // fail, instead of dropping that screen.
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
