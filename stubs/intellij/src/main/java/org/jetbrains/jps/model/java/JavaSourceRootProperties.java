// Stand-in for the JPS model's JavaSourceRootProperties: a Java source root's package prefix and
// whether it holds generated sources.
package org.jetbrains.jps.model.java;

public class JavaSourceRootProperties {
    private final String packagePrefix;
    private final boolean forGeneratedSources;

    public JavaSourceRootProperties(String packagePrefix, boolean forGeneratedSources) {
        this.packagePrefix = packagePrefix;
        this.forGeneratedSources = forGeneratedSources;
    }

    public String getPackagePrefix() {
        return packagePrefix;
    }

    public boolean isForGeneratedSources() {
        return forGeneratedSources;
    }
}
