// Stand-in for the IntelliJ platform's VirtualFileAdapter: a VirtualFileListener whose methods do nothing.
package com.intellij.openapi.vfs;

public abstract class VirtualFileAdapter implements VirtualFileListener {
}
