// Stand-in for the IntelliJ platform's AnActionEvent: an update or invocation of an action.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
    private final DataContext dataContext;
    private final Presentation presentation;

    public AnActionEvent(DataContext dataContext, Presentation presentation) {
        this.dataContext = dataContext;
        this.presentation = presentation;
    }

    public DataContext getDataContext() { return dataContext; }
    public Presentation getPresentation() { return presentation; }

    public Project getProject() {
        return CommonDataKeys.PROJECT.getData(dataContext);
    }
}
