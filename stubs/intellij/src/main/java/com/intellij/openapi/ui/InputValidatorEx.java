// Stand-in for the IntelliJ platform's InputValidatorEx: an input validator that also explains a refusal.
package com.intellij.openapi.ui;

public interface InputValidatorEx extends InputValidator {
    String getErrorText(String inputString);
}
