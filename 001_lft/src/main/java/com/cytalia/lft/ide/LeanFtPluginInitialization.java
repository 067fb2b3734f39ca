/*
 * Wires code generation into each opened project. At startup it adds a compile task that
 * regenerates all of the project's code before every build. It also adds a file listener that
 * reacts only to app-model files inside the project's source roots: deleting one removes its
 * generated file, and creating one starts generation from its document in the background. The
 * build path runs generation synchronously so compilation sees the result, while file creation
 * does not wait.
 */
package com.cytalia.lft.ide;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.AppModelProjectService;
import com.cytalia.lft.services.CodeGenerationService;
import com.cytalia.lft.services.ProjectService;
import com.cytalia.lft.services.VirtualFileExtensionService;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.compiler.CompileContext;
import com.intellij.openapi.compiler.CompileTask;
import com.intellij.openapi.compiler.CompilerManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.startup.StartupActivity;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileAdapter;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileManager;

import org.jetbrains.annotations.NotNull;

public class LeanFtPluginInitialization implements StartupActivity {
    private ILeanFTLogger logger = Logger.getLogger(LeanFtPluginInitialization.class);

    @Override
    public void runActivity(@NotNull final Project activeProject) {
        logger.traceEntry(activeProject);
        CompilerManager compilerManager = CompilerManager.getInstance(activeProject);

        compilerManager.addBeforeTask(new CompileTask() {
            @Override
            public boolean execute(CompileContext compileContext) {
                final Application application = ApplicationManager.getApplication();

                // invokeAndWait blocks the compile thread until generation finishes on the event
                // dispatch thread, using the application's default modality state.
                application.invokeAndWait(new Runnable() {
                    public void run() {
                        CodeGenerationService.getInstance(activeProject).generateCodeInProject();
                    }
                }, application.getDefaultModalityState());

                // Returning true lets the build continue; false would cancel it.
                return true;
            }
        });

        // This listener is registered on the application-wide VirtualFileManager and removed when
        // the project is disposed. Each handler still checks isDisposed first.
        VirtualFileManager.getInstance().addVirtualFileListener(new VirtualFileAdapter() {

            @Override
            public void beforeFileDeletion(@NotNull VirtualFileEvent event) {
                logger.traceEntry(event);

                if (!activeProject.isDisposed()) {
                    VirtualFile file = event.getFile();

                    // The listener receives events for files of any project, so both checks are
                    // needed: the file must be an app model and lie under one of this project's
                    // source roots.
                    if (VirtualFileExtensionService.getInstance().isAppModel(file) && ProjectService.getInstance(activeProject).isSourceRootDescendant(file)) {
                        logger.debug("AppModel file is removed: " + file.getName());
                        AppModelProjectService.getInstance(activeProject).removeCorrespondingGeneratedFile(file);
                    }
                }

                logger.traceExit();
            }

            @Override
            public void fileCreated(@NotNull VirtualFileEvent event) {
                logger.traceEntry(event);

                if (!activeProject.isDisposed()) {
                    VirtualFile file = event.getFile();

                    if (VirtualFileExtensionService.getInstance().isAppModel(file) && ProjectService.getInstance(activeProject).isSourceRootDescendant(file)) {
                        logger.debug("AppModel file is created: " + file.getName());
                        // Unlike the compile task, generation here is asynchronous, so file
                        // creation is not held up.
                        CodeGenerationService.getInstance(activeProject).generateCodeAsync(VirtualFileExtensionService.getInstance().getDocument(file));
                    }
                }

                logger.traceExit();
            }
        }, activeProject);
        logger.traceExit();
    }
}
