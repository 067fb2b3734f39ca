// Stand-in for the JPS model's JpsModuleSourceRootType: the kind of a module source root, with the
// properties type P it carries.
package org.jetbrains.jps.model.module;

public abstract class JpsModuleSourceRootType<P> {
    private final boolean forTests;

    protected JpsModuleSourceRootType(boolean forTests) {
        this.forTests = forTests;
    }

    public boolean isForTests() {
        return forTests;
    }
}
