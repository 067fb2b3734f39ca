package unittesting;

import com.hp.lft.sdk.ModifiableSDKConfiguration;
import com.hp.lft.sdk.SDK;

import org.testng.annotations.BeforeSuite;

/**
 * Base class of the module's tests: connects the SDK to the runtime engine before the suite runs.
 */
public class UnitTestClassBase {
    @BeforeSuite
    public void initSdk() throws Exception {
        SDK.init(new ModifiableSDKConfiguration());
    }
}
