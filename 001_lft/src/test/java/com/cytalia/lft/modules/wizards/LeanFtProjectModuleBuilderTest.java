/*
 * Drives the New Project/Module wizard of the first registered module builder the way a user
 * would, then checks what it produces. The checks cover the .iml text (module type, source roots,
 * libraries), the generated sources, the pom.xml when Maven is chosen, and that the main file is
 * open in an editor. wizard selects a type in step 0, clicks choice buttons in step 1 and fills
 * the additional fields in order. When Browse is enabled, it also picks a file through a real file
 * chooser, then finishes. The application-model test covers a new project and a Maven module. The
 * testing test runs four framework and SDK pairs, each with and without Maven.
 */
package com.cytalia.lft.modules.wizards;

import com.cytalia.lft.PluginTestBase;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.ide.util.projectWizard.ModuleBuilder;
import com.intellij.ide.util.projectWizard.NewModuleWizard;
import com.intellij.ide.util.projectWizard.WizardInputField;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.components.JBList;
import org.junit.jupiter.api.Test;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class LeanFtProjectModuleBuilderTest extends PluginTestBase {
    /**
     * The jar URL prefixes come from system properties, so LEANFT_HOME and idea.home.path must be
     * set for the class to load.
     */
    private static final String SDK = "jar://" + Paths.get(System.getProperty("LEANFT_HOME"), "sdk/Java") + "/";
    private static final String IDE = "jar://" + Paths.get(System.getProperty("idea.home.path")) + "/";
    /**
     * ROOT starts a url attribute relative to the module folder, so ROOT + "src\"" matches only
     * the src folder at the module root.
     */
    private static final String ROOT = "url=\"file://$MODULE_DIR$/";

    @Test
    void applicationModelWizardMakesTheModuleWithItsModelAndLibraryOrPom() throws Exception {
        // New project, not Maven: the package field.
        String iml = wizard(true, 0, projectDir.getFileName().toString(), false, List.of(), "com.acme");
        // A new project puts the module in projectDir itself, named after that folder. It has src
        // and a generated appmodels root, plus a library holding the SDK standalone and javadoc
        // jars.
        has(iml, "LeanFtModuleType=\"AppModelModule\"", ROOT + "src\" isTestSource=\"false\"", ROOT + "appmodels\" isTestSource=\"false\" generated=\"true\"",
                "<library name=\"LeanFT SDK\">", SDK + "com.hp.lft.sdk-standalone.jar!/", SDK + "com.hp.lft.sdk-javadoc.jar!/");
        assertTrue(Files.readString(projectDir.resolve("src/com/acme/ApplicationModel.tsrx")).contains("ApplicationModel"));
        assertTrue(Files.readString(projectDir.resolve("appmodels/com/acme/ApplicationModel.java")).contains("package com.acme;"));
        assertOpened(projectDir.resolve("src/com/acme/ApplicationModel.tsrx"));

        // New module, Maven: group, artifact and version fields.
        iml = wizard(false, 0, "models", true, List.of(), "org.shop", "models", "2.0");
        // A new module goes into a subfolder named after it, so the paths below resolve against
        // dir.
        Path dir = projectDir.resolve("models");
        has(iml, ROOT + "src/main/java\" isTestSource=\"false\"", ROOT + "src/test/java\" isTestSource=\"true\"", ROOT + "appmodels\" isTestSource=\"false\" generated=\"true\"");
        // With Maven the .iml must contain no library element at all.
        assertFalse(iml.contains("<library"), iml);
        has(Files.readString(dir.resolve("pom.xml")), "<groupId>org.shop</groupId>", "<artifactId>models</artifactId>", "<version>2.0</version>");
        assertTrue(Files.readString(dir.resolve("appmodels/org/shop/ApplicationModel.java")).contains("package org.shop;"));
        // Under Maven the model goes under src/main/java, while appmodels stays at the module
        // root.
        assertOpened(dir.resolve("src/main/java/org/shop/ApplicationModel.tsrx"));
    }

    @Test
    void testingWizardMakesEachFrameworkAndSdkModule() throws Exception {
        // An empty file is enough, since only its path ends up in the .iml.
        Path seleniumJar = Files.createFile(projectDir.resolve("selenium-java.jar"));
        // Each row holds the framework button text, the SDK button text, the module type (also the
        // module name prefix), the expected test class and the pom template name.
        String[][] cases = {
                {"JUnit", "LeanFT", "JUnitModule", "LeanFtTest", "JunitPom"},
                {"TestNG", "LeanFT", "TestNGModule", "LeanFtTest", "TestNgPom"},
                {"JUnit", "Selenium", "SeleniumJUnitModule", "SeleniumTest", "SeleniumJunitPom"},
                {"TestNG", "Selenium", "SeleniumTestNGModule", "SeleniumTest", "SeleniumTestNgPom"}};
        for (String[] c : cases) {
            boolean leanFt = c[1].equals("LeanFT"), testNg = c[0].equals("TestNG");
            for (boolean maven : new boolean[]{false, true}) {
                // Appending the boolean gives names such as JUnitModulefalse and JUnitModuletrue,
                // so each of the eight runs gets its own folder.
                String name = c[2] + maven;
                // Type index 1 selects the testing entry. With Maven, the three inputs get
                // com.acme, name and 1.0. Without Maven, the entry after the last input is the
                // Selenium jar handed to the file chooser.
                String iml = wizard(false, 1, name, maven, List.of(c[0], c[1]), "com.acme", maven ? name : seleniumJar.toString(), "1.0");
                Path dir = projectDir.resolve(name);
                // Maven puts sources and resources under src/main. Otherwise they are src and
                // resources at the module root.
                Path src = dir.resolve(maven ? "src/main/java" : "src");
                Path resources = dir.resolve(maven ? "src/main/resources" : "resources");
                Path test = src.resolve("com/acme/" + c[3] + ".java");
                has(iml, "LeanFtModuleType=\"" + c[2] + "\"");
                has(Files.readString(test), "package com.acme;", "public class " + c[3] + " ");
                assertOpened(test);
                // UnitTestClassBase and leanft.properties must exist exactly when leanFt is true,
                // and testng.xml exactly when testNg is true.
                assertEquals(leanFt, Files.exists(src.resolve("unittesting/UnitTestClassBase.java")), name);
                assertEquals(leanFt, Files.exists(resources.resolve("leanft.properties")), name);
                assertEquals(testNg, Files.exists(resources.resolve("testng.xml")), name);
                if (testNg) {
                    // testng.xml must cover every package under the chosen group through a
                    // wildcard entry.
                    assertTrue(Files.readString(resources.resolve("testng.xml")).contains("<package name=\"com.acme.*\"/>"));
                }
                if (maven) {
                    // The expected pom is the template resource with its three placeholders
                    // replaced by group, module name and version. The generated pom must equal it
                    // exactly.
                    String expected = new String(getClass().getResourceAsStream("/maven/" + c[4] + ".ftl").readAllBytes())
                            .replace("${leanFtProjectGroupId}", "com.acme").replace("${leanFtProjectArtifactId}", name).replace("${leanFtProjectVersion}", "1.0");
                    assertEquals(expected, Files.readString(dir.resolve("pom.xml")));
                    assertFalse(iml.contains("<library"), iml);
                    // Maven runs end here, because the library checks below apply only without
                    // Maven.
                    continue;
                }
                // Without Maven, the .iml lists six SDK jars when leanFt is true. Otherwise it has
                // a Selenium library with the chosen jar and the bundled selenium jar.
                if (leanFt) {
                    has(iml, SDK + "com.hp.lft.sdk-standalone.jar!/", SDK + "com.hp.lft.common.jar!/", SDK + "com.hp.lft.report.jar!/",
                            SDK + "com.hp.lft.reportbuilder-standalone.jar!/", SDK + "com.hp.lft.unittesting.jar!/", SDK + "com.hp.lft.verifications.jar!/");
                } else {
                    has(iml, "<library name=\"Selenium\">", "jar://" + seleniumJar + "!/", "selenium-sdk/Java/com.cytalia.lft.selenium.jar!/");
                }
                // Framework jars are taken from the IDE installation: testng and jcommander from
                // the testng plugin, or junit 4.13.2 and hamcrest-core 1.3 from lib.
                has(iml, testNg ? new String[]{IDE + "plugins/testng/lib/testng.jar!/", IDE + "plugins/testng/lib/jcommander.jar!/"}
                        : new String[]{IDE + "lib/junit-4.13.2.jar!/", IDE + "lib/hamcrest-core-1.3.jar!/"});
            }
        }
    }

    /**
     * Each part is asserted separately, and a failure shows the missing part and the whole text.
     */
    private static void has(String text, String... parts) {
        for (String part : parts) {
            assertTrue(text.contains(part), part + " in " + text);
        }
    }

    /** Runs the New Project/Module wizard as a person does: type, choices, fields (then the Selenium jar), finish; gives the .iml. */
    private String wizard(boolean newProject, int type, String name, boolean maven, List<String> choices, String... fields) throws Exception {
        // Takes the first moduleBuilder extension, so the builder under test must be registered
        // first.
        ModuleBuilder builder = PluginManager.getExtensions("moduleBuilder", "builderClass", ModuleBuilder.class).get(0);
        // newProject chooses between creating a new project and adding a module to the open one.
        NewModuleWizard wizard = new NewModuleWizard(project, builder, newProject);
        ((JBList) wizard.getSteps().get(0).getComponent()).setSelectedIndex(type);
        // Step 1's buttons are gathered once and used both for clicking choices and for finding
        // Browse.
        List<AbstractButton> buttons = components(wizard.getSteps().get(1).getComponent(), AbstractButton.class);
        for (AbstractButton button : buttons) {
            // A button is clicked if its text is one of the choices, or if it is the Maven
            // checkbox and its state differs from maven. The checkbox therefore ends equal to
            // maven whatever its default. && binds tighter than ||, giving that grouping.
            if (choices.contains(button.getText()) || button.getText().equals("Create as a Maven project") && button.isSelected() != maven) {
                button.doClick();
            }
        }
        // Whether Browse is enabled is checked only after the fields are filled, since the choices
        // can change it.
        AbstractButton browse = buttons.stream().filter(b -> b.getText().equals("Browse...")).findFirst().orElse(null);
        List<WizardInputField> inputs = wizard.getAdditionalFields();
        // Fields are filled in the wizard's order. fields needs at least as many entries as there
        // are inputs, or indexing throws.
        for (int i = 0; i < inputs.size(); i++) {
            ((JTextField) inputs.get(i).getComponent()).setText(fields[i]);
        }
        if (browse != null && browse.isEnabled()) {
            // The file to choose is the entry right after the last filled input; with one input it
            // is fields[1].
            chooseFiles(browse, new File(fields[inputs.size()]));
        }
        // The .iml is read from the folder the wizard finished in, named after the module.
        String path = newProject ? projectDir.toString() : projectDir.resolve(name).toString();
        wizard.finish(name, path);
        flush();
        return Files.readString(Paths.get(path, name + ".iml"));
    }

    private static void chooseFiles(AbstractButton browse, File file) throws Exception {
        // invokeLater is used because Browse opens a modal chooser, which would block
        // invokeAndWait until the chooser closed.
        SwingUtilities.invokeLater(browse::doClick);
        List<JFileChooser> choosers = new ArrayList<>();
        // Polls every 50 ms, with no limit, until a showing window contains a JFileChooser.
        while (choosers.isEmpty()) {
            Thread.sleep(50);
            Arrays.stream(Window.getWindows()).filter(Window::isShowing).forEach(w -> choosers.addAll(components(w, JFileChooser.class)));
        }
        // Selecting and approving run on the event dispatch thread, and approving closes the
        // chooser.
        SwingUtilities.invokeAndWait(() -> {
            choosers.get(0).setSelectedFiles(new File[]{file});
            choosers.get(0).approveSelection();
        });
        // Waiting on an empty task makes every event queued before it, including those from the
        // approval, run before the wizard continues.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private void assertOpened(Path file) {
        // Compares each open editor's file path with the path string, so both must be written in
        // the same form.
        assertTrue(Arrays.stream(FileEditorManager.getInstance(project).getOpenFiles()).map(VirtualFile::getPath).anyMatch(file.toString()::equals), file.toString());
    }
}
