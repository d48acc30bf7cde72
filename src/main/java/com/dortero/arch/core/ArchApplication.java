package com.dortero.arch.core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import dagger.ObjectGraph;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

import mortar.Mortar;
import mortar.MortarScope;

import timber.log.Timber;

/**
 * Builds the initial object graph and MortarScope and exposes them.
 * Declared abstract so it cannot be instantiated except by the subclass.
 */
public abstract class ArchApplication extends Application {

    /**
     * Both fields stay null until onCreate runs and are replaced together by relaunch.
     */
    @Nonnull
    private MortarScope mApplicationScope;
    @Nonnull
    private ObjectGraph mObjectGraph;

    @Override
    public void onCreate() {
        super.onCreate();

        // Trees are planted first so the graph-timing log written while building the graph already
        // has somewhere to go.
        plantTimberTrees();

        mObjectGraph = buildObjectGraphAndInject();
        // The scope wraps the graph, so the graph must exist before it.
        mApplicationScope = createApplicationScope(isDebug(), mObjectGraph);
    }

    protected void plantTimberTrees() {
        if (isDebug()) {
            Timber.plant(getDebugTree());
        } else {
            Timber.plant(getReleaseTree());
        }
    }

    protected Timber.Tree getDebugTree() {
        return new Timber.DebugTree();
    }

    protected Timber.Tree getReleaseTree() {
        return new CrashReportingTree(this); // ignores by default
    }

    /**
     * @return initial modules for building the object graph.
     * @see ObjectGraph#create(Object...)
     */
    protected abstract Object[] listInitialModules();

    /**
     * @return the Android launch activity class.
     */
    protected abstract Class launchActivityClass();

    /**
     * @return whether this is the debug version of the app. Use only to differentiate
     * debug/release behavior like initializing different modules or logging.
     */
    @SuppressWarnings("UnusedDeclaration")
    protected abstract boolean isDebug();

    /**
     * Builds the object graph and injects the application.
     *
     * @return the application object graph.
     */
    @Nonnull
    protected ObjectGraph buildObjectGraphAndInject() {
        long start = System.nanoTime();
        // Assigned here as well as by the caller, so the field is already set when this
        // application is injected.
        mObjectGraph = ObjectGraph.create(listInitialModules());
        mObjectGraph.inject(this);
        // Truncates to whole milliseconds: 12,700,000 ns gives 12.
        long diff = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        Timber.i("Global object graph creation took %sms", diff);

        return mObjectGraph;
    }

    /**
     * Creates a root MortarScope for the application.
     *
     * @param graph the global object graph
     * @return a root MortarScope for the application.
     */
    @Nonnull
    protected MortarScope createApplicationScope(boolean isDebug, ObjectGraph graph) {
        return Mortar.createRootScope(isDebug, graph);
    }

    /**
     * Injects the object using the application object graph.
     *
     * @param object the object to be injected
     */
    public void inject(@Nonnull Object object) {
        mObjectGraph.inject(object);
    }

    /**
     * Restarts the launch activity and recreates the initial object graph and MortarScope.
     *
     * @see #buildObjectGraphAndInject()
     * @see #createApplicationScope(boolean, dagger.ObjectGraph)
     */
    public void relaunch() {
        // NEW_TASK is needed because this starts from the application context, not an activity;
        // CLEAR_TASK drops the activities already in the task.
        Intent newApp = new Intent(this, launchActivityClass());
        newApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The new activity is created later on the main thread, so it sees the graph and scope
        // rebuilt below. Timber trees are not planted again.
        startActivity(newApp);

        // Create a fresh object graph and root scope.
        mObjectGraph = buildObjectGraphAndInject();
        mApplicationScope = createApplicationScope(isDebug(), mObjectGraph);
    }

    /**
     * Gets the application context from the provided context.
     *
     * @param context the Android context
     * @return the application as such.
     */
    public static ArchApplication get(@Nonnull Context context) {
        // Throws ClassCastException if the application class does not extend ArchApplication.
        return (ArchApplication) context.getApplicationContext();
    }

    @Override
    public Object getSystemService(String name) {
        // Lets Mortar.getScope find the root scope through the application context.
        return Mortar.isScopeSystemService(name) ? mApplicationScope : super.getSystemService(name);
    }

    //region Crash reporting

    public static class CrashReportingTree extends Timber.HollowTree {

        /**
         * The application argument is not kept.
         */
        public CrashReportingTree(@Nonnull Application application) {
        }

        @Override public void i(String message, Object... args) {
            // Messages are discarded.
        }

        @Override public void i(Throwable t, String message, Object... args) {
            i(message, args); // Just add to the log.
        }

        /**
         * Errors go to i with an "ERROR: " prefix, so in this tree they are discarded as well;
         * throwables are dropped.
         */
        @Override public void e(String message, Object... args) {
            i("ERROR: " + message, args); // Just add to other logs.
        }

        @Override public void e(Throwable t, String message, Object... args) {
            e(message, args);
        }
    }
    //endregion
}
