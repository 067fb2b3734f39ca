// Stand-in for the IntelliJ platform's CompileContext: the build a compile task runs in.
package com.intellij.openapi.compiler;

public class CompileContext {
    CompileContext() {
    }
}
