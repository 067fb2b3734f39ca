/*
 * Checks that the file type manager maps a name ending in .tsrx to the file type named XML.
 */
package com.cytalia.lft.ide;

import com.cytalia.lft.PluginTestBase;
import com.intellij.openapi.fileTypes.FileTypeManager;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class LeanFtAppModelFileTypeFactoryTest extends PluginTestBase {
    @Test
    void tsrxIsAnXmlFile() {
        assertEquals("XML", FileTypeManager.getInstance().getFileTypeByFileName("Login.tsrx").getName());
    }
}
