/*
 * Declares the project-level service that runs a usage search, and getInstance looks up the
 * implementation registered for the given project through ServiceManager.
 */
package com.cytalia.lft.services;

import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.usageView.UsageInfo;

public abstract class FindUsagesService {

    public static FindUsagesService getInstance(Project project) {
        return ServiceManager.getService(project, FindUsagesService.class);
    }

    public abstract UsageInfo[] findUsages(Computable<UsageInfo[]> computable);
}
