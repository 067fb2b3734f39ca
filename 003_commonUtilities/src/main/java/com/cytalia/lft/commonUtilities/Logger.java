/*
 * Passes logger lookup and setup straight to LeanFTLogger, so this package reaches logging through
 * one class.
 */
package com.cytalia.lft.commonUtilities;

import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.logger.LeanFTLogger;

public class Logger {
	public static ILeanFTLogger getLogger( Class<?> clazz) {
		return LeanFTLogger.getLogger(clazz);
	}
	
	public static void initialize(String filePath) {
		LeanFTLogger.initialize(filePath);
	}
}
