${package}

import ${unitestBasePackage}.UnitTestClassBase;

import java.util.Arrays;
import java.util.Collection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

@RunWith(Parameterized.class)
public class ${className} extends UnitTestClassBase {
    private final String value;

    public ${className}(String value) {
        this.value = value;
    }

    @Parameters
    public static Collection<Object[]> data() {
        return Arrays.asList(new Object[][] { { "first" }, { "second" } });
    }

    @Test
    public void test() throws Exception {
    }
}
