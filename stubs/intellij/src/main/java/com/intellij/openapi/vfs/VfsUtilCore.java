// Stand-in for the IntelliJ platform's VfsUtilCore: ancestry and recursive visits of virtual files.
package com.intellij.openapi.vfs;

public final class VfsUtilCore {
    private VfsUtilCore() {
    }

    public static boolean isAncestor(VirtualFile ancestor, VirtualFile file, boolean strict) {
        return isAncestor(ancestor.getPath(), file.getPath(), strict);
    }

    static boolean isAncestor(String a, String f, boolean strict) {
        return f.equals(a) ? !strict : f.startsWith(a.endsWith("/") ? a : a + "/");
    }

    /**
     * Unlike IntelliJ's, this stub never calls the visitor's afterChildrenVisited.
     */
    public static void visitChildrenRecursively(VirtualFile file, VirtualFileVisitor<?> visitor) {
        if (visitor.visitFile(file) && file.isDirectory()) {
            for (VirtualFile child : file.getChildren()) {
                visitChildrenRecursively(child, visitor);
            }
        }
    }
}
