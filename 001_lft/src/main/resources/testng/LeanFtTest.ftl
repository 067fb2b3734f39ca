${package}

import ${unitestBasePackage}.UnitTestClassBase;

import org.testng.annotations.Test;

public class ${className} extends UnitTestClassBase {
    @Test
    public void test() throws Exception {
    }
}
