/*
 * Enum helpers: list constants, look one up by converted name, test for flags, convert names.
 */
package com.cytalia.lft.sdkUtilities.reflection;

import java.util.List;

public interface IEnumUtils {

    List<String> getEnumValues(Class<?> enumType);
    Object getEnumValue(Class<?> enumType, String constantString);
    boolean isFlags(Class<?> enumType);
    String convertToLeanFTEnumValue(String javaEnumValue);
}
