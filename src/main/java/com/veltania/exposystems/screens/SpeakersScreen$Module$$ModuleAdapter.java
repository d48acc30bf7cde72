/*
 * Registers the two provider methods of SpeakersScreen.Module with Dagger's runtime graph under
 * string keys. Requests for the view-state SparseArray and for SpeakersView.Adapter are then
 * routed to one module instance. The adapter also declares that the module injects SpeakersView
 * members and includes no other modules. getBindings hands that module object to each provider
 * binding. The Adapter binding first resolves Context and Picasso during linking, then passes them
 * to provideAdapter on get().
 */
package com.veltania.exposystems.screens;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;

import com.veltania.exposystems.views.SpeakersView;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class SpeakersScreen$Module$$ModuleAdapter extends ModuleAdapter<SpeakersScreen.Module> {
  /**
   * The "members/" prefix marks SpeakersView as a members-injection target, matching the injects
   * list on the module annotation.
   */
  private static final String[] INJECTS = { "members/com.veltania.exposystems.views.SpeakersView" };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public SpeakersScreen$Module$$ModuleAdapter() {
    super(SpeakersScreen.Module.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public void getBindings(BindingsGroup map, SpeakersScreen.Module module) {
    // These keys must match, character for character, the strings that consumers such as the
    // Presenter adapter request, or linking cannot find the binding.
    map.contributeProvidesBinding("android.util.SparseArray<android.os.Parcelable>", new ProvideViewStateProvidesAdapter(module));
    map.contributeProvidesBinding("com.veltania.exposystems.views.SpeakersView$Adapter", new ProvideAdapterProvidesAdapter(module));
  }

  public static final class ProvideViewStateProvidesAdapter extends ProvidesBinding<SparseArray<Parcelable>>
      implements Provider<SparseArray<Parcelable>> {
    private final SpeakersScreen.Module module;

    public ProvideViewStateProvidesAdapter(SpeakersScreen.Module module) {
      // The second argument is false, so this binding is not a singleton; each get() calls
      // provideViewState, which returns the same stored field anyway.
      super("android.util.SparseArray<android.os.Parcelable>", false, "com.veltania.exposystems.screens.SpeakersScreen.Module", "provideViewState");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public SparseArray<Parcelable> get() {
      return module.provideViewState();
    }
  }

  public static final class ProvideAdapterProvidesAdapter extends ProvidesBinding<SpeakersView.Adapter>
      implements Provider<SpeakersView.Adapter> {
    private final SpeakersScreen.Module module;
    private Binding<Context> context;
    private Binding<Picasso> picasso;

    public ProvideAdapterProvidesAdapter(SpeakersScreen.Module module) {
      // The second argument is true, matching @Singleton on provideAdapter, so one Adapter
      // instance is shared instead of a new one per request.
      super("com.veltania.exposystems.views.SpeakersView$Adapter", true, "com.veltania.exposystems.screens.SpeakersScreen.Module", "provideAdapter");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public void attach(Linker linker) {
      // Both dependencies are resolved through the linker here; attach must run before get(),
      // which dereferences these fields.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", SpeakersScreen.Module.class, getClass().getClassLoader());
      picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", SpeakersScreen.Module.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting Context and Picasso as value dependencies lets the graph link and check them
      // before this binding is used.
      getBindings.add(context);
      getBindings.add(picasso);
    }

    @Override
    public SpeakersView.Adapter get() {
      return module.provideAdapter(context.get(), picasso.get());
    }
  }
}
