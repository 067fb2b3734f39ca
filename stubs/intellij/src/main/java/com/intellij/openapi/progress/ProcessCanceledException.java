// Stand-in for the IntelliJ platform's ProcessCanceledException: a running process was cancelled.
package com.intellij.openapi.progress;

public class ProcessCanceledException extends RuntimeException {
    public ProcessCanceledException() {
    }
}
