// Stand-in for the IntelliJ platform's InvalidDataException: stored settings or model data could not be read.
package com.intellij.openapi.util;

public class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }
}
