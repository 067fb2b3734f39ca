/*
 * Callback fired for each file before project-wide generation processes it.
 */
package com.cytalia.lft.services;

import java.util.EventListener;

public interface CodeGenerationListener extends EventListener {
    public void beforeCodeGeneration(CodeGenerationEvent event);
}
