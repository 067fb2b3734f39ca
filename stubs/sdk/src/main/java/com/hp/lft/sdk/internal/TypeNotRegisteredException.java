// Stand-in for the SDK's exception for a type the type registry does not know.
package com.hp.lft.sdk.internal;

public class TypeNotRegisteredException extends Exception {
    public TypeNotRegisteredException(String technology, String typeName) {
        super("Type not registered: " + technology + "." + typeName);
    }
}
