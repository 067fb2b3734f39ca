// Stand-in for the IntelliJ platform's Disposable: an object that releases its resources when disposed.
package com.intellij.openapi;

public interface Disposable {
    void dispose();
}
