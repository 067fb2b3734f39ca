// Stand-in for the IntelliJ platform's CompileTask: work run before (or after) a build; false stops the build.
package com.intellij.openapi.compiler;

public interface CompileTask {
    boolean execute(CompileContext context);
}
