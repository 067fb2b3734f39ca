/*
 * Binds localized UI strings: at class load, NLS fills each public static String field from the
 * "messages" bundle entry with the same key as the field name.
 */
package com.cytalia.lft.plugin.common;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the properties bundle; every field below needs a matching key there, or NLS
	 * reports it missing.
	 */
	private static final String BUNDLE_NAME = "messages"; //$NON-NLS-1$

	public static String HelpAboutDialog_copyright;
	public static String HelpAboutDialog_protectedByCopyRight;
	public static String ProductName;
	public static String HelpAboutDialog_productVersion;
	public static String LaunchEngine_conflictingProcess;

	public static String Retry;
	public static String Cancel;
	public static String Ok;
	
	public static String NoValidLicense;
	public static String NoValidLicenseLinuxMac;
	public static String NoDesignLicense;
	public static String LaunchServerGeneralError;
	public static String LaunchLeanFtGeneralError;

	
	static {
		// initialize resource bundles
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class is used only through its static fields.
	 */
	private Messages() {
	}
}
