/*
 * Dagger module that builds the single Cupboard instance for the object graph.
 */
package com.veltania.exposystems.data.db;

import dagger.Provides;

import javax.inject.Singleton;

import nl.qbusict.cupboard.Cupboard;
import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;

@dagger.Module(library = true)
public class CupboardModule {

    @Provides
    @Singleton
    Cupboard provideCupboard() {
        // useAnnotations makes Cupboard honor annotations on entity classes.
        Cupboard cupboard = new CupboardBuilder().useAnnotations().build();
        // Also installs the instance globally, so code that asks CupboardFactory for a cupboard
        // gets this configured one.
        CupboardFactory.setCupboard(cupboard);
        return cupboard;
    }

}
