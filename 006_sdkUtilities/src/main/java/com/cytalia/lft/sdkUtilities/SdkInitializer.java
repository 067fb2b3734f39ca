/*
 * Supplies a default local WebSocket server address and starts the SDK in interactive mode against
 * a chosen address with a 45-second connect timeout.
 */
package com.cytalia.lft.sdkUtilities;

import com.hp.lft.sdk.ModifiableSDKConfiguration;
import com.hp.lft.sdk.SDK;
import com.hp.lft.sdk.SDKMode;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.net.URI;
import java.net.URISyntaxException;

public class SdkInitializer implements ISdkInitializer {
	private static ILeanFTLogger logger = Logger.getLogger(SdkInitializer.class);
	public URI defaultAddress;

	@Override
	public URI getDefaultServerAddress() throws URISyntaxException {
		logger.traceEntry();
		// The default address is built once and then cached in the public field, so a value
		// assigned there beforehand is returned unchanged.
		if(defaultAddress == null)
			defaultAddress = new URI("ws", null, "localhost", 5095, null, null, null);
		logger.traceExit(defaultAddress);
		return defaultAddress;
	}

	@Override
	public void init(URI serverAddress) throws Exception {
		ModifiableSDKConfiguration configuration;
		try {
			configuration = new ModifiableSDKConfiguration();
			configuration.setConnectTimeoutSeconds( 45 );
			configuration.setServerAddress(serverAddress);
			configuration.setSDKMode(SDKMode.INTERACTIVE);
		}
		catch (URISyntaxException e) {
			// A URISyntaxException raised while building the configuration is logged and rethrown,
			// and SDK.init is then never reached.
			logger.error(e);
			throw e;
		}

		SDK.init(configuration);
	}
}
