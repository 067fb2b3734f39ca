/*
 * Holds the shared string constants for the plugin: file and folder names, FreeMarker template
 * paths, template variable keys, test framework type patterns, Maven POM template paths and
 * variable keys, and image names. The class only holds values and cannot be instantiated, so every
 * member is read through the class name.
 */
package com.cytalia.lft.plugin.common;

public final class Constants {
	/**
	 * Names of SDK jar files; these are plain file names with no folder part.
	 */
	public static final String SDK_UNITTESTING_FILE_NAME = "com.hp.lft.unittesting.jar"; //$NON-NLS-1$
	public static final String SDK_REPORT_FILE_NAME = "com.hp.lft.report.jar"; //$NON-NLS-1$
	public static final String SDK_REPORT_BUILDER_FILE_NAME = "com.hp.lft.reportbuilder-standalone.jar"; //$NON-NLS-1$
	public static final String SDK_VERIFICATION_FILE_NAME = "com.hp.lft.verifications.jar"; //$NON-NLS-1$
	public static final String LIB_FOLDER = "lib"; //$NON-NLS-1$
	public static final String DOCS_FOLDER = "docs"; //$NON-NLS-1$
	public static final String RESOURCES_FOLDER = "resources"; //$NON-NLS-1$
	public static final String TEST_JAVA_FILE_EXTENSION = ".java"; //$NON-NLS-1$
	/**
	 * This extension includes the leading dot, while APPLICATION_MODEL_EXTENSION below holds the
	 * same extension without it, so pick the one that matches how the caller joins or compares
	 * names.
	 */
	public static final String APPMODEL_FILE_EXTENSION = ".tsrx"; //$NON-NLS-1$
	public static final String APPLICATION_MODEL_EXTENSION = "tsrx"; //$NON-NLS-1$
	public static final String PLUGIN_PREFERENCES_NAME = "EclipsePluginPreferences.json"; //$NON-NLS-1$
	public static final String TEST_JAVA_CLASSBASE_FILE_NAME = "UnitTestClassBase.java"; //$NON-NLS-1$
	public static final String LEANFT_PROPERTIES_FILE_NAME = "leanft.properties"; //$NON-NLS-1$
	public static final String TEST_CLASSNAME = "LeanFtTest"; //$NON-NLS-1$
	public static final String SELENIUM_TEST_CLASSNAME = "SeleniumTest"; //$NON-NLS-1$
	public static final String APPMODEL_CLASSNAME = "ApplicationModel"; //$NON-NLS-1$
	/**
	 * Folder created directly under the project root and registered as its own source folder by
	 * JavaProjectService.createAppModelsSourceFolder.
	 */
	public static final String APPMODELS_SOURCE_FOLDER = "appmodels"; //$NON-NLS-1$
	public static final String TESTNG_XML_TARGET_NAME = "testng.xml"; //$NON-NLS-1$
	public static final String APPMODEL_TSRX_TEMPLATE_NAME = "AppModelTsrx.ftl"; //$NON-NLS-1$
	public static final String APPMODEL_JAVA_TEMPLATE_NAME = "AppModelJava.ftl"; //$NON-NLS-1$
	
	/**
	 * Template names in this group are relative paths with a framework subfolder, unlike the Maven
	 * POM template paths below, which start with a slash.
	 */
	public static final String JUNIT_TEST_TEMPLATE_NAME = "junit/LeanFtTest.ftl"; //$NON-NLS-1$
	public static final String JUNIT_TEST_CLASSBASE_TEMPLATE_NAME = "junit/UnitTestClassBase.ftl"; //$NON-NLS-1$
	public static final String SELENIUM_JUNIT_TEST_TEMPLATE_NAME = "selenium/junit/SeleniumTest.ftl"; //$NON-NLS-1$

	public static final String TESTNG_TEST_TEMPLATE_NAME = "testng/LeanFtTest.ftl"; //$NON-NLS-1$
	public static final String TESTNG_TEST_CLASSBASE_TEMPLATE_NAME = "testng/UnitTestClassBase.ftl"; //$NON-NLS-1$
	public static final String TESTNG_XML_TEMPLATE_NAME = "testng/testng.ftl"; //$NON-NLS-1$
	public static final String SELENIUM_TESTNG_TEST_TEMPLATE_NAME = "selenium/testng/SeleniumTest.ftl"; //$NON-NLS-1$
	
	public static final String DATADRIVEN_TEST_TEMPLATE_NAME = "LeanFtDataDrivenTest.ftl"; //$NON-NLS-1$
	
