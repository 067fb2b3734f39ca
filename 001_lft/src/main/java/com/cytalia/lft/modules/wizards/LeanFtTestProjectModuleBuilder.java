/*
 * Sets up a new test module (or project) from the choices made in the wizard's test configuration
 * step: LeanFT or Selenium SDK, JUnit or TestNG, and Maven or standard layout. Each overridden
 * hook reads those flags, then creates folders, writes files from bundled templates and registers
 * libraries through ProjectService. The hooks depend on each other's results: createSourceFolder
 * makes the "unittesting" folder that copyModuleFiles later writes into. copyModuleFiles also
 * stores the source folder and project that getMainFile uses to find the generated test file. File
 * write failures are logged and do not stop the remaining steps.
 */
package com.cytalia.lft.modules.wizards;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.StringReplaceHelper;
import com.cytalia.lft.commonUtilities.configuration.ConfigurationProvider;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.modules.wizardSteps.ConfigurationWizardStep;
import com.cytalia.lft.modules.wizardSteps.TestConfigurationWizardStep;
import com.cytalia.lft.services.FileService;
import com.cytalia.lft.services.ProjectService;
import com.cytalia.lft.services.VirtualFileExtensionServiceImpl;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.util.IconLoader;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiManagerEx;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public class LeanFtTestProjectModuleBuilder extends LeanFtProjectModuleBuilderBase  {
    private ILeanFTLogger logger = Logger.getLogger(LeanFtTestProjectModuleBuilder.class);

    private TestConfigurationWizardStep testConfigurationWizardStep;        // reference to the project configuration step of the wizard

    /**
     * Stays null until copyModuleFiles runs; getMainFile reads it together with project.
     */
    private VirtualFile sourceFolder;   // The source folder of the module
    private Project project;            // The project the module belongs to

    public LeanFtTestProjectModuleBuilder(ConfigurationWizardStep configurationWizardStep) {
        super(configurationWizardStep);
        // The constructor accepts the general step type, but the cast makes a
        // TestConfigurationWizardStep mandatory; any other step type throws ClassCastException
        // here.
        this.testConfigurationWizardStep = (TestConfigurationWizardStep)configurationWizardStep;
    }

    //------------------- ModuleBuilder abstract methods implementation-----------------------

    @Override
    protected VirtualFile createSourceFolder(ModifiableRootModel modifiableRootModel, ContentEntry contentEntry) {
        logger.traceEntry(modifiableRootModel, contentEntry);

        // The base class creates the plain source folder; only the LeanFT SDK variant adds the
        // "unittesting" subfolder, which copyModuleFiles needs as the target for
        // UnitTestClassBase.java.
        VirtualFile virtualFile = super.createSourceFolder(modifiableRootModel, contentEntry);         // Create src folder

        ProjectService projectService = ProjectService.getInstance(modifiableRootModel.getProject());

        if (this.testConfigurationWizardStep.isLeanFtSdk()) {
            // Create unittesting folder in the source folder
            projectService.addFolder(this, virtualFile, "unittesting");
        }

        logger.traceExit();
        return virtualFile;
    }

    @Override
    protected void copyModuleFiles(ModifiableRootModel modifiableRootModel, ContentEntry contentEntry, VirtualFile sourceFolder) {
        logger.traceEntry(modifiableRootModel, contentEntry, sourceFolder);

        // Both fields are kept for getMainFile, which receives no root model or source folder of
        // its own.
        this.sourceFolder = sourceFolder;
        this.project = modifiableRootModel.getProject();
        ProjectService projectService = ProjectService.getInstance(modifiableRootModel.getProject());

        if (this.testConfigurationWizardStep.isLeanFtSdk()) {
            // Create resources folder
            VirtualFile virtualResourcesFolder = projectService.findOrCreateFolder(this, contentEntry, getResourcesFolderName());
            // Registers the folder as a resources root, so leanft.properties copied into it is
            // treated as a resource.
            projectService.addResourcesFolder(contentEntry, virtualResourcesFolder);

            String resourceFolderStr = virtualResourcesFolder.getPath();

            // Get unit test Java file and properties file resources
            InputStream unitTestClassBaseInputStream = LeanFtTestProjectModuleBuilder.class.getResourceAsStream(getUnitTestBaseDirectory() + "/" + "UnitTestClassBase.java");
            // The UnitTestClassBase template is read from the JUnit or TestNG resource directory
            // chosen by getUnitTestBaseDirectory, while leanft.properties comes from one fixed
            // path.
            InputStream leanftPropertiesFileInputStream = LeanFtTestProjectModuleBuilder.class.getResourceAsStream("/module/leanft.properties");

            // Prepare destination path for properties file
            Path leanftPropertiesFileDestinationFilePath = Paths.get(resourceFolderStr, "leanft.properties");
            // Prepare destination file for copying content for file
            File unitTestClassBaseJavaFileDestinationFile = Paths.get(sourceFolder.getPath(), "unittesting", "UnitTestClassBase.java").toFile();

            // Copy unit testing base class and properties file
            try (unitTestClassBaseInputStream; leanftPropertiesFileInputStream) {
                // Files.copy without options throws if the target already exists, and the
                // unittesting folder must already exist. If this first copy fails, the properties
                // copy is skipped, because both share one try block.
                Files.copy(unitTestClassBaseInputStream, unitTestClassBaseJavaFileDestinationFile.toPath());
                Files.copy(leanftPropertiesFileInputStream, leanftPropertiesFileDestinationFilePath);
            } catch (IOException e) {
                logger.error("Failed to copy unit testing and properties files.", e);
            }
        }

        // The package name becomes a directory path; for example, package "com.acme" with LeanFT
        // gives <src>/com/acme/LeanFtTest.java.
        File leanFtTestJavaFileDestinationFile = this.getTestFilePath(sourceFolder);
        try {
            // FileWriter replaces any existing file, unlike the Files.copy calls above, which
            // refuse to overwrite.
            String leanFtTestFileContent = getTestFileContents();

            // Prepare test class file
            FileWriter writer = new FileWriter(leanFtTestJavaFileDestinationFile);
            writer.write(leanFtTestFileContent);
            writer.close();
        } catch (IOException e) {
            logger.error("Failed to write test files.", e);
        }

        if (this.testConfigurationWizardStep.isTestNg()) {
            // This uses the same folder name as the LeanFT branch, so for a LeanFT TestNG module
            // testng.xml ends up beside leanft.properties.
            VirtualFile virtualResourcesFolder = projectService.findOrCreateFolder(this, contentEntry, getResourcesFolderName());

            InputStream testngXmlFileInputStream = LeanFtTestProjectModuleBuilder.class.getResourceAsStream("/testng/testng.ftl");
            Path testngXmlsFileDestinationFilePath = Paths.get(virtualResourcesFolder.getPath(), "testng.xml");


            // Copy TestNG template
            try {
                Map<String, String> vars = new HashMap<>();
                String packageName = getPackageName();

                // A non-empty package gets a trailing dot so the template can put it in front of
                // class names: "com.acme" becomes "com.acme.", and an empty package stays "".
                vars.put("package", packageName.isEmpty() ? packageName : packageName + ".");
                String replacedContent = StringReplaceHelper.replaceVarsInTemplate(testngXmlFileInputStream, vars, StandardCharsets.UTF_8);
                // The filled-in template text is wrapped back into a stream so Files.copy can
                // write it as UTF-8 to testng.xml.
                testngXmlFileInputStream = new ByteArrayInputStream(replacedContent.getBytes(StandardCharsets.UTF_8));
                Files.copy(testngXmlFileInputStream, testngXmlsFileDestinationFilePath);
            } catch (IOException e) {
                logger.error("Failed to write testng xml file.");
            }
        }

        logger.traceExit();
    }

    @Override
    protected void copyMavenFiles(ModifiableRootModel modifiableRootModel, ContentEntry contentEntry) {
        ProjectService projectService = ProjectService.getInstance(modifiableRootModel.getProject());

        // Set test folder as a source directory
        VirtualFile testVirtualFolder = projectService.findOrCreateFolder(this, contentEntry, "src/test/java");
        // Registers src/test/java as a source folder with the flag set to true.
        projectService.addSourceFolder(contentEntry, testVirtualFolder, true);

        InputStream pomInputStream;
        // The SDK flag and the framework flag pick one of four POM templates: JunitPom, TestNgPom,
        // SeleniumJunitPom or SeleniumTestNgPom. All four are filled with the group, artifact and
        // version fields.
        if (this.testConfigurationWizardStep.isLeanFtSdk()) {
            pomInputStream = FileService.getPomInputStream(this.testConfigurationWizardStep.isJunit() ? "/maven/JunitPom.ftl" : "/maven/TestNgPom.ftl", this.groupIdField.getValue(), this.artifactIdField.getValue(), this.versionField.getValue());
        } else {
            pomInputStream = FileService.getPomInputStream(this.testConfigurationWizardStep.isJunit() ? "/maven/SeleniumJunitPom.ftl" : "/maven/SeleniumTestNgPom.ftl", this.groupIdField.getValue(), this.artifactIdField.getValue(), this.versionField.getValue());
        }


        // The pom.xml goes next to the module file; for example, a module file at
        // /work/app/app.iml gives /work/app/pom.xml.
        Path pomDestinationFilePath = Paths.get(Paths.get(modifiableRootModel.getModule().getModuleFilePath()).getParent().toString(), "pom.xml");
        try {
            // This fails if a pom.xml already exists there; the error is only logged.
            Files.copy(pomInputStream, pomDestinationFilePath);
        } catch (IOException e) {
            logger.error(e);
        }
    }

    @Override
    protected void addLibraries(ModifiableRootModel modifiableRootModel) {
        ProjectService projectService = ProjectService.getInstance(modifiableRootModel.getProject());

        // Set the jars as libraries
        if (this.testConfigurationWizardStep.isLeanFtSdk()) {
            // The "LeanFT" library is first created with the standalone jar and its javadoc. The
            // following calls append further jars from the same SDK directory to that library, so
            // this call must come first.
            String sdkPath = ConfigurationProvider.getConfiguration().getJavaSdkLocation();
            projectService.addLibrary(modifiableRootModel, "LeanFT", sdkPath, "com.hp.lft.sdk-standalone.jar", "com.hp.lft.sdk-javadoc.jar");
            projectService.addToExistingLibrary(modifiableRootModel, "LeanFT", sdkPath, "com.hp.lft.common.jar");
            projectService.addToExistingLibrary(modifiableRootModel, "LeanFT", sdkPath, "com.hp.lft.report.jar");
            projectService.addToExistingLibrary(modifiableRootModel, "LeanFT", sdkPath, "com.hp.lft.reportbuilder-standalone.jar");
            projectService.addToExistingLibrary(modifiableRootModel, "LeanFT", sdkPath, "com.hp.lft.unittesting.jar");
            projectService.addToExistingLibrary(modifiableRootModel, "LeanFT", sdkPath, "com.hp.lft.verifications.jar");
        } else {
            // Each entry is a full jar path split into directory and file name. The first entry
            // creates the "Selenium" library and the loop appends the rest from index 1. An empty
            // list creates no Selenium library, and the loop then does not run.
            final Object[] seleniumSdkFileNames = this.testConfigurationWizardStep.getSeleniumSdkFileNames().toArray();
            if (seleniumSdkFileNames.length > 0) {
                File sdkPathFile = new File((String) seleniumSdkFileNames[0]);
                projectService.addLibrary(modifiableRootModel, "Selenium", sdkPathFile.getParent(), sdkPathFile.getName());
            }
            for (int i = 1; i < seleniumSdkFileNames.length; i++) {
                File sdkPathFile = new File((String) seleniumSdkFileNames[i]);
                projectService.addToExistingLibrary(modifiableRootModel, "Selenium", sdkPathFile.getParent(), sdkPathFile.getName());
            }
            String leanftSeleniumSdkPath = ConfigurationProvider.getConfiguration().getSeleniumJavaSdkLocation();
            // The LeanFT Selenium SDK library is added in every non-LeanFT case, whether or not
            // any Selenium jars were selected.
            projectService.addLibrary(modifiableRootModel, "LeanFT Selenium SDK", leanftSeleniumSdkPath, "com.cytalia.lft.selenium.jar", "com.cytalia.lft.selenium-javadoc.jar");
        }

        // Set the test libraries
        if (this.testConfigurationWizardStep.isJunit()) {
            String intelliJLibPath = PathManager.getLibPath();
            // JUnit 4 and Hamcrest jars are found by wildcard pattern in the IDE's own lib
            // directory rather than shipped with the module.
            String junitJarName = FileService.searchFile("junit-4.*.jar", intelliJLibPath);
            String hamcrestJarName = FileService.searchFile("hamcrest-core-*.*.jar", intelliJLibPath);
            projectService.addLibrary(modifiableRootModel, "JUnit4", intelliJLibPath, junitJarName);
            projectService.addLibrary(modifiableRootModel, "Hamcrest", intelliJLibPath, hamcrestJarName);
        } else {
            String intelliJPluginsPath = PathManager.getPreInstalledPluginsPath();
            // TestNG jars come from the preinstalled TestNG plugin's lib folder; JCommander is
            // registered only when searchFile finds it.
            String testNgPluginPath = Paths.get(intelliJPluginsPath, "/testng/lib").toString();
            String testNgJarName = FileService.searchFile("testng.jar", testNgPluginPath);
            String jCommanderJarName = FileService.searchFile("jcommander.jar", testNgPluginPath);
            projectService.addLibrary(modifiableRootModel, "TestNG", testNgPluginPath, testNgJarName);
            if (jCommanderJarName != null) {
                projectService.addLibrary(modifiableRootModel, "JCommander", testNgPluginPath, jCommanderJarName);
            }
        }
    }

    // Return the main test file of the module
    @Override
    protected PsiElement getMainFile() {
        // Get the virtual test file
        VirtualFile testFileVirtualFile = VirtualFileExtensionServiceImpl.getInstance().getVirtualFile(this.sourceFolder, this.getPackageName(), this.getTestFileName());

        // Wrap it with psi file and return
        return PsiManagerEx.getInstance(project).findFile(testFileVirtualFile);
    }

    // Return the destination file of the test file
    private File getTestFilePath(VirtualFile sourceFolder) {
        // Uses the same package-to-directory mapping as the file written in copyModuleFiles, so
        // getMainFile can find that file again.
        return Paths.get(sourceFolder.getPath(), this.getPackageName().replace('.', '/'), this.getTestFileName()).toFile();
    }

    // Return the test file name
    private String getTestFileName() {
        // The SDK flag alone decides the file name; JUnit and TestNG variants share it.
        return this.testConfigurationWizardStep.isLeanFtSdk() ? "LeanFtTest.java" : "SeleniumTest.java";
    }

    // Get the content of the test file according to the selected SDK (Selenium or LeanFT) and the test framework (JUnit or TestNG)
    private String getTestFileContents() {
        logger.traceEntry();

        String packageName = this.getPackageName();
        // With the default (empty) package, no package statement is emitted at all.
        String packageStatement = packageName.isEmpty() ? "" : "package " + this.getPackageName() + ";";

        String testFileContents;
        // Four templates are picked by SDK and framework. Only the LeanFT ones get the extra
        // "unittesting" argument, matching the folder that holds UnitTestClassBase.java.
        if (this.testConfigurationWizardStep.isLeanFtSdk()) {
            if (this.testConfigurationWizardStep.isJunit()) {
                testFileContents = FileService.getLeanFtTestFile(packageStatement, "unittesting", "LeanFtTest", "/junit/LeanFtTest.ftl");
            } else {
                testFileContents = FileService.getLeanFtTestFile(packageStatement, "unittesting", "LeanFtTest", "/testng/LeanFtTest.ftl");
            }
        } else {
            if (this.testConfigurationWizardStep.isJunit()) {
                testFileContents = FileService.getLeanFtTestFile(packageStatement,  "SeleniumTest", "/selenium/junit/SeleniumTest.ftl");
            } else {
                testFileContents = FileService.getLeanFtTestFile(packageStatement,  "SeleniumTest", "/selenium/testng/SeleniumTest.ftl");
            }
        }

        logger.traceExit();
        return testFileContents;
    }

    // Get the unit testing base directory (the resource path of the UnitTestClassBase template)
    private String getUnitTestBaseDirectory() {
        // Returns a classpath resource prefix; copyModuleFiles appends "/UnitTestClassBase.java"
        // to it.
        return this.testConfigurationWizardStep.isJunit() ? "/junit/unittesting" : "/testng/unittesting";
    }

    // Get the name of the resources folder - for Maven get 'src/main/resources' and for standard get 'resources'.
    private String getResourcesFolderName() {
        // Both the LeanFT resources step and the TestNG testng.xml step use this name, so the two
        // files share one folder.
        return this.testConfigurationWizardStep.isMaven() ? "src/main/resources" : "resources";
    }

    //-------------------------- Module Related------------------------------------//

    @Override
    public void addLeanFtModuleType(Module module) {
        logger.traceEntry(module);

        // Stores one of four type markers on the module, from the framework and SDK flags:
        // JUnitModule, SeleniumJUnitModule, TestNGModule or SeleniumTestNGModule.
        if (this.testConfigurationWizardStep.isJunit()) {
            if (this.testConfigurationWizardStep.isLeanFtSdk()) {
                module.setOption("LeanFtModuleType", "JUnitModule");
            } else {
                module.setOption("LeanFtModuleType", "SeleniumJUnitModule");
            }
        } else {
            if (this.testConfigurationWizardStep.isLeanFtSdk()) {
                module.setOption("LeanFtModuleType", "TestNGModule");
            } else {
                module.setOption("LeanFtModuleType", "SeleniumTestNGModule");
            }
        }

        logger.traceExit();
    }

    @Override
    public String getPresentableName() {
        // The wizard labels this entry as a project or a module depending on whether a new project
        // is being created.
        return isCreatingNewProject() ? "Testing Project" : "Testing Module";
    }

    @Override
    public String getDescription() {
        return isCreatingNewProject() ? "A project for LeanFT tests" : "A module for LeanFT tests";
    }

    // Get the icon resource
    @Override
    public Icon getIcon() {
        // Loads the icon from a classpath resource bundled with the plugin.
        return IconLoader.getIcon("/icons/TestModule_16x16.png");
    }
}
