// Stand-in for the IntelliJ platform's DumbAwareRunnable: a runnable that may run while indexes are built.
package com.intellij.openapi.project;

public interface DumbAwareRunnable extends Runnable, DumbAware {
}
