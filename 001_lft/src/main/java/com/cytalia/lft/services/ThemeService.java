/*
 * Abstract service mapping editor colour scheme names to integer theme codes, obtained through
 * getInstance from the ServiceManager.
 */
package com.cytalia.lft.services;

import com.intellij.openapi.components.ServiceManager;

public abstract class ThemeService {

    public static ThemeService getInstance(){
        return ServiceManager.getService(ThemeService.class);
    }

    public abstract int getCurrentTheme();
    public abstract int getTheme(String name);

}
