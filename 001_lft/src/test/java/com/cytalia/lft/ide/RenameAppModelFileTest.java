/*
 * Renames model files through the rename handler and checks that the generated classes and their
 * uses follow. Four cases run in order on one project: a plain rename, a name that is not a Java
 * identifier, a rename onto a name whose generated file already exists, and a model with no
 * generated class yet. A rename listener on the project service records the new file name of each
 * event.
 */
package com.cytalia.lft.ide;

import com.cytalia.lft.AppModelTestBase;
import com.cytalia.lft.services.AppModelProjectService;
import com.intellij.refactoring.rename.PsiElementRenameHandler;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class RenameAppModelFileTest extends AppModelTestBase {
    @Test
    void renamingAnAppModelRenamesItsGeneratedClassAndItsUses() throws Exception {
        write("src/com/company/Login.tsrx", String.format(MODEL, "Browser"));
        write("src/com/company/Other.tsrx", String.format(MODEL, "OtherBrowser"));
        write("src/com/company/LoginTest.java", "package com.company;\n\nclass LoginTest {\n    Login model = new Login();\n}\n");
        make();
        // Page.java is written by hand after make, so it has no model behind it. Renaming Other to
        // Page must replace it, which the otherBrowser field check shows.
        write("appmodels/com/company/Page.java", "package com.company;\n\nclass Page {\n}\n");
        write("src/com/company/Fresh.tsrx", String.format(MODEL, "FreshPage"));
        List<String> renamed = new ArrayList<>();
        // The listener is added after make, so only the renames below can be recorded.
        AppModelProjectService.getInstance(project).addRenameListener(event -> renamed.add(event.getFile().getName()));

        assertTrue(PsiElementRenameHandler.rename(psiFile("src/com/company/Login.tsrx"), "Account.tsrx"));
        assertNull(read("appmodels/com/company/Login.java"));
        assertTrue(read("appmodels/com/company/Account.java").contains("public class Account {"));
        assertTrue(read("src/com/company/LoginTest.java").contains("Account model = new Account();"));
        // At this point exactly one event, carrying the new name, has been seen.
        assertEquals(List.of("Account.tsrx"), renamed);

        // A name that is not a Java identifier keeps the dialog's buttons disabled.
        assertFalse(PsiElementRenameHandler.rename(psiFile("src/com/company/Account.tsrx"), "My Model.tsrx"));
        // The refused rename leaves the model under its old name.
        assertNotNull(read("src/com/company/Account.tsrx"));

        // An existing generated file with the new name is replaced.
        assertTrue(PsiElementRenameHandler.rename(psiFile("src/com/company/Other.tsrx"), "Page.tsrx"));
        String page = read("appmodels/com/company/Page.java");
        assertTrue(page.contains("public class Page {") && page.contains(" otherBrowser "), page);
        // The old Other.java is gone rather than kept beside the replaced Page.java.
        assertNull(read("appmodels/com/company/Other.java"));

        // Without a generated file one is generated first.
        assertTrue(PsiElementRenameHandler.rename(psiFile("src/com/company/Fresh.tsrx"), "Renamed.tsrx"));
        assertTrue(read("appmodels/com/company/Renamed.java").contains("public class Renamed {"));
        assertNull(read("appmodels/com/company/Fresh.java"));
    }
}
