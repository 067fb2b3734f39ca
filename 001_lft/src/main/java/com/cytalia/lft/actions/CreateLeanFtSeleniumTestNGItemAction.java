/*
 * Concrete New-menu action for a Selenium test case written with TestNG. It fills the hooks of
 * CreateLeanFtTestItemActionBase with a dialog title, the Selenium TestNG template path, a fixed
 * action name and a check for the "SeleniumTestNGModule" type. The base class performs the
 * availability check, the dialog and the file creation.
 */
package com.cytalia.lft.actions;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.ModuleExtensionService;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.IconLoader;
import com.intellij.psi.PsiDirectory;

import org.jetbrains.annotations.NotNull;

public class CreateLeanFtSeleniumTestNGItemAction extends CreateLeanFtTestItemActionBase {

    private ILeanFTLogger logger = Logger.getLogger(CreateLeanFtSeleniumTestNGItemAction.class);

    /**
     * Package-private, so only code in this package can create the action directly.
     */
    CreateLeanFtSeleniumTestNGItemAction() {
        super("LeanFT Selenium TestNG Test Case", "Create a LeanFT Selenium TestNG Test Case.", IconLoader.getIcon("/icons/TestModule_16x16.png"));
    }

    @Override
    protected String getDialogTitle() {

        logger.traceEntry();
        String dialogTitle = "LeanFT Selenium TestNG Test Case";
        logger.traceExit();
        return dialogTitle;
    }

    @Override
    protected String getTestTemplateName() {

        logger.traceEntry();
        // Template under the selenium/testng folder. The base class passes it to FileService to
        // build the class body.
        String testTemplateName = "/selenium/testng/SeleniumTest.ftl";
        logger.traceExit();
        return testTemplateName;
    }

    /**
     * Returns action name.
     * For this class it is "CreateLeanFTSeleniumTestNGTestCase".
     *
     * @param psiDirectory - PSI directory for current project.
     * @param newName - file name.
     * @param templateName - name of template to use.
     * @return action name.
     */
    @NotNull
    @Override
    protected String getActionName(PsiDirectory psiDirectory, @NotNull String newName, String templateName) {

        logger.traceEntry(psiDirectory, newName, templateName);
        String actionName = "CreateLeanFTSeleniumTestNGTestCase";
        logger.traceExit();
        return actionName;
    }

    @Override
    public boolean isCorrespondingToModuleType(Module selectedModule) {

        logger.traceEntry(selectedModule);

        // Only modules that ModuleExtensionService reports as "SeleniumTestNGModule" make this
        // item available.
        boolean result = ModuleExtensionService.getInstance().isCorrespondingToModuleType(selectedModule, "SeleniumTestNGModule");

        logger.traceExit();
        return result;
    }
}
