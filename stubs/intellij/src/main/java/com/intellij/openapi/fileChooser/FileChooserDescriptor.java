// Stand-in for the IntelliJ platform's FileChooserDescriptor: what a file chooser may choose, and its title.
package com.intellij.openapi.fileChooser;

public class FileChooserDescriptor {
    private final boolean chooseFiles;
    private final boolean chooseFolders;
    private String title = "Select Path";

    public FileChooserDescriptor(boolean chooseFiles, boolean chooseFolders, boolean chooseJars, boolean chooseJarsAsFiles, boolean chooseJarContents, boolean chooseMultiple) {
        this.chooseFiles = chooseFiles;
        this.chooseFolders = chooseFolders;
    }

    public boolean isChooseFiles() { return chooseFiles; }
    public boolean isChooseFolders() { return chooseFolders; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
