/*
 * Answers license questions without letting exceptions escape. hasValidLicense initializes the SDK
 * against a server address and maps the outcome to a LicenseResult. isEnabled asks a
 * LicenseHelperImpl built over the Sender given to the constructor, for example a
 * LicenseMessageHandler. Failures are logged and turned into a result.
 */
package com.cytalia.lft.sdkUtilities.license;

import com.hp.lft.common.LicenseHelper;
import com.hp.lft.common.LicenseHelperImpl;
import com.hp.lft.common.Sender;
import com.hp.lft.sdk.NoValidLicenseException;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.ISdkInitializer;
import com.cytalia.lft.sdkUtilities.SdkInitializer;

import java.net.URI;

public class LicenseService implements ILicenseService {
    private static ILeanFTLogger logger = Logger.getLogger(LicenseService.class);

    ISdkInitializer sdkInitializer = new SdkInitializer();
    LicenseHelper licenseHelper;

    public LicenseService(Sender communication) {
        logger.traceEntry(new Object[] {communication});
        this.licenseHelper = new LicenseHelperImpl(communication);
        logger.traceExit();
    }

    @Override
    public LicenseResult hasValidLicense(final URI serverAddress) {
        logger.traceEntry(new Object[] {serverAddress});
        // Stays GENERAL_ERROR for any exception other than NoValidLicenseException; only an init
        // that returns normally reaches VALID.
        LicenseResult result = LicenseResult.GENERAL_ERROR;
        try {
            sdkInitializer.init(serverAddress);
            result = LicenseResult.VALID;
        }catch (NoValidLicenseException e) {
            logger.info("No valid license.");
            logger.error(e);
            result = LicenseResult.NO_VALID_LICENSE;
        }catch (Exception e) {
            logger.error(e);
        }

        logger.traceExit(new Object[] {result.toString()});

        return result;
    }

    @Override
    public boolean isEnabled(String feature) {
        logger.traceEntry(new Object[] {feature});
        // An exception from the helper is logged and reported as false.
        boolean result = false;
        try {
            result = licenseHelper.isEnabled(feature);
        }catch (Exception e) {
            logger.error(e);
        }
        logger.traceExit(new Object[] {result});
        return result;
    }
}
