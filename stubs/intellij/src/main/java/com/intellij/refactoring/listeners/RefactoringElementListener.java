// Stand-in for the IntelliJ platform's RefactoringElementListener: what a rename hands to the post-rename callback.
package com.intellij.refactoring.listeners;

public interface RefactoringElementListener {
}