	/**
	 * Keys for the model passed to a template; each value must match the variable name used inside
	 * the template exactly, including the spelling "unitestBasePackage".
	 */
	public static final String CLASS_NAME_TEMPLATE_VARIABLE = "className"; //$NON-NLS-1$
	public static final String UNITTEST_BASE_PACKAGE_TEMPLATE_VARIABLE = "unitestBasePackage";//$NON-NLS-1$
	public static final String PACKAGE_STATEMEMENT_TEMPLATE_VARIABLE = "package"; //$NON-NLS-1$
	
	public static final String UNITTEST_BASE_PACKAGE = "unittesting"; //$NON-NLS-1$

	/**
	 * Despite the name, this holds the fully qualified class name of a test annotation, not a jar
	 * file name; the matching TYPE constant is the package wildcard form ending in ".*".
	 */
	public static final String JUNIT4_JAR_NAME = "org.junit.Test"; //$NON-NLS-1$
	public static final String JUNIT4_TYPE = "org.junit.*"; //$NON-NLS-1$
	public static final String TESTNG_JAR_NAME = "org.testng.annotations.Test"; //$NON-NLS-1$
	public static final String TESTNG_TYPE = "org.testng.*"; //$NON-NLS-1$
	public static final String JCOMMANDER_TYPE = "com.beust.jcommander.*"; //$NON-NLS-1$
	
	public static final String POM_NAME = "pom.xml"; //$NON-NLS-1$
	/**
	 * POM template paths in this group all start with "/", and each has a variant whose name
	 * contains "WithParent".
	 */
	public static final String JUNIT_POM_PATH = "/maven/JunitPom.ftl"; //$NON-NLS-1$
	public static final String SELENIUM_JUNIT_POM_PATH = "/maven/SeleniumJunitPom.ftl"; //$NON-NLS-1$
	public static final String JUNIT_POM_WITH_PARENT_PATH = "/maven/JunitPomWithParent.ftl"; //$NON-NLS-1$
	public static final String SELENIUM_JUNIT_POM_WITH_PARENT_PATH = "/maven/SeleniumJunitPomWithParent.ftl"; //$NON-NLS-1$
	public static final String TESTNG_POM_PATH = "/maven/TestNgPom.ftl"; //$NON-NLS-1$
	public static final String SELENIUM_TESTNG_POM_PATH = "/maven/SeleniumTestNgPom.ftl"; //$NON-NLS-1$
	public static final String TESTNG_POM_WITH_PARENT_PATH = "/maven/TestNgPomWithParent.ftl"; //$NON-NLS-1$
	public static final String SELENIUM_TESTNG_POM_WITH_PARENT_PATH = "/maven/SeleniumTestNgPomWithParent.ftl"; //$NON-NLS-1$
	public static final String APPMODEL_POM_PATH = "/maven/AppModelPom.ftl"; //$NON-NLS-1$
	public static final String APPMODEL_POM_WITH_PARENT_PATH = "/maven/AppModelPomWithParent.ftl"; //$NON-NLS-1$
	
	/**
	 * Project nature identifier of the Eclipse Maven integration.
	 */
	public static final String MAVEN_NATURE_ID = "org.eclipse.m2e.core.maven2Nature"; //$NON-NLS-1$
	/**
	 * Template variable keys for POM generation; the three parent keys belong with the WithParent
	 * templates.
	 */
	public static final String MAVEN_GROUP_ID_TEMPLATE_VARIABLE = "groupId"; //$NON-NLS-1$
	public static final String MAVEN_ARTIFACT_ID_TEMPLATE_VARIABLE = "artifactId"; //$NON-NLS-1$
	public static final String MAVEN_VERSION_TEMPLATE_VARIABLE = "version";//$NON-NLS-1$
	public static final String MAVEN_PARENT_GROUP_ID_TEMPLATE_VARIABLE = "parentGroupId"; //$NON-NLS-1$
	public static final String MAVEN_PARENT_ARTIFACT_ID_TEMPLATE_VARIABLE = "parentArtifactId"; //$NON-NLS-1$
	public static final String MAVEN_PARENT_VERSION_TEMPLATE_VARIABLE = "parentVersion";//$NON-NLS-1$
	public static final String MAVEN_PACKAGING_TEMPLATE_VARIABLE = "packaging"; //$NON-NLS-1$
	public static final String MAVEN_NAME_TEMPLATE_VARIABLE = "name"; //$NON-NLS-1$
	public static final String MAVEN_DESCRIPTION_TEMPLATE_VARIABLE = "description"; //$NON-NLS-1$

	public static final String HELP_ABOUT_BACKGROUND_IMAGE = "help_about_background_image.png"; //$NON-NLS-1$
	public static final String HELP_ABOUT_CLOSE_IMAGE = "help_about_close_idle.png"; //$NON-NLS-1$
	public static final String HELP_ABOUT_CLOSE_HOVER_IMAGE = "help_about_close_hover.png"; //$NON-NLS-1$
	
	/**
	 * Private so the class is used only for its static values.
	 */
	private Constants() {
		
	}
	
}
