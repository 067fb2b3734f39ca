// Stand-in for the IntelliJ platform's PluginId: the unique id of a plug-in (one instance per id).
package com.intellij.openapi.extensions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PluginId {
    private static final Map<String, PluginId> ids = new ConcurrentHashMap<>();

    private PluginId() {
    }

    public static PluginId getId(String idString) {
        return ids.computeIfAbsent(idString, id -> new PluginId());
    }
}
