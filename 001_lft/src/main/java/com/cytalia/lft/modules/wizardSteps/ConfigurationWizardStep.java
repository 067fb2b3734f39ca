/*
 * Shared query for configuration steps: whether the module is to be created as a Maven project.
 */
package com.cytalia.lft.modules.wizardSteps;

public interface ConfigurationWizardStep {
    boolean isMaven();
}
