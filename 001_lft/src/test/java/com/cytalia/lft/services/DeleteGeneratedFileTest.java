/*
 * Checks that deleting a model file also deletes its generated class unless a veto was set on that
 * class. It also checks that a closed project can be garbage collected. In the first test make
 * generates both classes, the vetoer is told to keep Keep.java, and both models are deleted inside
 * commands.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.AppModelTestBase;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.lang.ref.WeakReference;
import java.nio.file.Path;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

class DeleteGeneratedFileTest extends AppModelTestBase {
    @Test
    void deletingAnAppModelRemovesItsGeneratedClassUnlessVetoed() throws Exception {
        write("src/com/company/Login.tsrx", String.format(MODEL, "Browser"));
        write("src/com/company/Keep.tsrx", String.format(MODEL, "Browser"));
        make();
        assertNotNull(read("appmodels/com/company/Login.java"));
        // The veto is set on the generated class itself before its model is deleted.
        DeleteGeneratedFileVetoer.getInstance(project).setVeto(psiFile("appmodels/com/company/Keep.java"));

        command(() -> psiFile("src/com/company/Login.tsrx").delete());
        command(() -> psiFile("src/com/company/Keep.tsrx").delete());
        assertNull(read("appmodels/com/company/Login.java"));
        assertNotNull(read("appmodels/com/company/Keep.java"));
    }

    @Test
    void aClosedProjectIsNoLongerWatched(@TempDir Path otherDir) throws Exception {
        // Opens and closes a second project. Once the last strong reference is gone, up to 50 gc
        // calls 20 ms apart must collect it, so anything still holding the closed project fails
        // the test.
        Project other = ProjectManager.getInstance().openProject(otherDir.toString());
        ProjectManager.getInstance().closeProject(other);
        WeakReference<Project> closed = new WeakReference<>(other);
        // Clearing the local is needed, since it alone would keep the project reachable.
        other = null;
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
    }
}
