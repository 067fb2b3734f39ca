/*
 * Maps SDK property metadata to serializable Property objects tagged with a type-name string.
 * createProperty sorts the metadata's Java class through an ordered chain of checks into
 * dictionary, enum, collection, group, string, date or a primitive name. Collections also record
 * their array element type, and groups get one child Property for each inner metadata entry. Every
 * Property built here starts marked unused, and classes with no match fall back to "string" with a
 * console message.
 */
package com.cytalia.lft.sdkUtilities;

import com.hp.lft.sdk.StringProperty;
import com.hp.lft.sdk.internal.GroupedProperty;
import com.hp.lft.sdk.internal.metadata.PropertyMetadata;
import com.hp.lft.sdk.web.CSSDescription;
import com.hp.lft.sdk.web.XPathDescription;
import com.cytalia.lft.xmlSerializer.Property;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class PropertyFactory implements IPropertyFactory {
	
	/**
	 * Collections and groups need extra data, so they get their own builders; every other type
	 * name yields a bare named Property.
	 */
	public Property createProperty(PropertyMetadata propertyMetadata)
	{
		String propertyType = getPropertyType(propertyMetadata);		
		if ("collection".equals(propertyType))
		{
			return createCollectionProperty(propertyMetadata);
		}
		if ("group".equals(propertyType))
		{
			return createGroupProperty(propertyMetadata);
		}
		return createProperty(propertyType, propertyMetadata.getName());
	}
	private Property createProperty(String type, String name)
	{
		Property property = new Property();
		property.setName(name);
		property.setType(type);
		property.setUsed(false);
		return property;
	}
	private Property createCollectionProperty(PropertyMetadata propertyMetadata)
	{
		Property property = createProperty("collection", propertyMetadata.getName());
		Class<?> propertyType = propertyMetadata.getType();
		// getComponentType is non-null only for arrays, which is the only collection test
		// getPropertyType uses; an int[] property, for example, gets collectionType "int".
		Class<?> collectionType = propertyType.getComponentType();
		String collectionJsType = getPrimitiveType(collectionType);
		property.setCollectionType(collectionJsType);
		return property;
	}
	private Property createGroupProperty(PropertyMetadata propertyMetadata)
	{
		Property property = createProperty("group", propertyMetadata.getName());
		property.setProperties(createInnerProperties(propertyMetadata));
		return property;
	}
	private List<Property> createInnerProperties(PropertyMetadata propertyMetadata)
	{
		List<Property> innerPropertiesList = new ArrayList<Property>();
		Iterable<PropertyMetadata> innerPropertiesMetadata = propertyMetadata.getInnerProperties();
		// Null inner metadata gives an empty child list instead of a failure.
		if (null == innerPropertiesMetadata)
		{
			return innerPropertiesList;
		}
		for (PropertyMetadata innerPropertyMetadata : innerPropertiesMetadata)
		{
			// A failure on one inner property is printed and skipped, so the group keeps its other
			// children.
			try
			{
				String innerPropertyType = getPrimitiveType(innerPropertyMetadata.getType());
				Property innerProperty = createProperty(innerPropertyType, innerPropertyMetadata.getName());
				innerPropertiesList.add(innerProperty);
			}
			catch (Exception ex)
			{
				System.out.println(
					String.format("Error in group property \"%s\" with inner property \"%s\". Error:%s", 
						propertyMetadata.getName(),
						innerPropertyMetadata.getName(),
						ex.getMessage()
					)
				);
			}
		}
		return innerPropertiesList;
	}
	
	
	/**
	 * Order matters: Map and EnumSet are tested before arrays and plain enums, so an EnumSet field
	 * becomes "enum" although it is not an enum class, and a String[] becomes "collection", not
	 * "string".
	 */
	private String getPropertyType(PropertyMetadata propertyMetadata)
	{
		Class<?> propertyType = propertyMetadata.getType();
		if (isMapType(propertyType))
		{
			return "dictionary";
		}
		if (EnumSet.class.isAssignableFrom(propertyType))
		{
			return "enum"; 
		}
		if (isCollectionType(propertyType))
		{
			return "collection";
		}
		
		if (isGroupedType(propertyType))
		{
			return "group";
		}

		if (isSpecialStringType(propertyType))
		{
			return "string";
		}
		
		if (isEnumType(propertyType))
		{
			return "enum";
		}
		if (isDateTimeType(propertyType))
		{
			return "date";
		}
		
		return getPrimitiveType(propertyType);
	}
	private boolean isSpecialStringType( Class<?> propertyType)
	{
		return 
			XPathDescription.class.equals(propertyType) ||
			CSSDescription.class.equals(propertyType)
			;
	}
	private boolean isDateTimeType( Class<?> propertyType)
	{
		return 
			Date.class.equals(propertyType);
	}
	private boolean isEnumType(Class<?> propertyType)
	{
		return propertyType.isEnum();
	}
	private boolean isMapType(Class<?> propertyType)
	{
		return Map.class.isAssignableFrom(propertyType);
	}
	private boolean isCollectionType(Class<?> propertyType)
	{
		return propertyType.isArray();
	}
	private boolean isGroupedType(Class<?> propertyType)
	{
		return GroupedProperty.class.isAssignableFrom(propertyType);
	}
	/**
	 * Long maps to "int" and float to "double"; SdkDescriptionFactory.getPrimitiveValue restores
	 * the width from the setter's parameter type when it parses values back.
	 */
	private String getPrimitiveType(Class<?> propertyType)
	{
		if (isBooleanType(propertyType))
		{
			return "boolean";
		}
		if (isStringPropertyType(propertyType))
		{
			return "string_regex";
		}
		if (isStringType(propertyType))
		{
			return "string";
		}
		if (isIntType(propertyType))
		{
			return "int";
		}
		if (isDoubleType(propertyType))
		{
			return "double";
		}
		// Any other class, such as char or short, ends up here.
		System.out.println(String.format("type %s isn't supported, therfore \"String\" is choosen", propertyType.toString()));
		return "string";
	}
	private boolean isBooleanType(Class<?> propertyType)
	{
		return 
				boolean.class.equals(propertyType) ||
				Boolean.class.equals(propertyType)
				;
	}

	private boolean isStringType(Class<?> propertyType)
	{
		return String.class.equals(propertyType);
	}
	private boolean isStringPropertyType(Class<?> propertyType)
	{
		return StringProperty.class.equals(propertyType);
	}

	private boolean isIntType(Class<?> propertyType)
	{
		return 
				Integer.class.equals(propertyType) ||
				int.class.equals(propertyType) ||
				long.class.equals(propertyType) ||
				Long.class.equals(propertyType)
				;
	}
	private boolean isDoubleType(Class<?> propertyType)
	{
		return 
				Double.class.equals(propertyType) ||
				double.class.equals(propertyType) ||
				Float.class.equals(propertyType) ||
				float.class.equals(propertyType)
				;
	}
}
