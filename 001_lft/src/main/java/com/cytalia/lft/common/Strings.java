/*
 * Defines user-facing text as public static final Strings: name and description pairs for each
 * module, project and item type, followed by general labels, a version format and an HTML notice.
 */
package com.cytalia.lft.common;

/**
 * This class is used to define UI strings across the entire IntelliJ plugin.
 */
public class Strings {

    // Titles
    public static final String LeanFtModuleName = "LeanFT";
    /**
     * Each *Name constant is followed by its *Description; module and project descriptions end
     * without a period, and item descriptions end with one.
     */
    public static final String LeanFtModuleDescription = "A LeanFT project";

    public static final String ApplicationModelModuleName = "Application Model Module";
    public static final String ApplicationModelModuleDescription = "A module for LeanFT Application Models";

    public static final String ApplicationModelProjectName = "Application Model Project";
    public static final String ApplicationModelProjectDescription = "A project for LeanFT Application Models";

    public static final String TestModuleName = "Testing Module";
    public static final String TestModuleDescription = "A module for LeanFT tests";

    public static final String TestProjectName = "Testing Project";
    public static final String TestProjectDescription = "A project for LeanFT tests";

    /**
     * Each item description reads "Create a " plus the matching Name plus a period, so the two
     * must be edited together to stay consistent.
     */
    public static final String LeanFtAppModelItemName = "LeanFT Application Model Item";
    public static final String LeanFtAppModelItemDescription = "Create a LeanFT Application Model Item.";

    public static final String LeanFtJunitTestCaseName = "LeanFT JUnit Test Case";
    public static final String LeanFtJunitTestCaseDescription = "Create a LeanFT JUnit Test Case.";

    public static final String LeanFtTestNgTestCaseName = "LeanFT TestNG Test Case";
    public static final String LeanFtTestNgTestCaseDescription = "Create a LeanFT TestNG Test Case.";

    public static final String LeanFtJunitDataDrivenTestCaseName = "LeanFT JUnit Data-Driven Test Case";
    public static final String LeanFtJunitDataDrivenTestCaseDescription = "Create a LeanFT JUnit Data-Driven Test Case.";

    public static final String LeanFtSeleniumJunitTestCaseName = "LeanFT Selenium JUnit Test Case";
    public static final String LeanFtSeleniumJunitTestCaseDescription = "Create a LeanFT Selenium JUnit Test Case.";

    public static final String LeanFtSeleniumTestNgTestCaseName = "LeanFT Selenium TestNG Test Case";
    public static final String LeanFtSeleniumTestNgTestCaseDescription = "Create a LeanFT Selenium TestNG Test Case.";

    // General
    public static final String InvalidJavaQualifierError = "This is not a valid Java qualified name";
    /**
     * Field labels carry their own trailing colon, while Browse ends with an ellipsis.
     */
    public static final String GroupId = "Group Id:";
    public static final String ArtifactId = "Artifact Id:";
    public static final String Version = "Version:";
    /**
     * A String.format pattern with one %s slot, giving "Version " followed by the argument;
     * Version above is the plain label.
     */
    public static final String FormattedVersion = "Version %s";
    /**
     * The <html> wrapper lets Swing components render the <br> as a line break; without it the
     * tags would show as literal text.
     */
    public static final String CopyrightText = "<html>© Copyright 2015-2016 Example Corp<br>This program is protected by US and international copyright laws as described in the LeanFT Help Center.</html>";
    public static final String CreateAsMaven = "Create as a Maven project";
    public static final String Browse = "Browse...";
    /**
     * Dialog title for picking jar files, and two group captions for the framework choices.
     */
    public static final String SelectSeleniumJarTitle = "Select the Selenium libraries";
    public static final String TestingFrameworkGroupName = "Testing Framework";
    public static final String SdkFrameworkGroupName = "Automation SDK";
}
