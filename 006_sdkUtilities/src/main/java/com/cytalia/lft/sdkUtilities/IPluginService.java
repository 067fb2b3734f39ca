/*
 * Declares a plugin service's lifecycle: initialise, enable or disable, clean up, report disabled
 * state.
 */
package com.cytalia.lft.sdkUtilities;

public interface IPluginService {
	void enableOrDisablePlugin();
	void cleanupPlugin();
	void initPlugin();
	boolean getPluginDisabled();
}
