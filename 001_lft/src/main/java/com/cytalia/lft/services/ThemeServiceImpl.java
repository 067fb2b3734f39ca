/*
 * Reads the IDE's global editor colour scheme name and maps it to an integer theme code through a
 * fixed name table, falling back to the Default code for unknown names.
 */
package com.cytalia.lft.services;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.intellij.openapi.editor.colors.EditorColorsManager;

import java.util.HashMap;

public class ThemeServiceImpl extends ThemeService{
    private static ILeanFTLogger logger = Logger.getLogger(ThemeServiceImpl.class);

    /**
     * Static lookup table filled once at class load; two scheme names share code 1, and Default
     * holds the fallback code 0.
     */
    private static final HashMap<String, Integer> themes = new HashMap<String, Integer>();

    static {
        themes.put("Default", 0);
        themes.put("Darcula", 1);  //Possible names for this theme
        themes.put("_@user_Darcula", 1);
    }

    @Override
    public int getCurrentTheme() {
        logger.traceEntry();

        String name = EditorColorsManager.getInstance().getGlobalScheme().getName();
        logger.info("IntelliJ Editors scheme is: " + name);

        int theme = getTheme(name);

        logger.traceExit();

        return theme;
    }

    @Override
    public int getTheme(String name) {
        logger.traceEntry(name);
        // Starting from the Default code means an unrecognised name, e.g. a scheme called Custom,
        // yields 0; a null name also yields 0 because HashMap accepts a null key lookup.
        int theme = themes.get("Default");
        if(themes.containsKey(name)){
            theme = themes.get(name);
        }
        logger.traceExit();
        return theme;
    }
}
