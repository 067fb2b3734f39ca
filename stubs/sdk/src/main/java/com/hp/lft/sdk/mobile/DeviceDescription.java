// Stand-in for the SDK's description of a mobile device.
package com.hp.lft.sdk.mobile;

import com.hp.lft.sdk.Description;

import java.util.Map;

public class DeviceDescription extends Description {
    public String getName() {
        return (String) get("Name");
    }

    public void setName(String name) {
        set("Name", name);
    }

    public double getOsVersion() {
        Object version = get("OsVersion");
        return version == null ? 0 : (Double) version;
    }

    public void setOsVersion(double osVersion) {
        set("OsVersion", osVersion);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getCapabilities() {
        return (Map<String, Object>) get("Capabilities");
    }

    public void setCapabilities(Map<String, Object> capabilities) {
        set("Capabilities", capabilities);
    }
}
