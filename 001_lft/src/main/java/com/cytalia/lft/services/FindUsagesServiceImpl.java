/*
 * Runs a usage search supplied by the caller on a background thread, under a modal progress dialog
 * the user can cancel, and waits for indices through smart mode. The worker runnable stores its
 * result or its kind of failure in Ref holders. The calling thread reads those holders only after
 * runProcessWithProgressSynchronously returns, and it turns the known failure cases into dialogs
 * or notifications. A null return means the search did not give a usable result.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.lang.Language;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.DumbService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Ref;
import com.intellij.refactoring.BaseRefactoringProcessor;
import com.intellij.refactoring.RefactoringBundle;
import com.intellij.usageView.UsageInfo;

public class FindUsagesServiceImpl extends FindUsagesService {
    private ILeanFTLogger logger;
    private Project project;

    /**
     * The stored project is used for the smart-mode read action, for the progress dialog and for
     * every error dialog or notification shown below.
     */
    private FindUsagesServiceImpl(Project project) {
        this.logger = Logger.getLogger(FindUsagesServiceImpl.class);
        logger.traceEntry(project);
        this.project = project;
        logger.traceExit();
    }

    /**
     * Runs the given usage search in smart mode under a modal progress dialog.
     *
     * @param computable the search producing the usages.
     * @return the usages found, or null if the search could not be completed.
     */
    @Override
    public UsageInfo[] findUsages(final Computable<UsageInfo[]> computable) {
        logger.traceEntry(computable);
        // Each Ref stays null unless the worker sets it, so the isNull checks after the run show
        // which outcome, if any, happened.
        final Ref<UsageInfo[]> refUsages = new Ref<UsageInfo[]>();
        final Ref<Language> refErrorLanguage = new Ref<Language>();
        final Ref<Boolean> refProcessCanceled = new Ref<Boolean>();
        final Ref<Boolean> anyException = new Ref<Boolean>();
        final Runnable findUsagesRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // runReadActionInSmartMode waits until indexing has finished and then runs the
                    // search inside a read action.
                    refUsages.set(DumbService.getInstance(project).runReadActionInSmartMode(new Computable<UsageInfo[]>() {
                        @Override
                        public UsageInfo[] compute() {
                            return computable.compute();
                        }
                    }));
                }
                catch (BaseRefactoringProcessor.UnknownReferenceTypeException e) {
                    refErrorLanguage.set(e.getElementLanguage());
                    logger.error(e);
                }
                catch (ProcessCanceledException e) {
                    refProcessCanceled.set(Boolean.TRUE);
                    logger.error(e);
                }
                catch (Throwable e) {
                    anyException.set(Boolean.TRUE);
                    logger.error(e);
                }
            }
        };

        // This call blocks until the worker ends. It returns false if the user cancelled the
        // dialog, and in that case the checks below are skipped and refUsages is returned as it
        // stands.
        final boolean success = ProgressManager.getInstance().runProcessWithProgressSynchronously(
                findUsagesRunnable,
                RefactoringBundle.message("progress.text"),
                true,
                project);
        if (success) {
            if (!refErrorLanguage.isNull()) {
                //noinspection UnresolvedPluginConfigReference
                Messages.showErrorDialog(
                    project,
                    RefactoringBundle.message(
                        "unsupported.refs.found",
                        refErrorLanguage.get().getDisplayName()
                ), RefactoringBundle.message("error.title"));
                logger.traceExit();
                return null;
            }
            // Even after the search finishes, a project that is in dumb mode gets a notification
            // and null instead of the usages that were found.
            if (DumbService.isDumb(project)) {
                DumbService.getInstance(project).showDumbModeNotification("Refactoring is not available until indices are ready");
                logger.traceExit();
                return null;
            }
            // A ProcessCanceledException thrown inside the search is reported to the user as index
            // corruption and leads to a null result.
            if (!refProcessCanceled.isNull()) {
                //noinspection UnresolvedPluginConfigReference
                Messages.showErrorDialog(
                        project,
                        "Index corruption detected. Please retry the refactoring - indexes will be rebuilt automatically",
                        RefactoringBundle.message("error.title")
                );
                logger.traceExit();
                return null;
            }
        }
        logger.traceExit();
        return refUsages.get();
    }
}
