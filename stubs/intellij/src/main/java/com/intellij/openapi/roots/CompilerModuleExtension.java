// Stand-in for the IntelliJ platform's CompilerModuleExtension: a module's compiler output settings
// (attributes of the .iml's root manager component).
package com.intellij.openapi.roots;

import org.jdom.Element;

public class CompilerModuleExtension {
    private final Element rootManager;

    CompilerModuleExtension(Element rootManager) {
        this.rootManager = rootManager;
    }

    public void inheritCompilerOutputPath(boolean inherit) {
        rootManager.setAttribute("inherit-compiler-output", Boolean.toString(inherit));
    }

    public void setExcludeOutput(boolean exclude) {
        rootManager.removeChildren("exclude-output");
        if (exclude) {
            rootManager.addContent(0, new Element("exclude-output"));
        }
    }
}
