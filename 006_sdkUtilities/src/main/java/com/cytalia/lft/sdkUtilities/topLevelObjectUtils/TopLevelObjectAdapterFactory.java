/*
 * Chooses how to find top-level objects from the technology name. Web, SAPUI5, Mobile and SAPGUI
 * list every open browser, device or session. Any other name goes through a desktop description
 * lookup that gives at most one adapter. The listing utilities are created once per factory and
 * reused on every call, while a new DesktopUtils is created for each desktop lookup.
 */
package com.cytalia.lft.sdkUtilities.topLevelObjectUtils;

import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;
import com.cytalia.lft.sdkUtilities.model.IProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopLevelObjectAdapterFactory implements ITopLevelObjectAdapterFactory {

    private static ILeanFTLogger logger = Logger.getLogger(TopLevelObjectAdapterFactory.class);

    /**
     * Keys must match exactly and are case-sensitive; for example "web" misses the map and is sent
     * down the desktop path.
     */
    private Map<String, ITopLevelObjectUtils> technologyToTopLevelObjectUtilsMap;

    public TopLevelObjectAdapterFactory() {
        this.technologyToTopLevelObjectUtilsMap = new HashMap<>();
        technologyToTopLevelObjectUtilsMap.put("Web", new BrowserUtils());
        // SAPUI5 gets its own BrowserUtils instance but behaves exactly like Web.
        technologyToTopLevelObjectUtilsMap.put("SAPUI5", new BrowserUtils());
        technologyToTopLevelObjectUtilsMap.put("Mobile", new DeviceUtils());
        technologyToTopLevelObjectUtilsMap.put("SAPGUI", new GuiSessionUtils());
    }

    @Override
    public List<ITestObjectAdapter> createTopLevelObjectsAdapters(String technology, String type, List<IProperty> identificationProperties) throws Exception {
        logger.traceEntry(technology, type, identificationProperties);
        List<ITestObjectAdapter> testObjectAdapters;
        // For listed technologies, type and identificationProperties are ignored and every open
        // application is returned unfiltered.
        if (technologyToTopLevelObjectUtilsMap.containsKey(technology)) {
            ITopLevelObjectUtils topLevelObjectUtils = technologyToTopLevelObjectUtilsMap.get(technology);
            testObjectAdapters = topLevelObjectUtils.getOpenApplications();
        } else {
            IDesktopUtils desktopUtils = new DesktopUtils();
            ITestObjectAdapter testObjectAdapter = desktopUtils.createTopLevelAdapter(technology, type, identificationProperties);
            testObjectAdapters = new ArrayList<>();
            // A null from the desktop lookup means nothing was found, so the caller gets an empty
            // list rather than null.
            if (testObjectAdapter != null) {
                testObjectAdapters.add(testObjectAdapter);
            }
        }
        logger.traceExit();
        return testObjectAdapters;
    }
}
