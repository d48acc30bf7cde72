package com.dortero.arch.core.appcontainer;

import java.lang.annotation.Retention;

import javax.inject.Qualifier;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Qualifies the AppContainer that holds the root views of the app.
 */
@Qualifier
@Retention(RUNTIME)
public @interface RootAppContainer {
}
