// Stand-in for the JPS model's JavaResourceRootType: resource and test resource roots.
package org.jetbrains.jps.model.java;

import org.jetbrains.jps.model.module.JpsModuleSourceRootType;

public final class JavaResourceRootType extends JpsModuleSourceRootType<Object> {
    public static final JavaResourceRootType RESOURCE = new JavaResourceRootType(false);
    public static final JavaResourceRootType TEST_RESOURCE = new JavaResourceRootType(true);

    private JavaResourceRootType(boolean forTests) {
        super(forTests);
    }
}
