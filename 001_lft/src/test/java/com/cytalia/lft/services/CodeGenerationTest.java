package com.cytalia.lft.services;

import com.cytalia.lft.AppModelTestBase;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CodeGenerationTest extends AppModelTestBase {
    @Test
    void buildAndCreationGenerateTheAppModelClasses() throws Exception {
        write("src/com/company/Login.tsrx", String.format(MODEL, "Browser"));
        write("src/Broken.tsrx", String.format(MODEL, "1st"));
        write("src/Malformed.tsrx", "<AppModel>");
        write("res/Out.tsrx", String.format(MODEL, "Browser"));
        make();
        String login = read("appmodels/com/company/Login.java");
        assertTrue(login.contains("package com.company;") && login.contains("public class Login {") && login.contains(" browser "), login);
        // A model the generator refuses (bad code name) gives the header-only fallback; a file that is no model XML gives nothing.
        String broken = read("appmodels/Broken.java");
        assertTrue(broken.startsWith("/** ---") && broken.endsWith("*/") && !broken.contains("class"), broken);
        assertNull(read("appmodels/Malformed.java"));
        assertNull(read("appmodels/Out.java"));

        write("src/com/company/Login.tsrx", String.format(MODEL, "MainBrowser"));
        make();
        login = read("appmodels/com/company/Login.java");
        assertTrue(login.contains(" mainBrowser ") && !login.contains(" browser "), login);

        // A new .tsrx is generated when created, under source roots only.
        command(() -> file("src/com/company").createChildData(this, "Home.tsrx").setBinaryContent(String.format(MODEL, "HomePage").getBytes()));
        command(() -> file("res").createChildData(this, "Other.tsrx").setBinaryContent(String.format(MODEL, "OtherPage").getBytes()));
        String home = read("appmodels/com/company/Home.java");
        assertTrue(home != null && home.contains("public class Home {") && home.contains(" homePage "), home);
        assertNull(read("appmodels/Other.java"));

        // A class name other than the model's names the Java file after the class.
        command(() -> CodeGenerationService.getInstance(project).generateCode(FileDocumentManager.getInstance().getDocument(file("src/com/company/Home.tsrx")), "HomeView"));
        String view = read("appmodels/com/company/HomeView.java");
        assertTrue(view != null && view.contains("public class HomeView {"), view);
    }
}
