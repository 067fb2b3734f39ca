// Stand-in for the JPS model's JpsJavaExtensionService: creates Java source root properties.
package org.jetbrains.jps.model.java;

public class JpsJavaExtensionService {
    private static final JpsJavaExtensionService INSTANCE = new JpsJavaExtensionService();

    public static JpsJavaExtensionService getInstance() {
        return INSTANCE;
    }

    public JavaSourceRootProperties createSourceRootProperties(String packagePrefix, boolean isGenerated) {
        return new JavaSourceRootProperties(packagePrefix, isGenerated);
    }
}
