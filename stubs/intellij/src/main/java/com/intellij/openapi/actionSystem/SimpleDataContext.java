// Stand-in for the IntelliJ platform's SimpleDataContext: a data context the host builds for the
// place it invokes an action from (the project and the directories selected in the project view).
package com.intellij.openapi.actionSystem;

import com.intellij.ide.IdeView;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiDirectory;

import java.util.HashMap;
import java.util.Map;

public class SimpleDataContext implements DataContext {
    private final Map<String, Object> data = new HashMap<>();

    public SimpleDataContext(Project project, PsiDirectory... selectedDirectories) {
        data.put(CommonDataKeys.PROJECT.getName(), project);
        if (selectedDirectories.length > 0) {
            IdeView view = () -> selectedDirectories;
            data.put(LangDataKeys.IDE_VIEW.getName(), view);
        }
    }

    @Override
    public Object getData(String dataId) {
        return data.get(dataId);
    }
}
