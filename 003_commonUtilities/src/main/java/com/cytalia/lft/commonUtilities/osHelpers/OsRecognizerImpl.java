/*
 * Detects the operating system once, when the class loads, by matching the os.name property and
 * caching one of the three constants that every instance then returns.
 */
package com.cytalia.lft.commonUtilities.osHelpers;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

/**
 * This class contains implementation of OsRecognizer.
 */
public class OsRecognizerImpl implements OsRecognizer {
        private static ILeanFTLogger logger = Logger.getLogger(OsRecognizerImpl.class);
        private static String os;

        public static final String WINDOWS = "Windows";
        public static final String LINUX = "Linux";
        public static final String MAC = "Mac";

        static {
                logger.info("Going to determine Operating System.");
                String osName = System.getProperty("os.name");
                // Matching is a case-sensitive substring search in this order, e.g. "Windows 10"
                // gives Windows and "Mac OS X" gives Mac; any other name leaves os null.
                if (osName.contains(WINDOWS)) {
                        logger.info("Operating System is Windows.");
                        os = WINDOWS;
                } else if (osName.contains(LINUX)) {
                        logger.info("Operating System is Linux.");
                        os = LINUX;
                } else if (osName.contains(MAC)) {
                        logger.info("Operating System is Mac.");
                        os = MAC;
                }
        }

        /**
         * Recognize Operating System.
         *
         * @return String indicating Operating System - Windows, Linux, Mac.
         */
        public String recognizeOs(){
                return os;
        }
}
