// Stand-in for the IntelliJ platform's FileEditorPolicy: where a provider's editor goes beside the default text editor.
package com.intellij.openapi.fileEditor;

public enum FileEditorPolicy {
    PLACE_BEFORE_DEFAULT_EDITOR
}
