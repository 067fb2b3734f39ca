/*
 * Wraps each open SAP GUI session from the SDK session factory in a TestObjectAdapter;
 * TopLevelObjectAdapterFactory maps the SAPGUI technology to this class.
 */
package com.cytalia.lft.sdkUtilities.topLevelObjectUtils;

import com.hp.lft.sdk.GeneralLeanFtException;
import com.hp.lft.sdk.sap.gui.GuiSession;
import com.hp.lft.sdk.sap.gui.GuiSessionDescription;
import com.hp.lft.sdk.sap.gui.GuiSessionFactory;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;
import com.cytalia.lft.sdkUtilities.TestObjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class GuiSessionUtils implements IGuiSessionUtils {

    private static ILeanFTLogger logger = Logger.getLogger(GuiSessionUtils.class);

    @Override
    public List<ITestObjectAdapter> getOpenApplications() throws GeneralLeanFtException {
        logger.traceEntry();
        // The session description is passed without any properties set, so no filter is added
        // here; no open sessions gives an empty list.
        GuiSession[] openSessions = GuiSessionFactory.getAllOpenSessions(new GuiSessionDescription());
        List<ITestObjectAdapter> openSessionAdapters = new ArrayList<>();
        for (GuiSession openSession: openSessions) {
            // Adapters keep the array's order, and the second argument is null, as for browsers
            // and devices.
            openSessionAdapters.add(new TestObjectAdapter(openSession, null));
        }
        logger.traceExit();
        return openSessionAdapters;
    }
}
