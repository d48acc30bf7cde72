// Stands in for Mortar's Blueprint (the old scope API, which no registry serves): names a scope and
// gives the Dagger module that its graph adds to the parent's.
package mortar;

/**
 * Describes a {@link MortarScope}: its name and the module added to the parent scope's graph.
 */
public interface Blueprint {
    String getMortarScopeName();

    Object getDaggerModule();
}
