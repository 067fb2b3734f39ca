/*
 * Shows warning dialogs for engine launch and licensing failures, with texts from the messages
 * resource bundle and the product name as the title. Every dialog goes through
 * showWarningOptionDialog. The boolean methods report true only when the user picks Retry, the
 * first option.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.osHelpers.OsRecognizerImpl;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.UiService;

import java.util.ResourceBundle;

import javax.swing.JOptionPane;

public class UiServiceImpl implements UiService
{
    private ILeanFTLogger logger = Logger.getLogger(UiServiceImpl.class);

    /**
     * Loaded once in the constructor, which throws MissingResourceException if the bundle or one
     * of its keys is missing.
     */
    ResourceBundle messages;

    /**
     * Button labels in Retry, Cancel order, so index 0 is Retry and matches retryButtonId.
     */
    Object[] retryCancelOptions;
    final int retryButtonId = 0;
    String productName;

    public UiServiceImpl()
    {
        this.messages = ResourceBundle.getBundle("messages");
        this.retryCancelOptions = new Object[] { messages.getString("Retry"), messages.getString("Cancel") };
        this.productName = messages.getString("ProductName");
    }

    @Override
    @SuppressWarnings("unused")
    public void showLaunchServerGeneralErrorMessage()
    {
        logger.traceEntry();

        // show message
        String message = messages.getString("LaunchServerGeneralError");
        Object[] options = new Object[] { messages.getString("Ok")};
        showWarningOptionDialog(message, options, 0);

        logger.traceExit();
    }

    @Override
    @SuppressWarnings("unused")
    public boolean showConflictingProcessErrorMessage()
    {
        logger.traceEntry();

        // show message
        String message = messages.getString("LaunchEngine_conflictingProcess");
        // Retry is preselected here, while the two license dialogs preselect Cancel.
        boolean retry = showWarningOptionDialog(message, retryCancelOptions, retryButtonId)  == retryButtonId;

        logger.traceExit(new Object[] { retry });
        return retry;
    }

    @Override
    @SuppressWarnings("unused")
    public boolean showNoDesignLicenseMessage()
    {
        logger.traceEntry();

        // show message
        String message = messages.getString("NoDesignLicense");
        // initialValue 1 preselects Cancel; closing the dialog returns JOptionPane.CLOSED_OPTION
        // (-1), which also counts as not retrying.
        boolean retry = showWarningOptionDialog(message, retryCancelOptions, 1) == retryButtonId;

        logger.traceExit(new Object[] { retry });
        return retry;
    }

    @Override
    @SuppressWarnings("unused")
    public boolean showNoValidLicenseMessage()
    {
        logger.traceEntry();

        // show message
        String message = "Windows".equals(new OsRecognizerImpl().recognizeOs()) ? messages.getString("NoValidLicense") : messages.getString("NoValidLicenseLinuxMac");
        // The message above uses the Windows text only when the OS recognizer returns exactly
        // "Windows"; any other result gets the Linux/Mac text.
        boolean retry = showWarningOptionDialog(message, retryCancelOptions, 1) == retryButtonId;

        logger.traceExit(new Object[] { retry });
        return retry;
    }

    @Override
    public void showLaunchLeanFtGeneralErrorMessage()
    {
        logger.traceEntry();

        // show message
        String message = messages.getString("LaunchLeanFtGeneralError");
        Object[] options = new Object[] { messages.getString("Ok") };
        showWarningOptionDialog(message, options, 0);

        logger.traceExit();
    }

    /**
     * Shows a warning message options dialog.
     *
     * @param message Message for the dialog.
     * @param options Button options list.
     * @param initialValue Initial selected option.
     * @return dialog result
     */
    private int showWarningOptionDialog(String message, Object[] options, int initialValue)
    {
        // A null parent centres the dialog on screen rather than over an IDE window; the call
        // blocks until dismissed and returns the chosen option's index or CLOSED_OPTION, and
        // initialValue must be a valid index into options.
        return JOptionPane.showOptionDialog(null,
                                            message,
                                            productName,
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.WARNING_MESSAGE,
                                            null,
                                            options,
                                            options[initialValue]);
    }
}
