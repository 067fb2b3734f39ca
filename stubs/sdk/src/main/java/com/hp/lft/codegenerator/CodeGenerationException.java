// Stand-in for the SDK's code generation exception: thrown when a model cannot be turned into Java.
package com.hp.lft.codegenerator;

public class CodeGenerationException extends Exception {
    public CodeGenerationException(String message) {
        super(message);
    }
}
