package unittesting;

import com.hp.lft.sdk.ModifiableSDKConfiguration;
import com.hp.lft.sdk.SDK;

import org.junit.BeforeClass;

/**
 * Base class of the module's tests: connects the SDK to the runtime engine before the tests run.
 */
public class UnitTestClassBase {
    @BeforeClass
    public static void initSdk() throws Exception {
        SDK.init(new ModifiableSDKConfiguration());
    }
}
