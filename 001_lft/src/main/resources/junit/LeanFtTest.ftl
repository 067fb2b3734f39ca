${package}

import ${unitestBasePackage}.UnitTestClassBase;

import org.junit.Test;

public class ${className} extends UnitTestClassBase {
    @Test
    public void test() throws Exception {
    }
}
