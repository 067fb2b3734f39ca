package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation for DeleteGeneratedFileVetoer.
 */
public class DeleteGeneratedFileVetoerImpl extends DeleteGeneratedFileVetoer {

	private ILeanFTLogger logger;
	/**
	 * Vetoes are kept by the file's VirtualFile, so a check with any PsiFile for that VirtualFile
	 * matches. The list allows duplicates, so a veto set twice needs two removals before isVetoed
	 * returns false.
	 */
	private List<VirtualFile> vetoedFiles;

	public DeleteGeneratedFileVetoerImpl() {
		this.logger = Logger.getLogger(DeleteGeneratedFileVetoerImpl.class);
		this.vetoedFiles = new ArrayList<>();
	}

	/**
	 * Set a veto for deleting a file.
	 *
	 * @param file The file for which to set the veto.
	 */
	@Override
	public void setVeto(PsiFile file) {
		logger.traceEntry(file);
		vetoedFiles.add(file.getVirtualFile());
		logger.traceExit();
	}

	/**
	 * Remove a previously set veto for deleting a file.
	 *
	 * @param file The file for which to remove the veto.
	 */
	@Override
	public void removeVeto(PsiFile file) {
		logger.traceEntry(file);
		// Removes only one occurrence. Removing a veto that was never set does nothing.
		vetoedFiles.remove(file.getVirtualFile());
		logger.traceExit();
	}

	/**
	 * Returns whether a file is vetoed for deleting.
	 *
	 * @param file The file for which to check if there's a veto.
	 *
	 * @return true if a veto is currently set for the file, or false otherwise.
	 */
	@Override
	public boolean isVetoed(PsiFile file) {
		logger.traceEntry(file);
		boolean isVetoed = vetoedFiles.contains(file.getVirtualFile());
		logger.traceExit();
		return isVetoed;
	}
}
