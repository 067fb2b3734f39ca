/*
 * Moves model files with the platform's move processor and checks that the generated Java classes
 * follow. Each class leaves the old package folder under appmodels and reappears with the new
 * package declaration, and imports in other sources are rewritten. make runs before the first
 * move, so Login has a generated class. Fresh.tsrx is written after make, so it has none when it
 * is moved.
 */
package com.cytalia.lft.ide;

import com.cytalia.lft.AppModelTestBase;
import com.intellij.psi.PsiElement;
import com.intellij.refactoring.move.moveFilesOrDirectories.MoveFilesOrDirectoriesProcessor;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class MoveAppModelFileTest extends AppModelTestBase {
    @Test
    void movingAnAppModelMovesItsGeneratedClassToTheMatchingPackage() throws Exception {
        write("src/com/company/Login.tsrx", String.format(MODEL, "Browser"));
        // LoginTest sits in the old package and uses Login without an import, so after the move it
        // needs a new import. OtherTest imports the old name, and no trace of the old package may
        // remain in it.
        write("src/com/company/LoginTest.java", "package com.company;\n\nclass LoginTest {\n    Login model;\n}\n");
        write("src/com/tests/OtherTest.java", "package com.tests;\n\nimport com.company.Login;\n\nclass OtherTest {\n    Login model;\n}\n");
        make();
        write("src/com/company/Fresh.tsrx", String.format(MODEL, "FreshPage"));
        // The empty text file makes the src/com/other folder exist, so the move has a target
        // directory.
        write("src/com/other/Readme.txt", "");

        move("src/com/company/Login.tsrx", "src/com/other");
        assertNotNull(read("src/com/other/Login.tsrx"));
        assertNull(read("appmodels/com/company/Login.java"));
        String login = read("appmodels/com/other/Login.java");
        assertTrue(login.contains("package com.other;") && login.contains("public class Login {"), login);
        assertTrue(read("src/com/company/LoginTest.java").contains("import com.other.Login;"));
        String other = read("src/com/tests/OtherTest.java");
        assertTrue(other.contains("import com.other.Login;") && !other.contains("com.company"), other);

        // Without a generated file one is generated at the new place.
        move("src/com/company/Fresh.tsrx", "src/com/other");
        assertTrue(read("appmodels/com/other/Fresh.java").contains("package com.other;"));
    }

    /**
     * Builds a move processor for one PSI file into the given directory and runs it. The
     * assertions that follow rely on the move and the updated references being in place when run
     * returns.
     */
    private void move(String path, String folder) {
        new MoveFilesOrDirectoriesProcessor(project, new PsiElement[]{psiFile(path)}, psiDirectory(folder)).run();
    }
}
