/*
 * Registers the tsrx extension under the platform's standard XML file type so such files are
 * handled as XML; if no XML type is found, nothing is registered.
 */
package com.cytalia.lft.ide;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeConsumer;
import com.intellij.openapi.fileTypes.FileTypeFactory;

import org.jetbrains.annotations.NotNull;

public class LeanFtAppModelFileTypeFactory extends FileTypeFactory {
    public static final String TSRX_EXTENSION = "tsrx";

    @Override
    public void createFileTypes(@NotNull FileTypeConsumer consumer) {
        FileType fileType = consumer.getStandardFileTypeByName("XML");
        if(fileType != null) {
            consumer.consume(fileType, TSRX_EXTENSION);
        }
    }
}
