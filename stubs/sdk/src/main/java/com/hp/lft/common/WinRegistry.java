// Stand-in for the SDK's Windows registry access, kept in java.util.prefs so it works on any
// system: HKEY_CURRENT_USER is the user preference tree, HKEY_LOCAL_MACHINE the system tree.
package com.hp.lft.common;

import java.lang.reflect.InvocationTargetException;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class WinRegistry {
    private static final int HKEY_CURRENT_USER = 0x80000001;
    private static final int HKEY_LOCAL_MACHINE = 0x80000002;

    /**
     * The value, or null when the key or the value is missing.
     */
    public static String readString(int hkey, String key, String valueName) throws IllegalAccessException, InvocationTargetException {
        Preferences node = node(hkey, key);
        return node == null ? null : node.get(valueName, null);
    }

    public static void deleteValue(int hkey, String key, String valueName) throws IllegalAccessException, InvocationTargetException {
        Preferences node = node(hkey, key);
        if (node != null) {
            node.remove(valueName);
            try {
                node.flush();
            } catch (BackingStoreException e) {
                throw new InvocationTargetException(e);
            }
        }
    }

    private static Preferences node(int hkey, String key) throws IllegalAccessException, InvocationTargetException {
        Preferences root;
        if (hkey == HKEY_CURRENT_USER) {
            root = Preferences.userRoot();
        } else if (hkey == HKEY_LOCAL_MACHINE) {
            root = Preferences.systemRoot();
        } else {
            throw new IllegalAccessException("Unknown registry root key " + hkey);
        }
        String path = key.replace('\\', '/');
        try {
            return root.nodeExists(path) ? root.node(path) : null;
        } catch (BackingStoreException e) {
            throw new InvocationTargetException(e);
        }
    }
}
