// Stand-in for the IntelliJ platform's JavadocOrderRootType: the Javadoc roots of a library.
package com.intellij.openapi.roots;

public class JavadocOrderRootType extends OrderRootType {
    private static final JavadocOrderRootType INSTANCE = new JavadocOrderRootType();

    private JavadocOrderRootType() {
        super("JAVADOC");
    }

    public static OrderRootType getInstance() {
        return INSTANCE;
    }
}
