// Stand-in for the IntelliJ platform's AnActionEvent: an update or invocation of an action.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

public class AnActionEvent {
    private final DataContext dataContext;
    private final Presentation presentation;
    private final String place;

    public AnActionEvent(DataContext dataContext, Presentation presentation, String place) {
        this.dataContext = dataContext;
        this.presentation = presentation;
        this.place = place;
    }

    public DataContext getDataContext() { return dataContext; }
    public Presentation getPresentation() { return presentation; }
    public String getPlace() { return place; }

    public Project getProject() {
        return CommonDataKeys.PROJECT.getData(dataContext);
    }
}
