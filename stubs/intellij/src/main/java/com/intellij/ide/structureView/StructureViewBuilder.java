// Stand-in for the IntelliJ platform's StructureViewBuilder: builds the structure view of an editor.
package com.intellij.ide.structureView;

public interface StructureViewBuilder {
}
