/*
 * Maps Java enum constants to and from the LeanFT naming form and reads enum metadata by
 * reflection. getEnumValues and getEnumValue both pass each constant's toString through
 * convertToLeanFTEnumValue, so lookups match on the converted name, not the Java one.
 */
package com.cytalia.lft.sdkUtilities.reflection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class EnumUtils implements IEnumUtils {

    public List<String> getEnumValues(Class<?> enumType){
        List<String> ret = new ArrayList<String>();

        // getEnumConstants returns null for a non-enum class, so enumType must be an enum.
        for (Object enumValue : enumType.getEnumConstants()){
            String javaEnumValue = enumValue.toString();
            ret.add(convertToLeanFTEnumValue(javaEnumValue));
        }

        return ret;
    }

    public Object getEnumValue(Class<?> enumType, String constantString)
    {
        for (Object enumValue : enumType.getEnumConstants()){
            if (constantString.equals(convertToLeanFTEnumValue(enumValue.toString())))
                return enumValue;
        }

        return null;
    }
    
    public boolean isFlags(Class<?> enumType){
        // True only when enumType is EnumSet or a subclass of it.
        return EnumSet.class.isAssignableFrom(enumType);
    }
    
    /**
     * ORs together each constant's getValue() result; that method must be public and return a long
     * or Long. For values 1, 2 and 4 the result is 7.
     */
    public long getMaxValue(Class<?> enumType) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        long ret = 0;
        for (Object obj : enumType.getEnumConstants()) {
            Method m = enumType.getMethod("getValue");
            ret = ret | (long)m.invoke(obj);
        }

        return ret;
    }

    @Override
    public String convertToLeanFTEnumValue(String javaEnumValue)
    {
        // Keeps the first character as is, lowercases the rest, drops each underscore and keeps
        // the character after it in its original case, so MY_ENUM_VALUE becomes MyEnumValue. An
        // empty string or a trailing underscore throws StringIndexOutOfBoundsException.
        StringBuilder result = new StringBuilder();
        String lowerJavaEnumValue = javaEnumValue.toLowerCase();

        result.append(javaEnumValue.charAt(0));
        for (int i = 1; i < lowerJavaEnumValue.length(); i++){
            if (lowerJavaEnumValue.charAt(i) == '_'){
                result.append(javaEnumValue.charAt(++i));
            }
            else {
                result.append(lowerJavaEnumValue.charAt(i));
            }
        }
        return result.toString();
    }

}
