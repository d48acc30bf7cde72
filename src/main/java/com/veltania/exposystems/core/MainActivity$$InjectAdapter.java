/*
 * Members injector that sets MainActivity's two @Inject fields from graph bindings. attach looks
 * up the ActionBarOwner and FlowController bindings, getDependencies reports them as members
 * dependencies, and injectMembers assigns their values.
 */
package com.veltania.exposystems.core;

import com.veltania.exposystems.core.navigation.FlowController;
import com.dortero.arch.core.android.ActionBarOwner;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills MainActivity's fields. The provide key is null because the graph never constructs
 * MainActivity; ArchApplication.inject only injects into it.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements MembersInjector<MainActivity> {
  private Binding<ActionBarOwner> mActionBarOwner;
  private Binding<FlowController> mFlowController;

  public MainActivity$$InjectAdapter() {
    super(null, "members/com.veltania.exposystems.core.MainActivity", false, MainActivity.class);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Keys are the fully qualified names of the types these fields declare.
    mActionBarOwner = (Binding<ActionBarOwner>) linker.requestBinding("com.dortero.arch.core.android.ActionBarOwner", MainActivity.class, getClass().getClassLoader());
    mFlowController = (Binding<FlowController>) linker.requestBinding("com.veltania.exposystems.core.navigation.FlowController", MainActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Reported as members dependencies because they fill fields rather than constructor
    // parameters.
    injectMembersBindings.add(mActionBarOwner);
    injectMembersBindings.add(mFlowController);
  }

  @Override
  public void injectMembers(MainActivity object) {
    // Assigns the fields directly, which works because they are package-private and this class
    // shares MainActivity's package.
    object.mActionBarOwner = mActionBarOwner.get();
    object.mFlowController = mFlowController.get();
  }

}
