// Stand-in for the IntelliJ platform's Computable: a value computed on demand (e.g. inside a write action).
package com.intellij.openapi.util;

public interface Computable<T> {
    T compute();
}
