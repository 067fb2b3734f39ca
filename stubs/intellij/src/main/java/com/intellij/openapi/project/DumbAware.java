// Stand-in for the IntelliJ platform's DumbAware: marks work that may run while indexes are built.
package com.intellij.openapi.project;

public interface DumbAware {
}
