/*
 * Contract for a designer hosted in a file editor tab, with selection, save, close and rename
 * hooks; it is disposable.
 */
package com.cytalia.lft.appmodel.editor;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface AppModelEditor extends Disposable {

	JComponent getPanel();

	void selectNotify();

	void deselectNotify();

	boolean isModified();

	void updateData();

	void beforeSave();

	void beforeClose();

	void updateClassName();
}
