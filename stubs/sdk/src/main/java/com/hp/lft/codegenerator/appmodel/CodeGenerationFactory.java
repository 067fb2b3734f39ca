// Stand-in for the SDK's code generator factory: hands out the application model code generator.
package com.hp.lft.codegenerator.appmodel;

public class CodeGenerationFactory {
    public static ApplicationModelCodeGenerator CreateCodeGenerator() {
        return new ApplicationModelCodeGenerator();
    }
}
