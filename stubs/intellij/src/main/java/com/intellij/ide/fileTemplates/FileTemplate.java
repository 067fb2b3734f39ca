// Stand-in for the IntelliJ platform's FileTemplate: a template a new file is made from.
package com.intellij.ide.fileTemplates;

public interface FileTemplate {
}
