/*
 * Shows the application-model designer as an IDE file editor tab named "Designer", wrapping the
 * designer's panel in its own. The constructor builds the designer from AppModelServices and wires
 * it to IDE events. Document saves and file closes call beforeSave and beforeClose on a modified
 * designer, and losing focus in an app-model document starts code generation. Reactivating the IDE
 * window refreshes the file and reselects the designer, and renames update the class name. Each
 * listener is tied to this editor's lifetime, through Disposer or through removal in dispose.
 * Property changes reach listeners later, on the UI thread.
 */
package com.cytalia.lft.appmodel.editor;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.ide.RenameEvent;
import com.cytalia.lft.ide.RenameListener;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.services.AppModelProjectService;
import com.cytalia.lft.services.CodeGenerationEvent;
import com.cytalia.lft.services.CodeGenerationListener;
import com.cytalia.lft.services.CodeGenerationService;
import com.cytalia.lft.services.DocumentExtensionService;
import com.cytalia.lft.services.VirtualFileExtensionService;
import com.intellij.AppTopics;
import com.intellij.codeHighlighting.BackgroundEditorHighlighter;
import com.intellij.ide.structureView.StructureViewBuilder;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.editor.event.EditorEventMulticaster;
import com.intellij.openapi.editor.ex.EditorEventMulticasterEx;
import com.intellij.openapi.editor.ex.FocusChangeListener;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.FileDocumentManagerAdapter;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorLocation;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.fileEditor.FileEditorState;
import com.intellij.openapi.fileEditor.FileEditorStateLevel;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.wm.WindowManager;
import com.intellij.openapi.wm.impl.IdeFrameImpl;
import com.intellij.util.EventDispatcher;
import com.intellij.util.messages.MessageBusConnection;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AppModelFileEditorImpl implements AppModelFileEditor, CodeGenerationListener, RenameListener {

    private final ILeanFTLogger logger = Logger.getLogger(AppModelFileEditorImpl.class);
    /**
     * Component handed to the IDE through getComponent; it holds the designer's panel, which
     * dispose removes again.
     */
    private final JPanel panel = new JPanel(new BorderLayout());
    /**
     * Used only as the focus target when no designer exists, such as after a failed setup or after
     * dispose.
     */
    private final JPanel errorPanel = new JPanel(new BorderLayout());
    private final VirtualFile virtualFile;
    private final Project project;
    /**
     * Null until construction succeeds, and null again after dispose; every delegating method
     * checks it first.
     */
    private AppModelEditor appModelEditor;
    private IdeFrameImpl ideFrame;
    /**
     * Kept so dispose can remove exactly the listener that was added to the frame.
     */
    private WindowAdapter windowAdapter;
	/**
	 * Holds the listeners added through addPropertyChangeListener; firePropertyChange reaches all
	 * of them through the multicaster.
	 */
	private final EventDispatcher<PropertyChangeListener> dispatcher = EventDispatcher.create(PropertyChangeListener.class);

    /**
     * @param file     Virtual file
     * @param project  The IDE project this object is bound to
     */
    public AppModelFileEditorImpl(final Project project, VirtualFile file) {
        logger.traceEntry(project, file);

        virtualFile = file;
        this.project = project;

        // Any exception during setup is logged and swallowed, and only the steps before it stay
        // wired. If AppModelServices fails, the panel stays empty and appModelEditor stays null.
        try {
        	AppModelServices appModelServices = new AppModelServices(project, virtualFile);
			appModelEditor = new AppModelEditorImpl(appModelServices, this);
			panel.add(appModelEditor.getPanel());

			// The designer is disposed together with this editor.
			Disposer.register(this, appModelEditor);

	        MessageBusConnection connection = project.getMessageBus().connect();
	        // Disconnected when this editor is disposed.
	        Disposer.register(this, connection);
	        connection.subscribe(AppTopics.FILE_DOCUMENT_SYNC, new FileDocumentManagerAdapter() {
	            @Override
	            public void  beforeDocumentSaving(@NotNull Document document) {
	                logger.traceEntry(document);

	                // Acts on whichever designer is selected for the saved document's file, which
	                // need not be this instance; unmodified designers are skipped.
	                AppModelFileEditor editor = getAppModelEditor(FileDocumentManager.getInstance().getFile(document));
	                if (editor != null && editor.isModified()) {
	                    editor.beforeSave();
	                }

	                logger.traceExit();
	            }
	        });

	        connection.subscribe(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER, new FileEditorManagerListener.Before.Adapter() {
	            @Override
	            public void beforeFileClosed(@NotNull FileEditorManager source, @NotNull VirtualFile file) {
	                logger.traceEntry(source, file);

	                // Uses the same lookup as on save; beforeClose runs only for a modified
	                // designer.
	                AppModelFileEditor editor = getAppModelEditor(file);
	                if (editor != null) {
	                    if (editor.isModified()) {
	                        editor.beforeClose();
	                    }
	                }

	                logger.traceExit();
	            }
	        });

	        //connect the focus changed event for the editor here to detect
	        //if we need to update the OR
	        EditorEventMulticaster eventMulticaster = EditorFactory.getInstance().getEventMulticaster();
	        ((EditorEventMulticasterEx) eventMulticaster).addFocusChangeListner(new FocusChangeListener() {
	            @Override
	            public void focusGained(Editor editor) {}

	            @Override
	            public void focusLost(Editor editor) {
	                // This listener hears focus loss from every editor in the application, not
	                // just this one, and it was registered with this editor as parent so it is
	                // removed on dispose.
	                logger.traceEntry(editor);
	                Document document = editor.getDocument();

	                // Only app-model documents start generation, which runs asynchronously, so
	                // focusLost returns at once.
	                if (DocumentExtensionService.getInstance().isAppModel(document)) {
	                    CodeGenerationService.getInstance(project).generateCodeAsync(document);
	                }
	                logger.traceExit();
	            }
	        }, this);

	        // This editor is notified before generation so unsaved designer changes go in first;
	        // see beforeCodeGeneration. It stops listening when it is disposed.
	        final CodeGenerationService codeGenerationService = CodeGenerationService.getInstance(project);
	        codeGenerationService.addCodeGenerationListener(this);
	        Disposer.register(this, () -> codeGenerationService.removeCodeGenerationListener(this));

			// The cast assumes the project's frame is an IdeFrameImpl. A failure here is caught
			// below, and the window and rename listeners are then left unregistered.
			ideFrame = (IdeFrameImpl) WindowManager.getInstance().getIdeFrame(project);

	        windowAdapter = new WindowAdapter() {
	            @Override
	            public void windowActivated(WindowEvent e) {
	                logger.traceEntry(e);
	                logger.trace((e == null)? "" : e.paramString());

	                super.windowActivated(e);
	                // A synchronous, non-recursive refresh, so changes made on disk while the IDE
	                // was inactive are seen before the designer is notified.
	                virtualFile.refresh(false, false);
	                selectNotify();

	                logger.traceExit();
	            }
	        };

	        ideFrame.addWindowListener(windowAdapter);

	        // Rename events arrive in afterRename until this editor is disposed.
	        final AppModelProjectService appModelProjectService = AppModelProjectService.getInstance(project);
	        appModelProjectService.addRenameListener(this);
	        Disposer.register(this, () -> appModelProjectService.removeRenameListener(this));
        } catch (Exception e) {
        	logger.error(e.toString());
        }

        logger.traceExit();
    }

    /**
     * Returns the selected editor for the file only when it is an AppModelFileEditor. It returns
     * null when the project is disposed, when no editor is open, or when another editor type such
     * as a text view is selected.
     */
    private AppModelFileEditor getAppModelEditor(VirtualFile file) {
        logger.traceEntry(file);
        AppModelFileEditor editor = null;
        if (!project.isDisposed()) {
            FileEditor fileEditor = FileEditorManager.getInstance(project).getSelectedEditor(file);
            if ((fileEditor != null) && ((fileEditor instanceof AppModelFileEditor))) {
                editor = (AppModelFileEditor) fileEditor;
            }
        }
        logger.traceExit();

        return editor;
    }

    @NotNull
    @Override
    public JComponent getComponent() {
        return this.panel;
    }

    @Nullable
    @Override
    public JComponent getPreferredFocusedComponent() {
        // Falls back to errorPanel whenever the designer is missing.
        return this.appModelEditor == null ? this.errorPanel : this.appModelEditor.getPanel();
    }

    @NotNull
    @Override
    public String getName() {
        return "Designer";
    }

    @NotNull
    @Override
    public FileEditorState getState(@NotNull FileEditorStateLevel level) {
        // No per-editor state is saved, and setState ignores whatever it is given.
        return FileEditorState.INSTANCE;
    }

    @Override
    public void setState(@NotNull FileEditorState state) {  }

    @Override
    public boolean isModified() {
        logger.traceEntry();
        // Reports false when there is no designer.
        boolean isModified = appModelEditor != null && appModelEditor.isModified();
        logger.traceExit(isModified);

        return isModified;
    }

    @Override
    public boolean isValid() {
        return virtualFile.isValid();
    }

    @Override
    public void selectNotify() {
        if (appModelEditor != null) {
            appModelEditor.selectNotify();
        }
    }

    @Override
    public void deselectNotify() {
        if (appModelEditor != null) {
            appModelEditor.deselectNotify();
        }
    }

    @Override
    public void addPropertyChangeListener(@NotNull PropertyChangeListener listener) {
        dispatcher.addListener(listener);
    }

    @Override
    public void removePropertyChangeListener(@NotNull PropertyChangeListener listener) {
        dispatcher.removeListener(listener);
    }

    @Nullable
    @Override
    public BackgroundEditorHighlighter getBackgroundHighlighter() {
        // Returning null here and in the next two methods tells the IDE that this editor offers no
        // background highlighting, current location or structure view.
        return null;
    }

    @Nullable
    @Override
    public FileEditorLocation getCurrentLocation() {
        return null;
    }

    @Nullable
    @Override
    public StructureViewBuilder getStructureViewBuilder() {
        return null;
    }

    @Override
    public void dispose() {
        logger.traceEntry();

        // The frame listener is removed before the designer is dropped, because windowActivated
        // calls into the designer. Either may be missing after a failed setup.
        if (ideFrame != null) {
            ideFrame.removeWindowListener(windowAdapter);
        }
        if (appModelEditor != null) {
            // This only detaches the designer's panel from the tab component; the designer itself
            // is disposed through Disposer, not here.
            panel.remove(appModelEditor.getPanel());
        }
        // From here on the delegating methods do nothing.
        appModelEditor = null;

        logger.traceExit();
    }

    @Nullable
    @Override
    public <T> T getUserData(@NotNull Key<T> key) {
        // Nothing is stored: putUserData drops the value, so getUserData returns null for every
        // key.
        return null;
    }

    @Override
    public <T> void putUserData(@NotNull Key<T> key, @Nullable T value) {  }

	@Override
	public void updateData() {
        logger.traceEntry();

		if (appModelEditor != null) {
			// Called from beforeCodeGeneration on the selected, modified designer for the file
			// being generated.
			appModelEditor.updateData();
		}

        logger.traceExit();
	}

	@Override
	public void firePropertyChange(final String propertyName, final Object oldValue, final Object newValue) {
		logger.traceEntry(propertyName, oldValue, newValue);

		// Captured because inside the anonymous Runnable "this" would mean the Runnable, and the
		// events must name the editor as their source.
		final FileEditor thisFileEditor = this;
		// Delivery is deferred to the UI thread in the default modality state. Callers on any
		// thread therefore return before the listeners run.
		ApplicationManager.getApplication().invokeLater(new Runnable() {
			@Override
			public void run() {
				dispatcher.getMulticaster().propertyChange(new PropertyChangeEvent(thisFileEditor, propertyName, oldValue, newValue));
			}
		}, ApplicationManager.getApplication().getDefaultModalityState());

		logger.traceExit();
	}

	@Override
	public void beforeSave() {
        logger.traceEntry();

        if (appModelEditor != null) {
            appModelEditor.beforeSave();
        }

        logger.traceExit();
	}

	@Override
	public void beforeClose() {
        logger.traceEntry();

        if (appModelEditor != null) {
            appModelEditor.beforeClose();
        }

        logger.traceExit();
	}

	@Override
	public void beforeCodeGeneration(CodeGenerationEvent evt) {
        logger.traceEntry(evt);

		//push unsaved designer changes of the application model before code is generated
		if (VirtualFileExtensionService.getInstance().isAppModel(evt.getFile())) {
			// The selected editor for the event's file may be another instance; only a modified
			// designer is updated.
			FileEditor fileEditor = FileEditorManager.getInstance(project).getSelectedEditor(evt.getFile());
	        if ((fileEditor != null) && fileEditor.isModified() && (fileEditor instanceof AppModelFileEditor)) {
	        	((AppModelFileEditor)fileEditor).updateData();
	        }
	    }

        logger.traceExit();
	}

	@Override
	public void afterRename(RenameEvent evt) {
        logger.traceEntry(evt);

		if (appModelEditor != null) {
			// Only a rename of the file this editor shows refreshes the class name; the paths are
			// compared as strings.
			if (virtualFile.getPath().equals(evt.getFile().getPath())) {
				appModelEditor.updateClassName();
			}
		}

        logger.traceExit();
	}
}
