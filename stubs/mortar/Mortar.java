// Stands in for Mortar's Mortar class (the old scope API, which no registry serves): creates the
// root scope and finds the scope of a Context through the Context's system services.
package mortar;

import android.content.Context;

import dagger.ObjectGraph;

/**
 * Entry points to the scopes: a context belongs to the scope that its getSystemService answers
 * for the scope service name.
 */
public final class Mortar {
    private static final String MORTAR_SCOPE_SERVICE = "mortar_scope";

    private Mortar() {
    }

    /**
     * @param validate accepted for the callers' sake; the graph is not validated.
     */
    public static MortarScope createRootScope(boolean validate, ObjectGraph graph) {
        return new MortarScope("Root", null, graph);
    }

    public static boolean isScopeSystemService(String name) {
        return MORTAR_SCOPE_SERVICE.equals(name);
    }

    public static MortarScope getScope(Context context) {
        return (MortarScope) context.getSystemService(MORTAR_SCOPE_SERVICE);
    }

    /**
     * Injects the object from the graph of the scope the context belongs to.
     */
    public static void inject(Context context, Object object) {
        getScope(context).getObjectGraph().inject(object);
    }

    /**
     * @return the live child of the parent scope named by the blueprint, or a new one whose graph
     * is the parent's graph plus the blueprint's module.
     */
    public static MortarActivityScope requireActivityScope(MortarScope parentScope, Blueprint blueprint) {
        String name = blueprint.getMortarScopeName();
        MortarScope child = parentScope.mChildren.get(name);
        if (child == null) {
            child = new MortarActivityScope(name, parentScope,
                    parentScope.getObjectGraph().plus(blueprint.getDaggerModule()));
            parentScope.mChildren.put(name, child);
        }
        return (MortarActivityScope) child;
    }
}
