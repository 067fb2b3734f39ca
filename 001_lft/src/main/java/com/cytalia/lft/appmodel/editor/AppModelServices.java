/*
 * Keeps one IntelliJ document's XML text and an ApplicationModel object in step, converting
 * between them with XmlSerializer in both directions. updateApplicationModelRoot writes a
 * serialized model into the document, and getUpdatedApplicationModelRoot parses the document text
 * back. Both compare against a shared cache of the last root and the last string, so unchanged
 * content is skipped. Conversion failures are recorded in isError and errorMessage instead of
 * being thrown.
 */
package com.cytalia.lft.appmodel.editor;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.CodeGenerationService;
import com.cytalia.lft.xmlSerializer.ApplicationModel;
import com.cytalia.lft.xmlSerializer.XmlSerializer;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Objects;

import javax.xml.bind.JAXBException;

import org.xml.sax.SAXException;

public class AppModelServices {

    private ILeanFTLogger logger = Logger.getLogger(AppModelServices.class);

    private XmlSerializer xmlSerializer;
    private boolean hasDataChanged;
    /**
     * Last root synced in either direction; it is compared with Objects.equals, so the model's
     * equals decides what counts as a change.
     */
    private ApplicationModel lastApplicationModelRoot;
    /**
     * Text matching lastApplicationModelRoot; it becomes null after a failed serialization or a
     * reset, which forces the next read to parse.
     */
    private String lastApplicationModelString;
    private final Project project;
    VirtualFile file;
    /**
     * Cleared only when parsing starts, so a serialization failure stays visible until the next
     * read.
     */
    private boolean isError;
    private String errorMessage;

    public AppModelServices(Project project, VirtualFile file) {

        logger.traceEntry(project, file);

        logger.debug("file path: " + file.getPath());
        this.project = project;
        this.file = file;
        xmlSerializer = new XmlSerializer();

        logger.traceExit();
    }

    public boolean getHasDataChanged() {
        return hasDataChanged;
    }

    public boolean getIsError() {
        return isError;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public ApplicationModel getRoot() {
        return lastApplicationModelRoot;
    }

    public VirtualFile getFile() {
        return file;
    }

    //**********************************************************************************//
    // Public methods

    public void resetLastApplicationModelRootAndString(){
        // With both caches null, the next update writes any non-null root, and the next read
        // parses the document even if its content was seen before.
        logger.traceEntry();
        lastApplicationModelRoot = null;
        lastApplicationModelString = null;
        logger.traceExit();
    }

    public void updateApplicationModelRoot(ApplicationModel applicationModelRoot) {

        logger.traceEntry(applicationModelRoot);

        if (!Objects.equals(lastApplicationModelRoot, applicationModelRoot)){
            final String applicationModelString = getApplicationModelXmlString(applicationModelRoot);
            // IntelliJ requires document edits inside a write action; the XML is built beforehand
            // so serialization runs outside it.
            ApplicationManager.getApplication().runWriteAction(new Runnable() {
                @Override
                public void run() {
                    if (applicationModelString != null)
                        getDocument().setText(applicationModelString);
                    else
                        logger.error("Cannot set null application model string.");
                }
            });
            // The cache is updated even when serialization failed, so that same root is not
            // retried until it changes.
            lastApplicationModelRoot = applicationModelRoot;
            lastApplicationModelString = applicationModelString;
        }

        logger.traceExit();
    }

    public ApplicationModel getUpdatedApplicationModelRoot() {

        logger.traceEntry();

        logger.debug("Setting hasDataChanged to false.");
        // Cleared up front so it is false whenever this call returns null or an equal root.
        hasDataChanged = false;

        ApplicationModel applicationModelRoot = null;

        String applicationModelString = getDocument().getText();
        logger.trace("applicationModelString: " + applicationModelString);
        // Identical text returns null rather than the cached root, so callers get null both when
        // nothing changed and when parsing fails.
        if (!Objects.equals(applicationModelString, lastApplicationModelString)) {
            applicationModelRoot = getApplicationModelRoot(applicationModelString);
            // Text that differs but parses to an equal root is returned with hasDataChanged false,
            // and the caches are left as they were.
            if (!Objects.equals(applicationModelRoot, lastApplicationModelRoot)) {
                logger.debug("Setting hasDataChanged to true");
                hasDataChanged = true;
                lastApplicationModelRoot = applicationModelRoot;
                lastApplicationModelString = applicationModelString;
            }
        }

        logger.traceExit();
        return applicationModelRoot;
    }

    //**********************************************************************************//
    // Private helper methods

    private String getApplicationModelXmlString(ApplicationModel applicationModelRoot) {
        StringWriter stringWriter = new StringWriter();
        try {
            xmlSerializer.serialize(applicationModelRoot, stringWriter);
            return stringWriter.toString();
        }
        catch (JAXBException ex){
            logger.error("Failed to serialize application model root to string", ex);
            handleError(ex);
            return null;
        }
    }

    private ApplicationModel getApplicationModelRoot(String applicationModelString) {
        try {
            resetError();
            StringReader stringReader = new StringReader(applicationModelString);
            return xmlSerializer.deSerialize(stringReader);
        }
        catch (SAXException | JAXBException ex) {
            logger.error("Failed to deserialize string to application model root", ex);
            handleError(ex);
            return null;
        }
    }

    private void resetError() {
        isError = false;
        errorMessage = null;
    }

    private void handleError(Throwable exception){
        isError = true;
        // An exception without a cause still sets isError but leaves an empty message.
        errorMessage = exception.getCause() != null ? exception.getCause().getMessage() : "";
    }


    private Document getDocument() {
        return FileDocumentManager.getInstance().getDocument(file);
    }

    public void generateCodeAsync() {
        logger.traceEntry();

        // Generation runs through the project's CodeGenerationService on the current document;
        // once the project is disposed, the request is only logged.
        if (!project.isDisposed()) {
            CodeGenerationService.getInstance(project).generateCodeAsync(getDocument());
        } else
            logger.info("Code will not be generated since the project is already disposed.");

        logger.traceExit();
    }

    public Project getProject() {
        return project;
    }
    public void saveDocument(){
        FileDocumentManager.getInstance().saveDocument(getDocument());
    }
}
