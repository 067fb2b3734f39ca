// Stand-in for the IntelliJ platform's FileEditorLocation: a place in a file editor.
package com.intellij.openapi.fileEditor;

public interface FileEditorLocation {
}
