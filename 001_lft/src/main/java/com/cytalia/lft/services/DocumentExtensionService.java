package com.cytalia.lft.services;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.editor.Document;

/**
 * Provides IntelliJ Document extensions.
 */
public abstract class DocumentExtensionService {
	/**
	 * Application-level service, not per project, so one instance serves every open project.
	 */
	public static DocumentExtensionService getInstance() {
		return ServiceManager.getService(DocumentExtensionService.class);
	}

	/**
	 * Returns whether the given Document is an AppModel.
	 *
	 * @param document the Document to check.
	 *
	 * @return true if the file corresponding to the given Document
	 * is an AppModel, or false if it isn't
	 */
	public abstract boolean isAppModel(Document document);
}
