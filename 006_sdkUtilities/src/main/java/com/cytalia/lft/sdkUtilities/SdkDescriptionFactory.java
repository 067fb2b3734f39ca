/*
 * Builds an SDK Description from model properties by reflection, using the same type names that
 * PropertyFactory assigns. It starts from the default description for the technology and type. For
 * each property it finds the setter from the getter's name and return type, converts the string
 * value by the property's type name and the setter's parameter type, and invokes the setter.
 * Helpers convert primitives, enums and enum flag sets, dates, arrays, dictionaries and groups.
 * Several helpers log failures and return null instead of throwing, so a null value can reach a
 * setter.
 */
package com.cytalia.lft.sdkUtilities;

import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.RegExpProperty;
import com.hp.lft.sdk.StringProperty;
import com.hp.lft.sdk.internal.EnumFlagConvertor;
import com.hp.lft.sdk.web.CSSDescription;
import com.hp.lft.sdk.web.XPathDescription;
import com.cytalia.lft.commonUtilities.Logger;
import com.cytalia.lft.logger.ILeanFTLogger;
import com.cytalia.lft.sdkUtilities.model.IItem;
import com.cytalia.lft.sdkUtilities.model.IProperty;
import com.cytalia.lft.sdkUtilities.reflection.EnumUtils;
import com.cytalia.lft.sdkUtilities.reflection.IEnumUtils;
import com.cytalia.lft.sdkUtilities.reflection.ISdkReflectionUtils;
import com.cytalia.lft.sdkUtilities.reflection.SdkReflectionUtils;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

public class SdkDescriptionFactory implements ISdkDescriptionFactory {
	private static ILeanFTLogger logger = Logger.getLogger(SdkDescriptionFactory.class);
	private ISdkReflectionUtils sdkReflectionUtils = new SdkReflectionUtils();
	private IEnumUtils enumUtils = new EnumUtils();
	
	/**
	 * Properties are applied in list order; an unknown type name throws and ends the call, and no
	 * description is returned.
	 */
	public Description fromHighlightModelProperties(String technologyName, String typeName, List<IProperty> properties) throws Exception
	{
		logger.traceEntry(technologyName, typeName, properties);
		Description description = this.sdkReflectionUtils.getDefaultDescription(technologyName, typeName);
		for (IProperty property : properties)
		{
			String propertyTypeName = property.getType();
			Method method = getSetterMethod(description.getClass(), property);
			Class<?> parameterType = method.getParameterTypes()[0];
			Object value;
			// The setter's parameter type picks the object built: a "string" value becomes a
			// CSSDescription or XPathDescription when the setter takes one; otherwise the regex
			// flag gives a RegExpProperty, then StringProperty or a plain String.
			if ("string".equals(propertyTypeName) || "string_regex".equals(propertyTypeName))
			{
				if (CSSDescription.class.isAssignableFrom(parameterType))
				{
					value = new CSSDescription(property.getValue());
				}
				else if (XPathDescription.class.isAssignableFrom(parameterType))
				{
					value = new XPathDescription(property.getValue());
				}
				else
				{
					// The regex flag is checked before the parameter type, so it decides the
					// result for every setter that is not CSS or XPath.
					if (property.isRegularExpression())
					{
						value = new RegExpProperty(property.getValue().toString());
					}
					else
					{
						if (StringProperty.class.isAssignableFrom(parameterType))
						{
							value = new StringProperty(property.getValue().toString());
						}
						else
						{
							value = new String(property.getValue().toString());
						}
					}
				}
			}
			
			else if("int".equals(propertyTypeName) || "boolean".equals(propertyTypeName) || "double".equals(propertyTypeName))
			{
				// Passing the parameter type lets "int" yield a Long for a long setter and
				// "double" a Float for a float setter, since PropertyFactory gives both widths one
				// name.
				value = getPrimitiveValue(propertyTypeName, property.getValue(), parameterType);
			}
			else if ("enum".equals(propertyTypeName))
			{
				// An EnumSet setter gets its value from a numeric flag string; a single enum
				// setter is resolved by enumUtils.
				if (EnumSet.class.isAssignableFrom(parameterType))
				{
					value = getEnumSetValue(method, property.getValue());
				}
				else
				{
					value = this.enumUtils.getEnumValue(parameterType, property.getValue());
				}
			}
			else if ("date".equals(propertyTypeName))
			{
				value = getDateValue(property.getValue());
			}
			else if ("collection".equals(propertyTypeName))
			{
				// The array element class comes from the setter's parameter, and each item is
				// converted with the collection's type name.
				value = getCollectionValue(property.getItems(), property.getCollectionType(), parameterType.getComponentType());
			}
			else if ("dictionary".equals(propertyTypeName))
			{
				value = getDictionaryValue(property, method);
			}
			else if ("group".equals(propertyTypeName))
			{
				value = getGroupValue(parameterType, property);
			}
			else
			{
				throw new Exception("DescriptionUtils does not support type: " + propertyTypeName);	
			}
			// Method.invoke unboxes Integer, Long, Boolean and similar values when the setter
			// takes a primitive.
			method.invoke(description, value);
		}
		logger.traceExit();
		return description;
	}
	
