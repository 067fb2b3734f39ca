/*
 * Turns tsrx application model documents into Java source files. generateCode parses the document
 * text as XML into an ApplicationModel, builds Java code for it in the model file's package, and
 * hands that code to AppModelProjectService, all inside one write action. generateCodeAsync defers
 * this work to the UI thread. generateCodeInProject walks every content source root, notifies
 * listeners of each file, and generates code for each tsrx file it finds. Listeners are kept in
 * one event dispatcher.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.FilenameUtils;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.xmlSerializer.ApplicationModel;
import com.cytalia.lft.xmlSerializer.XmlSerializer;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleUtilCore;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileVisitor;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFile;
import com.intellij.util.EventDispatcher;

import java.io.IOException;
import java.io.StringReader;

import org.jetbrains.annotations.NotNull;

public class CodeGenerationServiceImpl extends CodeGenerationService {
    private ILeanFTLogger logger = Logger.getLogger(CodeGenerationServiceImpl.class);
    private Project project;
    /**
     * Listeners registered here receive beforeCodeGeneration only from generateCodeInProject.
     */
    private final EventDispatcher<CodeGenerationListener> dispatcher = EventDispatcher.create(CodeGenerationListener.class);

    /**
     * Stores the project every operation works in; ProjectService and AppModelProjectService are
     * looked up on each call.
     */
    private CodeGenerationServiceImpl(Project project) {
        this.project = project;
    }

    @Override
    public PsiFile generateCode(Document document) throws IOException {
        logger.traceEntry(document);

        // A null class name gives the generated class the model file's base name.
        PsiFile generatedFile = generateCode(document, null);

        logger.traceExit();

        return generatedFile;
    }

    @Override
    public void generateCodeAsync(final Document document) {
        logger.traceEntry(document);

        final Application app = ApplicationManager.getApplication();

        // Returns at once. A pooled thread reads the default modality state, then schedules the
        // work on the UI thread with that state, where it runs inside a write action. Failures are
        // only logged, so callers get neither a result nor an error.
        app.executeOnPooledThread(new Runnable() {
            @Override
            public void run() {
                final ModalityState _defaultModalityState = app.getDefaultModalityState();

                app.invokeLater(new Runnable() {
                    public void run() {
                        app.runWriteAction(new Runnable() {
                            public void run() {
                                logger.trace("begin code generation async write runnable.");

                                try {
                                    generateCode(document);
                                }
                                catch (Throwable e) {
                                    logger.error("Failed to generate application model java file. " + e.getMessage());
                                }

                                logger.trace("end code generation async write runnable.");
                            }
                        });
                    }
                }, _defaultModalityState);
            }
        });

        logger.traceExit();
    }

    @Override
    public PsiFile generateCode(final Document document, final String className) throws IOException {
        logger.traceEntry(document, className);

        if (project.isDisposed()) {
            logger.info("Code will not be generated since the project is already disposed.");
            logger.traceExit();

            return null;
        }

        Application app = ApplicationManager.getApplication();
        // Every step below touches PSI or files, so the whole computation is handed to
        // runWriteAction, which runs it and returns its PsiFile result.
        Computable<PsiFile> runnable = new Computable<PsiFile>() {
            public PsiFile compute() {
                logger.traceEntry();

                PsiFile generatedFile = null;

                // if a file is not in a source folder (i.e. in a resource folder or a content folder)
                // then supress the generation of the corresponding java file

                ProjectService projectService = ProjectService.getInstance(project);
                VirtualFile vf = FileDocumentManager.getInstance().getFile(document);

                if (!projectService.isSourceRootDescendant(vf)) {
                    logger.info("File cannot be generated for an appModel located outside of a source folder.");
                    logger.traceExit();
                    return null;
                }

                try {
                    XmlSerializer xmlSerializer = new XmlSerializer();
                    // The model is read from the document's current text, so unsaved edits are
                    // included.
                    StringReader reader = new StringReader(document.getText());
                    ApplicationModel appModel = xmlSerializer.deSerialize(reader);

                    PsiDocumentManager psiDocMgr = PsiDocumentManager.getInstance(project);

                    PsiFile psiFile = psiDocMgr.getPsiFile(document);

                    if (psiFile == null) {
                        logger.error("Psi file is null.");
                        logger.traceExit();
                        return null;
                    }

                    // Strips only the extension, so Login.tsrx gives Login.
                    String generatedFileName = FilenameUtils.removeExtension(psiFile.getName());

                    // The Java file is named after the class it declares. For example, Login.tsrx
                    // with "Page" gives Page.java declaring class Page.
                    String generatedClassName = className != null ? className : generatedFileName;
                    String packageName = "";
                    PsiDirectory directory = psiFile.getParent();

                    // Without a parent directory the package stays empty, so the code goes to the
                    // default package at the root of the appmodels folder.
                    if (directory != null) {
                        packageName = PsiExtensionService.getInstance().getPackageName(directory);
                    }
                    else {
                        logger.error("Parent not found.");
                    }

                    String generatedCode = ApplicationModelCodeGenerator.generateCodeForApplicationModel(appModel, packageName, generatedClassName, true);

                    // normalize line endings to LF
                    generatedCode = generatedCode.replace("\r\n", "\n");

                    // The normalization above matters because platform documents accept only \n
                    // line separators, and this code reaches Document.setText. The module of the
                    // model file decides which appmodels folder receives the result.
                    Module module = ModuleUtilCore.findModuleForPsiElement(psiFile);
                    AppModelProjectService appModelProjectManager = AppModelProjectService.getInstance(project);

                    generatedFile = appModelProjectManager.updateOrCreateGeneratedFileAndHierarchy(module, packageName, generatedClassName, generatedCode);
                }
                catch (Throwable ex) {
                    logger.error(ex.toString() + ", " + ex.getMessage());
                }

                logger.traceExit();

                return generatedFile;
            }
        };

        // Runs the computation synchronously and returns what it computed, possibly null.
        PsiFile generatedFile = app.runWriteAction(runnable);

        logger.traceExit();

        return generatedFile;
    }

    @Override
    public void generateCodeInProject() {
        logger.traceEntry();

        Application app = ApplicationManager.getApplication();

        Runnable runnable = new Runnable() {
            public void run() {
                logger.traceEntry();

                try {
                    ProjectRootManager projectRootManager = ProjectRootManager.getInstance(project);
                    // Only the source roots of the project's content are walked; a root may itself
                    // be a file, which the else branch handles.
                    VirtualFile[] virtualFiles = projectRootManager.getContentSourceRoots();

                    for( final VirtualFile vf : virtualFiles ) {
                        if (vf.isDirectory()) {
                            // An empty option array requests the default visiting behaviour.
                            final VirtualFileVisitor visitor = new VirtualFileVisitor(new VirtualFileVisitor.Option[0]) {
                                public boolean visitFile(@NotNull VirtualFile file) {
                                    try {
                                        // Listeners hear about every file, tsrx or not, and
                                        // generateCodeForAppModelFile then filters by extension.
                                        // An IOException ends only this file's handling, and
                                        // returning true lets the walk go on.
                                        if (!file.isDirectory()) {
                                            CodeGenerationEvent event = new CodeGenerationEvent(this, file);
                                            dispatcher.getMulticaster().beforeCodeGeneration(event);
                                            generateCodeForAppModelFile(file);
                                        }
                                    }
                                    catch (IOException e) {
                                        logger.error(e);
                                    }

                                    return true;
                                }
                            };

                            VfsUtilCore.visitChildrenRecursively(vf, visitor);
                        }
                        else {
                            // A root that is a file is generated without a beforeCodeGeneration
                            // event.
                            generateCodeForAppModelFile(vf);
                        }
                    }
                }
                catch (Throwable e) {
                    logger.error(e.toString());
                }

                logger.traceExit();
            }
        };

        // The whole walk runs in one write action, and each generateCode call opens its own write
        // action inside it.
        app.runWriteAction(runnable);

        logger.traceExit();
    }

    @Override
    public void addCodeGenerationListener(CodeGenerationListener codeGenerationListener) {
        dispatcher.addListener(codeGenerationListener);
    }

    @Override
    public void removeCodeGenerationListener(CodeGenerationListener codeGenerationListener) {
        dispatcher.removeListener(codeGenerationListener);
    }

    private void generateCodeForAppModelFile(VirtualFile file) throws IOException {
        logger.traceEntry(file);

        // The extension check is case-sensitive, so only files ending exactly in .tsrx are
        // generated.
        if ("tsrx".equals(file.getExtension())) {
            // A null document is logged and the file is skipped.
            Document document = FileDocumentManager.getInstance().getDocument(file);
            if (document != null) {
                generateCode(document);
            }
            else {
                logger.error("Document is null.");
            }
        }

        logger.traceExit();
    }
}
