// Stand-in for the IntelliJ platform's OrderRootType: a kind of library root (its name is the .iml tag).
package com.intellij.openapi.roots;

public class OrderRootType {
    public static final OrderRootType CLASSES = new OrderRootType("CLASSES");
    private final String name;

    protected OrderRootType(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }
}
