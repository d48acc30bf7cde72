package com.veltania.exposystems.views;

import com.veltania.exposystems.screens.ReportScreen;
import com.dortero.arch.core.view.BetterViewAnimator;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<ReportView>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 *
 * Injecting {@code @Inject} annotated fields in the superclass
 * Injecting {@code @Inject} annotated fields in the current class
 *
 */
public final class ReportView$$InjectAdapter extends Binding<ReportView> implements MembersInjector<ReportView> {
  /**
   * Members injector for ReportView. It sets mPresenter from the graph, then any injectable fields
   * declared on BetterViewAnimator.
   */
  private Binding<ReportScreen.Presenter> mPresenter;
  private Binding<BetterViewAnimator> supertype;

  public ReportView$$InjectAdapter() {
    // The "members/" key and NOT_SINGLETON mean this binding only fills fields of a view built
    // elsewhere. It never constructs or reuses an instance.
    super(null, "members/com.veltania.exposystems.views.ReportView", NOT_SINGLETON, ReportView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mPresenter = (Binding<ReportScreen.Presenter>) linker.requestBinding("com.veltania.exposystems.screens.ReportScreen$Presenter", ReportView.class, getClass().getClassLoader());
    // The superclass is bound as members only, so its fields are injected through this same graph.
    supertype = (Binding<BetterViewAnimator>) linker.requestBinding("members/com.dortero.arch.core.view.BetterViewAnimator", ReportView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for the current
   * binding and its superclass.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies are reported so the graph can confirm they resolve before injectMembers
    // runs.
    injectMembersBindings.add(mPresenter);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects {@code @Inject} annotated fields in current and super classes
   */
  @Override public void injectMembers(ReportView object) {
    // Own field first, then superclass fields.
    object.mPresenter = mPresenter.get();
    supertype.injectMembers(object);
  }

}
