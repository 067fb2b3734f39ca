/*
 * Collects fixed strings in one class: folder names, template paths and generated file names,
 * template variable keys, jar name patterns, IntelliJ library names, application model file names,
 * module option keys and values, and product names. All members are public static final Strings
 * with no behaviour, so a changed value reaches every reader at once.
 */
package com.cytalia.lft.common;

/**
 * This class is used to define constants across the entire IntelliJ plugin.
 */
public class Constants {

    // Directory names
    public static final String SOURCE_FOLDER = "src";
    /**
     * The Maven-layout values are relative paths with forward slashes, each starting with the
     * SOURCE_FOLDER value, while RESOURCES_FOLDER is a bare name.
     */
    public static final String MAVEN_SOURCE_FOLDER = "src/main/java";
    public static final String MAVEN_TEST_FOLDER = "src/test/java";
    public static final String RESOURCES_FOLDER = "resources";
    public static final String MAVEN_RESOURCES_FOLDER = "src/main/resources";

    //File names and paths
    public static final String LEANFT_TEST_JAVA_FILE_NAME = "LeanFtTest.java";
    public static final String SELENIUM_TEST_JAVA_FILE_NAME = "SeleniumTest.java";
    public static final String LEANFT_TEST_DEFAULT_CLASS_NAME = "LeanFtTest";
    public static final String SELENIUM_TEST_CLASSNAME = "SeleniumTest";
    /**
     * Template entries are absolute paths with a leading slash ending in .ftl, while the
     * *_FILE_NAME and target entries are plain names with no folder.
     */
    public static final String JUNIT_TEST_TEMPLATE_NAME = "/junit/LeanFtTest.ftl";
    public static final String TESTNG_TEST_TEMPLATE_NAME = "/testng/LeanFtTest.ftl";
    public static final String SELENIUM_JUNIT_TEST_TEMPLATE_NAME = "/selenium/junit/SeleniumTest.ftl";
    public static final String SELENIUM_TESTNG_TEST_TEMPLATE_NAME = "/selenium/testng/SeleniumTest.ftl";
    public static final String DATADRIVEN_TEST_TEMPLATE_NAME = "/datadriven/LeanFtTest.ftl";
    public static final String TEST_JAVA_CLASSBASE_FILE_NAME = "UnitTestClassBase.java";
    public static final String UNITTEST_BASE_DIRECTORY_NAME = "unittesting";
    /**
     * The two unit test base folders differ only by framework prefix, and both end in the
     * UNITTEST_BASE_DIRECTORY_NAME value.
     */
    public static final String JUNIT_UNITTEST_BASE_DIRECTORY = "/junit/unittesting";
    public static final String TESTNG_UNITTEST_BASE_DIRECTORY = "/testng/unittesting";
    public static final String TESTNG_XML_FILE = "/testng/testng.ftl";
    public static final String TESTNG_XML_TARGET_NAME = "testng.xml";
    public static final String MODULE_LEANFT_PROPERTIES_NAME = "leanft.properties";
    /**
     * Its last segment equals MODULE_LEANFT_PROPERTIES_NAME, and editing one without the other
     * breaks that match.
     */
    public static final String MODULE_LEANFT_PROPERTIES_RESOURCES_PATH = "/module/leanft.properties";

    public static final String POM_NAME = "pom.xml";
    public static final String JUNIT_POM_PATH = "/maven/JunitPom.ftl";
    public static final String TESTNG_POM_PATH = "/maven/TestNgPom.ftl";
    public static final String APPMODEL_POM_PATH = "/maven/AppModelPom.ftl";
    public static final String SELENIUM_JUNIT_POM_PATH = "/maven/SeleniumJunitPom.ftl";
    public static final String SELENIUM_TESTNG_POM_PATH = "/maven/SeleniumTestNgPom.ftl";

    /**
     * These values are keys under which Maven coordinates are supplied to templates; renaming a
     * key would stop it matching a template that still uses the old one.
     */
    public static final String PROJECT_GROUP_ID_TEMPLATE_VARIABLE = "leanFtProjectGroupId";
    public static final String PROJECT_ARTIFACT_ID_TEMPLATE_VARIABLE = "leanFtProjectArtifactId";
    public static final String PROJECT_VERSION_TEMPLATE_VARIABLE = "leanFtProjectVersion";

    // File name pattern searches
    public static final String JUNIT4_FILE_NAME_PATTERN = "junit-4.*.jar";
    /**
     * The two * wildcards let the Hamcrest pattern accept any two dot-separated parts between its
     * prefix and .jar, while the TestNG and JCommander patterns have no wildcard and match only
     * those exact names.
     */
    public static final String HAMCREST_FILE_NAME_PATTERN = "hamcrest-core-*.*.jar";
    public static final String LEANFT_GROUP_NAME = "LeanFT";
    public static final String TESTNG_FILE_NAME_PATTERN = "testng.jar";
    public static final String JCOMMANDER_FILE_NAME_PATTERN = "jcommander.jar";

