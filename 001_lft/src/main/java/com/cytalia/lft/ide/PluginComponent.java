/*
 * Application-level component that starts plugin-wide setup when the platform initialises it and
 * runs cleanup when it is disposed, both through PluginService; getComponentName returns the fixed
 * name that identifies it.
 */
package com.cytalia.lft.ide;

import com.cytalia.lft.services.PluginService;
import com.intellij.openapi.components.ApplicationComponent;

import org.jetbrains.annotations.NotNull;

public class PluginComponent implements ApplicationComponent {
    @Override
    public void initComponent() {
        PluginService.getInstance().initPlugin();
    }

    @Override
    public void disposeComponent() {
        PluginService.getInstance().cleanupPlugin();
    }

    @NotNull
    @Override
    public String getComponentName() {
        return "PluginComponent";
    }
}
