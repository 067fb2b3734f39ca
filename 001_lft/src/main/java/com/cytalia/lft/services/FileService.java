package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.commonUtilities.StringReplaceHelper;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Manages creation of new files in IntelliJ plugin.
 */
public class FileService {
    private static ILeanFTLogger logger = Logger.getLogger(FileService.class);

	/**
	 * Searches for a filename pattern in a folder and retrieves the filename.
	 *
	 * @param fileNamePattern The filename pattern to search.
	 * @param pathToSearchIn  The folder in which to search for the given filename
	 *                        pattern.
	 *
	 * @return The filename or null if no file was found
	 */
	public static String searchFile(String fileNamePattern, String pathToSearchIn) {
		File folder;
		// new File throws only for a null path, so a null folder path returns null instead of
		// failing.
		try {
			folder = new File(pathToSearchIn);
		} catch (Exception ex) {
			return null;
		}
		// listFiles returns null when the path is not a directory or cannot be read. That case is
		// treated as not found.
		File[] files = folder.listFiles();
		if (files == null) {
			return null;
		}

		// Returns the first regular file whose name matches; subfolders are not searched.
		// listFiles gives no fixed order, so when several files match, which one is returned is
		// not fixed.
		for (File file : files) {
			if (file.isFile()) {
				String fileName = file.getName();
				// The pattern must match the whole name, not just part of it. An invalid pattern
				// throws PatternSyntaxException, but only once a regular file is reached.
				Pattern pattern = Pattern.compile(fileNamePattern);
				Matcher matcher = pattern.matcher(fileName);
				if (matcher.matches()) {
					return fileName;
				}
			}
		}
		return null;
	}

	/**
	 * Generates the content for creating a new LeanFTTest file.
	 *
	 * @param packageName The package of the file to be created.
	 * @param className   The name of the LeanFTTest to be created.
	 * 
	 * @param templateName The template file to use.
	 * 
	 * @return The actual content of the new LeanFTTest java file.
	 */
	public static String getLeanFtTestFile(String packageName, String className, String templateName) {
		logger.traceEntry(packageName, className, templateName);
		// Passes no base package, so the unitestBasePackage placeholder gets no value.
		String fileContent = getLeanFtTestFile(packageName, null, className, templateName);
		logger.traceExit();
		return fileContent;
	}
	
	/**
	 * Generates the content for creating a new LeanFTTest file.
	 * 
	 * @param packageName The package of the file to be created.
	 * @param unitTestBasePackageName The base package of all LeanFT unit tests in the module.
	 * @param className The name of the LeanFTTest to be created.
	 * @param templateName The template file to use.
	 * 
	 * @return The actual content of the new LeanFTTest java file.
	 */
	public static String getLeanFtTestFile(String packageName, String unitTestBasePackageName, String className, String templateName) {
		// A null base package is shown as "" only in the trace output; it is not added to the
		// variables.
		logger.traceEntry(packageName, (unitTestBasePackageName != null ? unitTestBasePackageName : ""), className, templateName);
		String fileContent = "";
		// The resource is resolved against ProjectServiceImpl's class, so a name without a leading
		// "/" is looked up in the com/cytalia/lft/services package.
		InputStream leanFtTestJavaInputStream = ProjectServiceImpl.class.getResourceAsStream(templateName);
		Map<String, String> replaceVars = new HashMap<>();
		replaceVars.put("package", packageName);
		if (unitTestBasePackageName != null) {
			// The key spelling "unitestBasePackage" must match the placeholder name used in the
			// templates.
			replaceVars.put("unitestBasePackage", unitTestBasePackageName);
		}
		replaceVars.put("className", className);
		try {
			// Read in the platform default charset, unlike the UTF-8 AppModel and pom templates,
			// and trimmed. On a read failure the method returns "".
			fileContent = StringReplaceHelper
					.replaceVarsInTemplate(leanFtTestJavaInputStream, replaceVars, Charset.defaultCharset()).trim();
		} catch (IOException e) {
			logger.error("Failed to read template file.");
		}
		logger.traceExit();
		return fileContent;
	}

    /**
     * Builds AppModel tsrx content from the bundled template, substituting only className. Returns
     * "" if the template cannot be read.
     */
    public static String getAppModelTsrxTemplate(String className) {
        logger.traceEntry(className);
        String fileContent = "";

        InputStream appModelTsrxInputStream = ProjectServiceImpl.class
                .getResourceAsStream("/appmodel/AppModelTsrx.ftl");
        Map<String, String> vars = new HashMap<>();
        vars.put("className", className);

        try {
            fileContent = StringReplaceHelper.replaceVarsInTemplate(appModelTsrxInputStream, vars,
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.error("Failed to read AppModel tsrx template file.");
        }

        logger.traceExit();
        return fileContent;
    }

    /**
     * Builds AppModel Java source from the bundled template with package and className. Returns ""
     * if the template cannot be read.
     */
    public static String getAppModelJavaFile(String packageName, String className) {
        logger.traceEntry(packageName, className);
        String fileContent = "";

        InputStream appModelJavaInputStream = ProjectServiceImpl.class
                .getResourceAsStream("/appmodel/AppModelJava.ftl");
        Map<String, String> vars = new HashMap<>();
        vars.put("package", packageName);
        vars.put("className", className);

        try {
            fileContent = StringReplaceHelper.replaceVarsInTemplate(appModelJavaInputStream, vars,
                    StandardCharsets.UTF_8);
        } catch (IOException e) {
            logger.error("Failed to read AppModel Java template file.");
        }

        logger.traceExit();
        return fileContent;
    }

	/**
	 * Returns the pom template with group, artifact and version substituted, encoded as UTF-8. On
	 * IOException it returns the stream from getResourceAsStream instead, with nothing
	 * substituted.
	 */
	public static InputStream getPomInputStream(String pomPath, String groupId, String artifactId, String version) {
		logger.traceEntry(pomPath, groupId, artifactId, version);
		InputStream pomInputStream = FileService.class.getResourceAsStream(pomPath);
		try {
			Map<String, String> vars = new HashMap<>();
			vars.put("leanFtProjectGroupId", groupId);
			vars.put("leanFtProjectArtifactId", artifactId);
			vars.put("leanFtProjectVersion", version);

			String replacedContent = StringReplaceHelper.replaceVarsInTemplate(pomInputStream, vars, StandardCharsets.UTF_8);
			pomInputStream = new ByteArrayInputStream(replacedContent.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			logger.error(e);
		}
		logger.traceExit();
		return pomInputStream;
	}
}
