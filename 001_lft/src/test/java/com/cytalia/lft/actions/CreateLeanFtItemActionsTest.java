package com.cytalia.lft.actions;

import com.cytalia.lft.PluginTestBase;
import com.intellij.ide.actions.CreateFileFromTemplateDialog;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.SimpleDataContext;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.module.ModifiableModuleModel;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CreateLeanFtItemActionsTest extends PluginTestBase {
    private static final String REFUSED = "This is not a valid Java qualified name";
    private final List<String> errors = new CopyOnWriteArrayList<>();
    private Messages.TestDialog previous;

    @BeforeEach
    void answerMessages() {
        previous = Messages.setTestDialog(message -> {
            errors.add(message);
            return 0;
        });
    }

    @AfterEach
    void restoreMessages() {
        Messages.setTestDialog(previous);
        CreateFileFromTemplateDialog.setTestName(null);
    }

    @Test
    void newApplicationModelItemCreatesTheTsrxFromTheTemplate() throws Exception {
        PsiDirectory dir = sourceDir("models", null);
        assertTrue(create("LeanFT.NewAppModelItem", "Login", dir));
        Path tsrx = projectDir.resolve("models/src/com/acme/Login.tsrx");
        String template = new String(getClass().getResourceAsStream("/appmodel/AppModelTsrx.ftl").readAllBytes());
        assertEquals(template.replace("${className}", "Login"), Files.readString(tsrx));
        assertEquals(tsrx.toString(), FileEditorManager.getInstance(project).getOpenFiles()[0].getPath());
    }

    @Test
    void newTestCasesCreateTheClassInTheDirectoryPackage() throws Exception {
        String[][] cases = {
                {"LeanFT.NewJUnitTest", "JUnitModule", "/junit/LeanFtTest.ftl"},
                {"LeanFT.NewDataDrivenTest", "JUnitModule", "/datadriven/LeanFtTest.ftl"},
                {"LeanFT.NewTestNGTest", "TestNGModule", "/testng/LeanFtTest.ftl"},
                {"LeanFT.NewSeleniumJUnitTest", "SeleniumJUnitModule", "/selenium/junit/SeleniumTest.ftl"},
                {"LeanFT.NewSeleniumTestNGTest", "SeleniumTestNGModule", "/selenium/testng/SeleniumTest.ftl"}};
        for (String[] c : cases) {
            PsiDirectory dir = sourceDir(c[0].substring(10), c[1]);
            String name = c[0].substring(10) + "Case";
            assertTrue(create(c[0], name, dir), c[0]);
            String template = new String(getClass().getResourceAsStream(c[2]).readAllBytes());
            String expected = template.replace("${package}", "package com.acme;").replace("${unitestBasePackage}", "unittesting")
                    .replace("${className}", name).trim();
            assertEquals(expected, Files.readString(Path.of(dir.getVirtualFile().getPath(), name + ".java")), c[0]);
        }
        PsiDirectory untyped = sourceDir("plain", null);
        assertTrue(create("LeanFT.NewTestNGTest", "Plain", untyped));
        assertTrue(Files.readString(Path.of(untyped.getVirtualFile().getPath(), "Plain.java")).contains("public class Plain "));
    }

    @Test
    void invalidNamesAreRefusedWithTheValidatorText() throws Exception {
        PsiDirectory dir = sourceDir("any", null);
        for (String action : List.of("LeanFT.NewAppModelItem", "LeanFT.NewJUnitTest")) {
            errors.clear();
            assertTrue(create(action, "a.b", dir));
            assertEquals(List.of(REFUSED), errors, action);
        }
        assertEquals(0, dir.getFiles().length);
    }

    @Test
    void itemsAreOfferedOnlyUnderSourceRootsOfTheMatchingModuleType() throws Exception {
        PsiDirectory junit = sourceDir("junit", "JUnitModule");
        PsiDirectory outside = junit.getParentDirectory().getParentDirectory().getParentDirectory();
        PsiDirectory testng = sourceDir("testng", "TestNGModule");
        PsiDirectory model = sourceDir("model", "AppModelModule");
        assertOffered(true, "LeanFT.NewJUnitTest", junit);
        assertOffered(true, "LeanFT.NewAppModelItem", junit, testng);
        for (PsiDirectory[] dirs : List.of(new PsiDirectory[]{outside}, new PsiDirectory[]{junit, outside})) {
            assertOffered(false, "LeanFT.NewAppModelItem", dirs);
            assertOffered(false, "LeanFT.NewJUnitTest", dirs);
        }
        assertOffered(false, "LeanFT.NewJUnitTest", junit, testng);
        assertOffered(false, "LeanFT.NewDataDrivenTest", testng);
        assertOffered(false, "LeanFT.NewSeleniumJUnitTest", junit);
        assertOffered(false, "LeanFT.NewTestNGTest", model);
        assertFalse(create("LeanFT.NewSeleniumTestNGTest", "Refused", testng));
        assertEquals(0, testng.getFiles().length);
    }

    private void assertOffered(boolean offered, String action, PsiDirectory... dirs) {
        assertEquals(offered, ActionManager.getInstance().update(action, new SimpleDataContext(project, dirs)).isVisible(), action);
    }

    private boolean create(String action, String name, PsiDirectory dir) {
        CreateFileFromTemplateDialog.setTestName(name);
        boolean performed = ActionManager.getInstance().perform(action, new SimpleDataContext(project, dir));
        flush();
        return performed;
    }

    /** A module (with the type the wizard records, if any) whose src is a source root; gives src/com/acme. */
    private PsiDirectory sourceDir(String name, String type) throws Exception {
        Path content = projectDir.resolve(name);
        Path dir = Files.createDirectories(content.resolve("src/com/acme"));
        ModifiableModuleModel modules = ModuleManager.getInstance(project).getModifiableModel();
        Module module = modules.newModule(content.resolve(name + ".iml").toString(), "JAVA_MODULE");
        modules.commit();
        if (type != null) {
            module.setOption("LeanFtModuleType", type);
        }
        LocalFileSystem fs = LocalFileSystem.getInstance();
        ModifiableRootModel root = ModuleRootManager.getInstance(module).getModifiableModel();
        root.addContentEntry(fs.refreshAndFindFileByPath(content.toString())).addSourceFolder(fs.refreshAndFindFileByPath(content.resolve("src").toString()), false);
        root.commit();
        return PsiManager.getInstance(project).findDirectory(fs.refreshAndFindFileByPath(dir.toString()));
    }
}
