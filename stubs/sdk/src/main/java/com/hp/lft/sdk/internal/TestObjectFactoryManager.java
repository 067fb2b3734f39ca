// Stand-in for the SDK's registry of test-object types: every interface of this SDK annotated
// @LeanFtType, found by scanning the SDK's own classes, grouped by technology and type name.
package com.hp.lft.sdk.internal;

import com.hp.lft.sdk.internal.metadata.LeanFtType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TestObjectFactoryManager {
    private static final String PACKAGE_FOLDER = "com/hp/lft/sdk/";
    private static Map<String, Map<String, Class<?>>> types;

    /**
     * The type interface, or null when the technology or the type is unknown.
     */
    public static Class<?> getDescribableType(String technology, String typeName) {
        Map<String, Class<?>> technologyTypes = getTypes().get(technology);
        return technologyTypes == null ? null : technologyTypes.get(typeName);
    }

    static synchronized Map<String, Map<String, Class<?>>> getTypes() {
        if (types == null) {
            types = new TreeMap<>();
            for (String className : classNames()) {
                try {
                    Class<?> type = Class.forName(className, false, LeanFtType.class.getClassLoader());
                    LeanFtType leanFtType = type.getAnnotation(LeanFtType.class);
                    if (type.isInterface() && leanFtType != null) {
                        types.computeIfAbsent(leanFtType.Technology(), t -> new TreeMap<>()).put(leanFtType.TypeName(), type);
                    }
                } catch (ClassNotFoundException | LinkageError e) {
                    // not a loadable type of this SDK
                }
            }
        }
        return types;
    }

    /**
     * Names of the classes under com.hp.lft.sdk in the folder or jar this SDK was loaded from.
     */
    private static List<String> classNames() {
        try {
            Path location = Paths.get(LeanFtType.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            List<String> entries;
            if (Files.isDirectory(location)) {
                try (Stream<Path> files = Files.walk(location)) {
                    entries = files.map(file -> location.relativize(file).toString().replace('\\', '/')).collect(Collectors.toList());
                }
            } else {
                try (JarFile jar = new JarFile(location.toFile())) {
                    entries = jar.stream().map(entry -> entry.getName()).collect(Collectors.toList());
                }
            }
            List<String> classNames = new ArrayList<>();
            for (String entry : entries) {
                if (entry.startsWith(PACKAGE_FOLDER) && entry.endsWith(".class")) {
                    classNames.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
                }
            }
            return classNames;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }
}
