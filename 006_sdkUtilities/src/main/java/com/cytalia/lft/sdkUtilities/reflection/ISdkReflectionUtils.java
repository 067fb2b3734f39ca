/*
 * Reflection-based access to SDK test objects. Implementations highlight and describe children and
 * resolve the annotated describable type, either from an instance or from a technology and type
 * name. They also build a type's default description and read a test object's type name. Several
 * methods declare the reflection exceptions their implementation can throw.
 */
package com.cytalia.lft.sdkUtilities.reflection;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.TestObject;

import java.lang.reflect.InvocationTargetException;

public interface ISdkReflectionUtils {

    int highlightMatches(TestObject nativeTestObject, Class<?> childType, Description filter) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException;

    Class<?> getDescribableType(TestObject testObject);

    Class<?> getDescribableType(String technology, String leanFtTypeName);

    Description getDefaultDescription(String technology, String type) throws IllegalAccessException, InstantiationException;

    TestObject describeDesktop(Class<?> describableType, Description description) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException;

    TestObject describe(TestObject nativeTestObject, Class<?> childTestObjType, Description childDescription) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException;

    String getTestObjectTypeName(TestObject childTestObj);
}
