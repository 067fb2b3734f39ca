/*
 * Performs SDK test-object operations by reflection. It looks up the public highlightMatches and
 * describe methods on a test object's runtime class and calls the static Desktop.describe. It
 * reads the LeanFtType and DefaultDescriptionClass annotations to find a describable type, its
 * type name and its default description. getTestObjectTypeName relies on
 * getDescribableType(TestObject), and getDefaultDescription relies on the overload that takes a
 * technology and type name.
 */
package com.cytalia.lft.sdkUtilities.reflection;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.Desktop;
import com.hp.lft.sdk.TestObject;
import com.hp.lft.sdk.internal.TestObjectFactoryManager;
import com.hp.lft.sdk.internal.metadata.DefaultDescriptionClass;
import com.hp.lft.sdk.internal.metadata.LeanFtType;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SdkReflectionUtils implements ISdkReflectionUtils {
    private static ILeanFTLogger logger = Logger.getLogger(SdkReflectionUtils.class);

    @Override
    public int highlightMatches(TestObject nativeTestObject, Class<?> childType, Description filter) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Method highlightMatchesMethod = nativeTestObject.getClass().getMethod("highlightMatches", Class.class, Description.class);
        // getMethod finds only public methods; setAccessible lets the call succeed when that
        // method is declared on a non-public implementation class. The result is unboxed from
        // Integer.
        highlightMatchesMethod.setAccessible(true);
        return (Integer) highlightMatchesMethod.invoke(nativeTestObject, childType, filter);
    }

    @Override
    public Class<?> getDescribableType(TestObject testObject) {
        Class<?> testObjectClass = testObject.getClass();
        if (null != testObjectClass.getAnnotation(LeanFtType.class)) {
            return testObjectClass;
        }

        // Only interfaces the runtime class implements directly are checked, in declaration order,
        // and the first annotated one wins; superclasses and inherited interfaces are not
        // searched. Null means none was found.
        for (Class<?> implementedInterface : testObjectClass.getInterfaces()) {
            if (null != implementedInterface.getAnnotation(LeanFtType.class)) {
                return implementedInterface;
            }
        }
        return null;
    }

    @Override
    public Class<?> getDescribableType(String technology, String leanFtTypeName) {
        logger.traceEntry(technology, leanFtTypeName);
        Class<?> type = TestObjectFactoryManager.getDescribableType(technology, leanFtTypeName);
        logger.traceExit();
        return type;
    }

    @Override
    public Description getDefaultDescription(String technology, String type) throws IllegalAccessException, InstantiationException {
        // Requires a describable type that carries DefaultDescriptionClass; the class it names is
        // created through its no-argument constructor and must be a Description.
        return (Description) getDescribableType(technology, type).getAnnotation(DefaultDescriptionClass.class).Type().newInstance();
    }

    @Override
    public TestObject describeDesktop(Class<?> describableType, Description description) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        logger.traceEntry(describableType, description);
        // The null receiver makes this a call to the static Desktop.describe.
        TestObject testObject = (TestObject) Desktop.class.getMethod("describe", Class.class, Description.class).invoke(null, describableType, description);
        logger.traceExit();
        return testObject;
    }

    @Override
    public TestObject describe(TestObject nativeTestObject, Class<?> childTestObjType, Description childDescription) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Method describeChildMethod = nativeTestObject.getClass().getMethod("describe", Class.class, Description.class);
        // Same lookup and accessibility step as highlightMatches, here for describing a child.
        describeChildMethod.setAccessible(true);
        return (TestObject) describeChildMethod.invoke(nativeTestObject, childTestObjType, childDescription);
    }

    @Override
    public String getTestObjectTypeName(TestObject childTestObj) {
        // Throws NullPointerException when getDescribableType finds no annotated class or
        // interface.
        return getDescribableType(childTestObj).getAnnotation(LeanFtType.class).TypeName();
    }
}
