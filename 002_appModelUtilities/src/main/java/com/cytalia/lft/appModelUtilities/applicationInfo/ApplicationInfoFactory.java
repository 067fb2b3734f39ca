/*
 * Builds the application description for a technology name. It picks a browser, device or
 * GUI-session variant and fills it from the matching property map of the test object adapter.
 * Every branch sets the id and technology, and only the three specialized branches turn caching
 * on.
 */
package com.cytalia.lft.appModelUtilities.applicationInfo;

import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;

import java.util.Map;

public class ApplicationInfoFactory implements IApplicationInfoFactory {

    @Override
    public IApplicationInfo create(String technology, ITestObjectAdapter testObjectAdapter, int id) throws Exception {
        IApplicationInfo applicationInfo;

        // Switching on a String compares with equals, so the names are case-sensitive and "web"
        // falls to the default. A null technology throws NullPointerException before any case is
        // tried.
        switch (technology) {
            case "Web":
            // Web and SAPUI5 both yield a browser description, and the technology field records
            // which of the two was passed.
            case "SAPUI5":
                applicationInfo = createBrowserApplicationInfo(technology, testObjectAdapter, id);
                break;
            case "Mobile":
                applicationInfo = createDeviceApplicationInfo(technology, testObjectAdapter, id);
                break;
            case "SAPGUI":
                applicationInfo = createGuiSessionApplicationInfo(technology, testObjectAdapter, id);
                break;
            default:
                // Any other name gets a plain description with only id and technology set, and the
                // adapter is never queried.
                applicationInfo = new ApplicationInfo();
                applicationInfo.setId(id);
                applicationInfo.setTechnology(technology);
        }

        return applicationInfo;
    }

    private static IApplicationInfo createBrowserApplicationInfo(String technology, ITestObjectAdapter testObjectAdapter, int id) throws Exception {
        IBrowserApplicationInfo browserApplicationInfo = new BrowserApplicationInfo();

        // A key missing from the map leaves the matching field null rather than failing.
        Map<String, String> browserProperties = testObjectAdapter.getBrowserProperties();

        browserApplicationInfo.setType(browserProperties.get("Type"));
        browserApplicationInfo.setTitle(browserProperties.get("Title"));
        // The int id widens to the long that setId takes.
        browserApplicationInfo.setId(id);
        browserApplicationInfo.setTechnology(technology);
        browserApplicationInfo.setShouldCache(true);

        return browserApplicationInfo;
    }

    private static IApplicationInfo createDeviceApplicationInfo(String technology, ITestObjectAdapter testObjectAdapter, int id) throws Exception {
        IDeviceApplicationInfo deviceApplicationInfo = new DeviceApplicationInfo();

        Map<String, String> deviceProperties = testObjectAdapter.getDeviceProperties();

        deviceApplicationInfo.setLogicalName(deviceProperties.get("LogicalName"));
        deviceApplicationInfo.setId(id);
        deviceApplicationInfo.setTechnology(technology);
        deviceApplicationInfo.setShouldCache(true);

        return deviceApplicationInfo;
    }

    private static IApplicationInfo createGuiSessionApplicationInfo(String technology, ITestObjectAdapter testObjectAdapter, int id) throws Exception {
        IGuiSessionApplicationInfo guiSessionApplicationInfo = new GuiSessionApplicationInfo();

        // Only these two keys are read from the GUI session map, and any others are ignored.
        Map<String, String> guiSessionProperties = testObjectAdapter.getGuiSessionProperties();
        guiSessionApplicationInfo.setSessionName(guiSessionProperties.get("SessionName"));
        guiSessionApplicationInfo.setApplicationServer(guiSessionProperties.get("ApplicationServer"));

        guiSessionApplicationInfo.setId(id);
        guiSessionApplicationInfo.setTechnology(technology);
        guiSessionApplicationInfo.setShouldCache(true);

        return guiSessionApplicationInfo;
    }

}
