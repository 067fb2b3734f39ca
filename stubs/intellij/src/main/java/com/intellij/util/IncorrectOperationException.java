// Stand-in for the IntelliJ platform's IncorrectOperationException: a PSI or model change that cannot be made.
package com.intellij.util;

public class IncorrectOperationException extends RuntimeException {
    public IncorrectOperationException(String message) {
        super(message);
    }

    public IncorrectOperationException(String message, Throwable cause) {
        super(message, cause);
    }
}
