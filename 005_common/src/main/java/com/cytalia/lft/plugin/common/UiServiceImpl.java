/*
 * Shows the UiService warnings as Eclipse MessageDialog boxes titled with the product name,
 * parented to the active workbench window's shell when there is one. The three license and
 * conflict prompts offer Retry and Cancel with Cancel as the default and return true only when
 * Retry is pressed; the general error prompts offer only an OK button and return nothing.
 */
package com.cytalia.lft.plugin.common;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.UiService;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class UiServiceImpl implements UiService {

	private ILeanFTLogger logger = Logger.getLogger(UiServiceImpl.class);
	
	IWorkbenchWindow window;
	Shell parentShell;
	String[] retryCancelOptions;
	/**
	 * These ids are button indexes into retryCancelOptions and must follow its order: Retry first,
	 * Cancel second.
	 */
	final int retryButtonId = 0;
	final int cancelButtonId = 1;
	
	public UiServiceImpl()
	{
		// The active window can be null, for example when there is no active window or the call is
		// made off the UI thread; the dialog then opens without a parent shell.
		window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		parentShell = window != null ? window.getShell(): null;
		retryCancelOptions = new String[]{Messages.Retry, Messages.Cancel};
	}
	
	@Override
	public void showLaunchServerGeneralErrorMessage() {

		logger.traceEntry();

		String[] options = { Messages.Ok };
		this.showWarningOptionDialog(Messages.LaunchServerGeneralError, options, 0);

		logger.traceExit();
	}

	@Override
	public boolean showConflictingProcessErrorMessage() {

		logger.traceEntry();

		// Any result other than the Retry index, including closing the dialog without pressing a
		// button, gives false.
		int result = this.showWarningOptionDialog(Messages.LaunchEngine_conflictingProcess, this.retryCancelOptions, cancelButtonId);

		boolean continueLaunch = result == retryButtonId;

		logger.traceExit(continueLaunch);
		return continueLaunch;

	}

	@Override
	public boolean showNoDesignLicenseMessage() {

		logger.traceEntry();

		int result = this.showWarningOptionDialog(Messages.NoDesignLicense, this.retryCancelOptions, cancelButtonId);
		
		boolean continueLaunch = result == retryButtonId;
		
		logger.traceExit(continueLaunch);
		return continueLaunch;
	}
	
	@Override
	public boolean showNoValidLicenseMessage() {

		logger.traceEntry();

		String currentOS = new OsRecognizerImpl().recognizeOs();

		// Picks the message by comparing the recognized OS name with "Windows"; any other value
		// gets the Linux and Mac text.
		String message = "Windows".equals(currentOS) ? Messages.NoValidLicense : Messages.NoValidLicenseLinuxMac;

		int result = this.showWarningOptionDialog(message, this.retryCancelOptions, cancelButtonId);

		boolean continueLaunch = result == retryButtonId;

		logger.traceExit(continueLaunch);
		return continueLaunch;		

	}
	
	public void showLaunchLeanFtGeneralErrorMessage() {
		logger.traceEntry();
		

		String[] options = {Messages.Ok};
		this.showWarningOptionDialog(Messages.LaunchLeanFtGeneralError, options, 0);
		
		logger.traceExit();
	}

	/**
	 * Blocks until the dialog closes and returns the index of the button pressed in options.
	 */
	private int showWarningOptionDialog(String message, String[] options, int defaultOptionIndex)
	{
		MessageDialog dialog = new MessageDialog(parentShell, Messages.ProductName, null,
				message,
			    MessageDialog.WARNING, options, defaultOptionIndex);
		
		return dialog.open();		
	}



}