	private Object getGroupValue(Class<?> parameterType, IProperty property)
	{
		logger.traceEntry(parameterType, property);
		
		Object value=null;
		try
		{
			// newInstance needs an accessible no-argument constructor. Inner values go only
			// through getPrimitiveValue, so members must use primitive type names. Any failure,
			// including in an inner setter, is logged and makes the whole group null.
			Object innerObject = parameterType.newInstance();
			for (IProperty innerProperty : property.getInnerProperties())
			{
				Method method = getSetterMethod(parameterType, innerProperty);
				method.invoke(innerObject, getPrimitiveValue(innerProperty.getType(), innerProperty.getValue(), method.getParameterTypes()[0]));
			}
			value = innerObject;
		}
		catch (Exception ex)
		{
			logger.error(ex);
		}
		logger.traceExit();
		return value;
	}
	private Object getEnumSetValue(Method method, String value) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
	{
        logger.traceEntry(method, value);
        
        // The value must be a decimal long, or parseLong throws NumberFormatException to the
        // caller.
        Long longValue= Long.parseLong(value);
		// The enum class is the setter's generic argument, e.g. EnumSet<Foo> gives Foo; the
		// converter method is invoked statically, with no target object.
		Class<?> enumType = getSetterGenericClass(method,0);
		Method enumSetFromLongMethod = findFirstMethodByName(EnumFlagConvertor.class, "enumSetFromLong");            
		Object ret = enumSetFromLongMethod.invoke(null, longValue, enumType);
        
        logger.traceExit();
        return ret;
	}
	
	private Date getDateValue(String value)
	{
        logger.traceEntry(value);
        
        Date ret = null;
        DateFormat formatter ; 
        // Expects the yyyy-MM-dd pattern; parse errors are logged and give null. SimpleDateFormat
        // is lenient by default, so out-of-range fields roll over instead of failing.
        formatter = new SimpleDateFormat("yyyy-MM-dd");
        try{
        	ret=formatter.parse(value);
        }catch(Exception ex){
        	logger.error(ex);
        }
        logger.traceExit();
        return ret;
	}

