package com.dortero.arch.core.appcontainer;

/**
 * The container that holds the app's root views. MainModule provides DEFAULT under
 * {@link RootAppContainer}.
 */
public interface AppContainer {

    /**
     * The activity's own content frame.
     */
    AppContainer DEFAULT = new AppContainer() {
    };
}
