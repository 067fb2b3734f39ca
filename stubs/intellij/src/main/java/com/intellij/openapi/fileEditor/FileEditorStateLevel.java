// Stand-in for the IntelliJ platform's FileEditorStateLevel: how much of an editor's state is asked for.
package com.intellij.openapi.fileEditor;

public enum FileEditorStateLevel {
}
