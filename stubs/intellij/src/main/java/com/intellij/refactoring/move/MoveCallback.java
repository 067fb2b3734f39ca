// Stand-in for the IntelliJ platform's MoveCallback: told when a move refactoring has completed.
package com.intellij.refactoring.move;

public interface MoveCallback {
    void refactoringCompleted();
}
