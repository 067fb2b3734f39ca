// Stand-in for the SDK's entry point. init connects to the runtime engine and asks the licence
// server, which always refuses, so init never completes.
package com.hp.lft.sdk;

import com.hp.lft.sdk.internal.CommunicationClient;
import com.hp.lft.sdk.internal.ServiceRegistry;

import java.util.HashMap;
import java.util.Map;

public class SDK {
    public static void init(ModifiableSDKConfiguration configuration) throws GeneralLeanFtException {
        CommunicationClient client = ServiceRegistry.getDefaultContainer().getCommunicationClient();
        client.connect(configuration.getServerAddress(), configuration.getConnectTimeoutSeconds());
        Map<String, Object> answer = client.send("License.Validate", new HashMap<>(), null);
        throw new NoValidLicenseException(String.valueOf(answer.getOrDefault("reason", "no licence")));
    }
}
