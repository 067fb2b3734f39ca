/*
 * Declares initialising the SDK against a server URI and supplying a default server address.
 */
package com.cytalia.lft.sdkUtilities;

import java.net.URI;
import java.net.URISyntaxException;

public interface ISdkInitializer {

	void init(URI serverAddress) throws Exception;

	URI getDefaultServerAddress() throws URISyntaxException;
}
