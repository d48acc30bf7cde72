/*
 * Makes CupboardModule known to Dagger: it creates the module and adds one binding for Cupboard,
 * keyed by that class's fully qualified name. The binding hands each request on to
 * module.provideCupboard().
 */
package com.veltania.exposystems.data.db;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

import nl.qbusict.cupboard.Cupboard;

/**
 * A manifest of {@link CupboardModule}.
 */
public final class CupboardModule$$ModuleAdapter extends ModuleAdapter<CupboardModule> {
  private static final String[] INJECTS = {

  };

  private static final Class<?>[] STATIC_INJECTIONS = {


  };

  private static final Class<?>[] INCLUDES = {

  };

  public CupboardModule$$ModuleAdapter() {
    // The last flag marks the module as a library, matching the module's own annotation.
    super(CupboardModule.class, INJECTS, STATIC_INJECTIONS,  false, INCLUDES, true, true);
  }

  @Override public CupboardModule newModule() {
    return new CupboardModule();
  }

  @Override
  public void getBindings(BindingsGroup map, CupboardModule module) {
    map.contributeProvidesBinding("nl.qbusict.cupboard.Cupboard", new ProvideCupboardProvidesAdapter(module));
  }
  public static final class ProvideCupboardProvidesAdapter extends ProvidesBinding<Cupboard> implements Provider<Cupboard> {
    private final CupboardModule module;

    public ProvideCupboardProvidesAdapter(CupboardModule module) {
      // The true argument makes the binding a singleton, and the last two strings name the module
      // class and method that supply it.
      super("nl.qbusict.cupboard.Cupboard", true, "com.veltania.exposystems.data.db.CupboardModule", "provideCupboard");
      this.module = module;
      // As a library binding, it is not reported if nothing injects it.
      setLibrary(true);
    }

    @Override
    public Cupboard get() {
      return module.provideCupboard();
    }
  }
}