	private Method getSetterMethod(Class<?> cl, IProperty property)
	{
		logger.traceEntry(cl, property);
		Method ret = null;
        try
        {
        	String getterMethodName;
        	String setterMethodName;
            // for Boolean fields, get method is in a form of isSomePropertyName()
        	// for all other fields, getters are in a form get[fieldName] (for example: getOuterHtml())
        	if ("boolean".equals(property.getType())){
        		getterMethodName = property.getName();
        		
        		//set the 1st char to lowerCase
                StringBuffer getterMethodBuffer = new StringBuffer(getterMethodName.length());
                getterMethodBuffer = getterMethodBuffer.append(Character.toLowerCase(getterMethodName.charAt(0))).append(getterMethodName.substring(1));
                getterMethodName = getterMethodBuffer.toString() ;
        		
        		// remove the is and append set
        		setterMethodName = getterMethodName.substring(2, getterMethodName.length());
        	}
        	else{
        		setterMethodName = getterMethodName = property.getName();
        		
                getterMethodName = "get" + getterMethodName;
        	}
            // getMethod needs exact parameter types, so the getter's return type selects the
            // setter overload. If no getter exists, the null lookup result throws here; that is
            // logged and null is returned.
            Method getterMethod = findFirstMethodByName(cl, getterMethodName);            
            Class<?> propertyClass = getterMethod.getReturnType();
            ret = cl.getMethod("set" + setterMethodName, propertyClass);
        }
        catch (Exception ex)
        {
        	logger.error(ex);
        }
		logger.traceExit();
		return ret;
	}
	private Object getDictionaryValue(IProperty property, Method setterMethod)
	{
        logger.traceEntry();
        Object ret = null;
        // Index 1 is the value type argument of the setter's map parameter, e.g. Map<String,
        // Object> gives Object.
        Class<?> valueType = getSetterGenericClass(setterMethod, 1);
        if (StringProperty.class.equals(valueType))
        {
        	HashMap<String,String> stringStringMap = new HashMap<String,String>();
        	List<IProperty> innerProperties = property.getInnerProperties();
        	for (IProperty innerProperty : innerProperties)
        	{
        		stringStringMap.put(innerProperty.getName(), innerProperty.getValue());
        	}
        	ret = stringStringMap;
        }
        else if (Object.class.equals(valueType))
        {
        	// With Object values each entry is typed by its own type name, so "int" gives an
        	// Integer and "double" a Double. Any value type other than these two leaves the result
        	// null.
        	HashMap<String, Object>stringObjectMap = new HashMap<String, Object>();
        	List<IProperty> innerProperties = property.getInnerProperties();
        	for (IProperty innerProperty : innerProperties)
        	{
        		stringObjectMap.put(innerProperty.getName(), getPrimitiveValue(innerProperty.getType(), innerProperty.getValue(), Object.class));
        	}
        	ret = stringObjectMap;
        }
        logger.traceExit();
        return ret;
	}
	/**
	 * Unrecognized type names yield null. The number parsers throw on bad text; "int" and "double"
	 * give a Long or Float when the target type is long or float. parseBoolean never throws:
	 * anything but a case-insensitive "true" gives false.
	 */
	private Object getPrimitiveValue(String typeName, String value, Class<?> targetType)
	{
        logger.traceEntry(typeName, value);
        Object primitiveValue = null;
    	if ("string".equals(typeName))
		{
			primitiveValue = new String(value);
		}
		else if ("string_regex".equals(typeName))
		{
			primitiveValue = new StringProperty(value);
		}
		else if ("int".equals(typeName))
		{
			primitiveValue = long.class.equals(targetType) || Long.class.equals(targetType) ? (Object) Long.parseLong(value) : (Object) Integer.parseInt(value);
		}
		else if ("double".equals(typeName))
		{
			primitiveValue = float.class.equals(targetType) || Float.class.equals(targetType) ? (Object) Float.parseFloat(value) : (Object) Double.parseDouble(value);
		}
		else if ("boolean".equals(typeName))
		{
			primitiveValue = Boolean.parseBoolean(value);
		}
        logger.traceExit();
		return primitiveValue;
	}
	private Object getCollectionValue(IItem[] items, String collectionType, Class<?> arrComponentType)
	{
        logger.traceEntry(items, collectionType, arrComponentType);
		// Array.newInstance builds a primitive array when the component is primitive, and
		// Array.set unwraps the boxed values; "int" items for a long component, for example, fill
		// a long[] with parsed Longs.
		Object arr = Array.newInstance(arrComponentType, items.length);
		for (int i = 0; i < items.length; i++)
		{
			Object value = getPrimitiveValue(collectionType, items[i].getValue(), arrComponentType);
			Array.set(arr, i, value);
		}
        
        logger.traceExit();
		return arr;
	}
	private Method findFirstMethodByName(Class<?> type, String methodName)
	{
        logger.traceEntry(type, methodName);
		Method ret = null;
		// getMethods returns only public methods, inherited ones included, in no defined order, so
		// with overloads the method picked is not fixed; null means no match.
		for(Method method : type.getMethods())
		{
			if (method.getName().equals(methodName))
			{
				ret = method;
				break;
			}
		}
        logger.traceExit();
		return ret;
	}
	private Class<?> getSetterGenericClass(Method method, int genericParameterIndex)
    {
        logger.traceEntry(method, genericParameterIndex);
        Type[] genericParameterTypes = method.getGenericParameterTypes();
        // Always reads the first parameter and casts its type arguments to Class, so a raw
        // parameter type or a wildcard argument throws ClassCastException.
        Type genericParameterType = genericParameterTypes[0];
        ParameterizedType parameterizedType = (ParameterizedType) genericParameterType;
        Type[] parameterArgTypes = parameterizedType.getActualTypeArguments();
        Type parameterArgType = parameterArgTypes[genericParameterIndex];
        Class<?> parameterArgClass = (Class<?>)parameterArgType;
        logger.traceExit();
        return parameterArgClass;
    }
}
