// Stand-in for the IntelliJ platform's InputValidator: checks what is typed in an input dialog.
package com.intellij.openapi.ui;

public interface InputValidator {
    boolean checkInput(String inputString);

    boolean canClose(String inputString);
}
