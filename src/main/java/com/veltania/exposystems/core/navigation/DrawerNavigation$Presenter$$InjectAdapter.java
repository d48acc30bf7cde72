/*
 * Builds and injects DrawerNavigation.Presenter for the graph. attach looks up six constructor
 * dependencies plus a members-injection binding for the FlowOwner superclass. get calls the
 * constructor with the six values in declared order, then injects the superclass members into the
 * new object. The binding is singleton, so this happens once per graph.
 */
package com.veltania.exposystems.core.navigation;

import android.content.Context;

import com.veltania.exposystems.data.api.model.AuthenticationToken;
import com.dortero.arch.core.android.ActionBarOwner;
import com.dortero.arch.core.flow.FlowOwner;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import flow.Parcer;

import java.util.List;
import java.util.Set;

import javax.inject.Provider;

import rx.Observable;

public final class DrawerNavigation$Presenter$$InjectAdapter extends Binding<DrawerNavigation.Presenter> implements Provider<DrawerNavigation.Presenter>, MembersInjector<DrawerNavigation.Presenter> {
  private Binding<Parcer<Object>> parcer;
  private Binding<List<DrawerAppScreen>> screens;
  private Binding<ActionBarOwner> actionBarOwner;
  private Binding<FlowController> flowController;
  private Binding<Observable<AuthenticationToken>> authToken;
  private Binding<Context> context;
  private Binding<FlowOwner> supertype;

  public DrawerNavigation$Presenter$$InjectAdapter() {
    // Arguments: provide key, members key, singleton=true (matching @Singleton on Presenter), and
    // the Presenter class as the owner of the binding.
    super("com.veltania.exposystems.core.navigation.DrawerNavigation$Presenter", "members/com.veltania.exposystems.core.navigation.DrawerNavigation$Presenter", true, DrawerNavigation.Presenter.class);
  }

  @Override public void attach(Linker linker) {
    parcer = (Binding<Parcer<Object>>) linker.requestBinding("flow.Parcer<java.lang.Object>", DrawerNavigation.Presenter.class, getClass().getClassLoader());
    screens = (Binding<List<DrawerAppScreen>>) linker.requestBinding("@javax.inject.Named(value=DrawerNavigation.Screens)/java.util.List<com.veltania.exposystems.core.navigation.DrawerAppScreen>", DrawerNavigation.Presenter.class, getClass().getClassLoader());
    actionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.dortero.arch.core.android.ActionBarOwner", DrawerNavigation.Presenter.class, getClass().getClassLoader());
    flowController = (Binding<FlowController>) linker.requestBinding("com.veltania.exposystems.core.navigation.FlowController", DrawerNavigation.Presenter.class, getClass().getClassLoader());
    authToken = (Binding<Observable<AuthenticationToken>>) linker.requestBinding("rx.Observable<com.veltania.exposystems.data.api.model.AuthenticationToken>", DrawerNavigation.Presenter.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", DrawerNavigation.Presenter.class, getClass().getClassLoader());
    // The trailing false and true mark this request as not required to have injectable members and
    // as a library binding, so a FlowOwner without @Inject fields still links.
    supertype = (Binding<FlowOwner>) linker.requestBinding("members/com.dortero.arch.core.flow.FlowOwner", DrawerNavigation.Presenter.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(parcer);
    getBindings.add(screens);
    getBindings.add(actionBarOwner);
    getBindings.add(flowController);
    getBindings.add(authToken);
    getBindings.add(context);
    // The superclass binding goes in the members set, not the get set, because it only injects
    // fields into an existing object and never constructs one.
    injectMembersBindings.add(supertype);
  }

  @Override public DrawerNavigation.Presenter get() {
    // Argument order must match the Presenter constructor (parcer, screens, actionBarOwner,
    // flowController, authToken, context). injectMembers runs after construction so superclass
    // fields are set before the Presenter is handed out.
    DrawerNavigation.Presenter result = new DrawerNavigation.Presenter(parcer.get(), screens.get(), actionBarOwner.get(), flowController.get(), authToken.get(), context.get());
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DrawerNavigation.Presenter object) {
    supertype.injectMembers(object);
  }
}
