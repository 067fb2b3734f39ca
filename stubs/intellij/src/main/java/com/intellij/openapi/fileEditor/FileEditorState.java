// Stand-in for the IntelliJ platform's FileEditorState: the saved state of a file editor.
package com.intellij.openapi.fileEditor;

public interface FileEditorState {
    FileEditorState INSTANCE = new FileEditorState() {
    };
}
