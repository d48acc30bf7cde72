// Stands in for Mortar's ViewPresenter (the old scope API, which no registry serves): a presenter of
// an Android view.
package mortar;

import android.view.View;

/**
 * A presenter whose scope is the one the view's context belongs to.
 */
public class ViewPresenter<V extends View> extends Presenter<V> {
    @Override protected MortarScope extractScope(V view) {
        return Mortar.getScope(view.getContext());
    }
}
