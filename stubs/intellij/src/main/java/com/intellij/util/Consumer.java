// Stand-in for the IntelliJ platform's Consumer: a callback that receives one value.
package com.intellij.util;

public interface Consumer<T> {
    void consume(T t);
}
