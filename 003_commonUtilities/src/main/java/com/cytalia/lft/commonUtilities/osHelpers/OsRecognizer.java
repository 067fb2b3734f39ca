package com.cytalia.lft.commonUtilities.osHelpers;

/**
 * Reports the host OS as one of the names defined in OsRecognizerImpl.
 */
public interface OsRecognizer {

    /**
     * Recognize Operating System.
     *
     * @return String indicating Operating System - Windows, Linux, Mac.
     * */
    String recognizeOs();
}
