/*
 * A file editor that adds data-sync, save and close hooks and lets callers fire property-change
 * events.
 */
package com.cytalia.lft.appmodel.editor;

import com.intellij.openapi.fileEditor.FileEditor;

public interface AppModelFileEditor extends FileEditor {

	void updateData();

	void beforeSave();

	void beforeClose();

	void firePropertyChange(String propertyName, Object oldValue, Object newValue);
}
