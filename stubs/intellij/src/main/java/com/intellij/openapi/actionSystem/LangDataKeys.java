// Stand-in for the IntelliJ platform's LangDataKeys: the IDE view (selected directories) key of a DataContext.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.IdeView;

public class LangDataKeys extends CommonDataKeys {
    public static final DataKey<IdeView> IDE_VIEW = DataKey.create("IDEView");
}
