// Stand-in for the IntelliJ platform's FileChooser: lets the user pick a file. A run without a person
// sets the path to pick with setTestChosenFile (null: the Swing file chooser shows).
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Consumer;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;

public class FileChooser {
    private static volatile String testChosenFile;

    public static void setTestChosenFile(String path) {
        testChosenFile = path;
    }

    /** Calls the callback with the chosen file; not at all when the choice is cancelled. */
    public static void chooseFile(FileChooserDescriptor descriptor, Project project, Component parent, VirtualFile toSelect, Consumer<VirtualFile> callback) {
        File chosen;
        if (testChosenFile != null) {
            chosen = new File(testChosenFile);
        } else {
            JFileChooser chooser = new JFileChooser(toSelect == null ? null : toSelect.getPath());
            chooser.setDialogTitle(descriptor.getTitle());
            chooser.setFileSelectionMode(descriptor.isChooseFolders()
                    ? (descriptor.isChooseFiles() ? JFileChooser.FILES_AND_DIRECTORIES : JFileChooser.DIRECTORIES_ONLY)
                    : JFileChooser.FILES_ONLY);
            chosen = chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
        }
        VirtualFile file = chosen == null ? null : LocalFileSystem.getInstance().findFileByIoFile(chosen);
        if (file != null) {
            callback.consume(file);
        }
    }
}
