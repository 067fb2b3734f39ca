package com.cytalia.lft.commonUtilities;

import java.io.File;

public class FilenameUtils {
	
	/**
     * Removes any extension from the given file path.
     * @param fileName - full path to the file
     * @return - the file name without the directory path and without the extension
     * */
    public static String removeExtension(String fileName) {
    	String resultName = null;
        // Get the location of the last path separator so we can exclude any extensions in the path names
        int lastSepPos = fileName.lastIndexOf(File.separator);
        String temp = null;
        // if no path separators, then start at the beginning
        if (lastSepPos == -1) {
            temp = fileName;
        }
        else {
            // if there is a period in one of the path sections, we do not want to remove that part
            temp = fileName.substring(lastSepPos + 1);
        }
        // Now lets remove the extension
        int extensionPos = temp.lastIndexOf(".");
        if (extensionPos == -1) {
            resultName = temp;
        }
        else {
            resultName = temp.substring(0, extensionPos);
        }
        return resultName;
    }
    
    /**
     * Gets the extension of a file name.
     */
    public static String getExtension(String fileName) {
    	String ext = "";
    	int i = fileName.lastIndexOf('.');
    	// i > 0 keeps a leading-dot name like ".profile" from having an extension. A dot before the
    	// last path separator is not an extension, so "dir.v2/file" gives "".
    	if (i > 0 && i > fileName.lastIndexOf(File.separator)) {
    	    ext = fileName.substring(i+1);
    	}
    	return ext;
    }

}
