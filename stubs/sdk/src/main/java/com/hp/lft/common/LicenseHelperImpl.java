// Stand-in for the SDK's licence feature query. It asks the licence server through the sender;
// the licence server stand-in refuses every feature, and so does this class, whatever it answers.
package com.hp.lft.common;

import com.hp.lft.sdk.NoValidLicenseException;

import java.util.HashMap;
import java.util.Map;

public class LicenseHelperImpl implements LicenseHelper {
    private final Sender sender;

    public LicenseHelperImpl(Sender sender) {
        this.sender = sender;
    }

    @Override
    public boolean isEnabled(String feature) throws Exception {
        Map<String, Object> request = new HashMap<>();
        request.put("type", "License.IsFeatureEnabled");
        request.put("feature", feature);
        Map<String, Object> answer = sender.send(request);
        throw new NoValidLicenseException(feature + ": " + answer.getOrDefault("reason", "no licence"));
    }
}
