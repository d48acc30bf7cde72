/*
 * Supplies ArchApplication with the modules for the object graph, the activity to launch and the
 * debug flag.
 */
package com.veltania.exposystems;

import com.veltania.exposystems.core.MainActivity;
import com.veltania.exposystems.core.MainModule;
import com.veltania.exposystems.data.api.ApiModule;
import com.veltania.exposystems.data.db.CupboardModule;
import com.dortero.arch.core.ArchApplication;

/**
 * The application: builds the object graph from the app's modules and launches MainActivity.
 */
public class ExpoApplication extends ArchApplication {

    /**
     * Read through isDebug, which ExpoModule passes on to DatabaseService.
     */
    private static final boolean DEBUG = false;

    @Override
    protected Object[] listInitialModules() {
        // ExpoModule needs this application, so it is built here as an instance and not by the
        // graph.
        return new Object[]{
                new MainModule(),
                new ApiModule(),
                new CupboardModule(),
                new ExpoModule(this),
        };
    }

    @Override
    protected Class launchActivityClass() {
        return MainActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return DEBUG;
    }
}