    // Default maven properties
    public static final String DEFAULT_MAVEN_VERSION = "1.0-SNAPSHOT";

    // IntelliJ module libraries
    public static final String LEANFT_SDK_LIBRARY_NAME = "LeanFT SDK";
    public static final String LEANFT_SELENIUM_SDK_LIBRARY_NAME = "LeanFT Selenium SDK";
    /**
     * LEANFT_LIBRARIES_NAME, LEANFT_GROUP_NAME and LEANFT_SDK_NAME hold identical text, so any one
     * of them compares equal to the others.
     */
    public static final String LEANFT_LIBRARIES_NAME = "LeanFT";
    public static final String SELENIUM_LIBRARIES_NAME = "Selenium";
    public static final String JUNIT4_LIBRARY_NAME = "JUnit4";
    public static final String HAMCREST_LIBRARY_NAME = "Hamcrest";
    public static final String TESTNG_LIBRARY_NAME = "TestNG";
    public static final String JCOMMANDER_LIBRARY_NAME = "JCommander";

    // Applicaiton model constants
    public static final String APPMODEL_TSRX_TEMPLATE_NAME = "/appmodel/AppModelTsrx.ftl";
    public static final String APPMODEL_JAVA_TEMPLATE_NAME = "/appmodel/AppModelJava.ftl";
    public static final String APPMODEL_TSRX_FILE_NAME = "ApplicationModel.tsrx";
    public static final String APPMODEL_JAVA_FILE_NAME = "ApplicationModel.java";
    /**
     * UNITTEST_BASE_PACKAGE_TEMPLATE_VARIABLE holds unitestBasePackage spelled exactly so, and
     * that spelling is the key a template has to use.
     */
    public static final String CLASS_NAME_TEMPLATE_VARIABLE = "className";
    public static final String UNITTEST_BASE_PACKAGE_TEMPLATE_VARIABLE = "unitestBasePackage";
    public static final String PACKAGE_STATEMENT_TEMPLATE_VARIABLE = "package";
    public static final String APPMODEL_CLASSNAME = "ApplicationModel";
    public static final String APPMODELS_SOURCE_FOLDER = "appmodels";
    /**
     * The same extension with and without its leading dot, for comparison against a dotted suffix
     * or against a bare extension.
     */
    public static final String APPMODEL_FILE_EXTENSION = ".tsrx";
    public static final String APPMODEL_FILE_EXTENSION_NAME = "tsrx";

    // TestNG Plugin
    public static final String INTELLIJ_TESTNG_PLUGIN_PATH = "/testng/lib";

    //Module options
    public static final String LEANFT_MODULE_TYPE_OPTION = "LeanFtModuleType";
    /**
     * LEANFT_MODULE_TYPE_OPTION is named as the option key; these five module type strings are all
     * distinct, so each one identifies a single type when compared.
     */
    public static final String LEANFT_JUNIT_MODULE_TYPE = "JUnitModule";
    public static final String LEANFT_TESTNG_MODULE_TYPE = "TestNGModule";
    public static final String LEANFT_SELENIUM_JUNIT_MODULE_TYPE = "SeleniumJUnitModule";
    public static final String LEANFT_SELENIUM_TESTNG_MODULE_TYPE = "SeleniumTestNGModule";
    public static final String LEANFT_APPMODEL_MODULE_TYPE = "AppModelModule";
    /**
     * Identifier strings for the group, artifact and version inputs, matching the three
     * PROJECT_*_TEMPLATE_VARIABLE coordinates.
     */
    public static final String LEANFT_MAVEN_GROUP_ID_FIELD_ID = "MavenGroupIdField";
    public static final String LEANFT_MAVEN_ARTIFACT_ID_FIELD_ID = "MavenArtifactIdField";
    public static final String LEANFT_MAVEN_VERSION_FIELD_ID = "MavenVersionField";

    // Preferences
    public static final String PLUGIN_PREFERENCES_NAME = "IntelliJPluginPreferences.json";

    // Product names
    public static final String FULL_PRODUCT_NAME = "Example Corp Unified Functional Testing Pro (LeanFT)";
    /**
     * SELENIUM_SDK_NAME and TESTNG_NAME equal the Selenium and TestNG library names, but
     * JUNIT_NAME lacks the trailing 4 that JUNIT4_LIBRARY_NAME has.
     */
    public static final String LEANFT_SDK_NAME = "LeanFT";
    public static final String SELENIUM_SDK_NAME = "Selenium";
    public static final String JUNIT_NAME = "JUnit";
    public static final String TESTNG_NAME = "TestNG";
}
