/*
 * Wraps each mobile device that has an open viewer in a TestObjectAdapter; the lab is reached
 * through the SDK's default service container, and the factory uses this for Mobile.
 */
package com.cytalia.lft.sdkUtilities.topLevelObjectUtils;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.internal.ServiceRegistry;
import com.hp.lft.sdk.mobile.Device;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;
import com.cytalia.lft.sdkUtilities.TestObjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils implements IDeviceUtils {

    private static ILeanFTLogger logger = Logger.getLogger(DeviceUtils.class);

    @Override
    public List<ITestObjectAdapter> getOpenApplications() throws GeneralLeanFtException {
        logger.traceEntry();
        // No description is passed, unlike the browser and session lookups, so the result is
        // exactly the set of devices with an open viewer.
        Device[] openDevices = ServiceRegistry.getDefaultContainer().getMobileCenterLab().getDevicesWithOpenViewer();
        List<ITestObjectAdapter> openDeviceAdapters = new ArrayList<>();
        for (Device openDevice: openDevices) {
            openDeviceAdapters.add(new TestObjectAdapter(openDevice, null));
        }
        logger.traceExit();
        return openDeviceAdapters;
    }
}
