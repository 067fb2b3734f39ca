// Stand-in for the SDK's mobile device lab: the open devices are those of the open applications.
package com.hp.lft.sdk.internal;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.mobile.Device;
import com.hp.lft.sdk.mobile.DeviceDescription;

import java.util.ArrayList;
import java.util.List;

public class MobileCenterLab {
    MobileCenterLab() {
    }

    /**
     * The devices whose viewer is open.
     */
    public Device[] getDevicesWithOpenViewer() throws GeneralLeanFtException {
        List<Device> devices = new ArrayList<>();
        for (Device device : TestObjectHandle.listTopLevel(Device.class, new DeviceDescription())) {
            if (TestObjectHandle.of(device).resolve().viewerOpen) {
                devices.add(device);
            }
        }
        return devices.toArray(new Device[0]);
    }
}
