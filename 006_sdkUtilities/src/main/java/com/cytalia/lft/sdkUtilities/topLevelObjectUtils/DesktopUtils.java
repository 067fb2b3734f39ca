/*
 * Finds one desktop top-level object from a technology name, a type and identification properties.
 * The properties become an SDK Description, reflection resolves the technology and type to a
 * describable SDK class, and the desktop is asked to describe that class with the description. An
 * adapter is returned only when the described object exists; otherwise the result is null.
 */
package com.cytalia.lft.sdkUtilities.topLevelObjectUtils;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.TestObject;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.ISdkDescriptionFactory;
import com.cytalia.lft.sdkUtilities.ITestObjectAdapter;
import com.cytalia.lft.sdkUtilities.SdkDescriptionFactory;
import com.cytalia.lft.sdkUtilities.TestObjectAdapter;
import com.cytalia.lft.sdkUtilities.model.IProperty;
import com.cytalia.lft.sdkUtilities.reflection.ISdkReflectionUtils;
import com.cytalia.lft.sdkUtilities.reflection.SdkReflectionUtils;

import java.util.List;

public class DesktopUtils implements IDesktopUtils {

    private static ILeanFTLogger logger = Logger.getLogger(DesktopUtils.class);

    private ISdkReflectionUtils sdkReflectionUtils;
    private ISdkDescriptionFactory sdkDescriptionFactory;

    /**
     * Both collaborators are built here directly, so the constructor offers no way to pass in
     * substitutes.
     */
    public DesktopUtils() {
        this.sdkReflectionUtils = new SdkReflectionUtils();
        this.sdkDescriptionFactory = new SdkDescriptionFactory();
    }

    @Override
    public ITestObjectAdapter createTopLevelAdapter(String technology, String type, List<IProperty> identificationProperties) throws Exception {
        logger.traceEntry(technology, type, identificationProperties);
        Description description = sdkDescriptionFactory.fromHighlightModelProperties(technology, type, identificationProperties);
        Class<?> describableType = sdkReflectionUtils.getDescribableType(technology, type);
        TestObject testObject = sdkReflectionUtils.describeDesktop(describableType, description);
        ITestObjectAdapter testObjectAdapter = null;
        // A missing object gives null rather than an exception; TopLevelObjectAdapterFactory
        // checks for that null and returns an empty list.
        if (testObject.exists()) {
            testObjectAdapter = new TestObjectAdapter(testObject, null);
        }
        logger.traceExit();
        return testObjectAdapter;
    }
}
