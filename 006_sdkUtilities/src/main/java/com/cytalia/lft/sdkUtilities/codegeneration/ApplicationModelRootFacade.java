/*
 * Wraps a deserialized XML application model in adapters that implement the SDK model interfaces
 * for test objects, identifications, properties, related objects and relations. The constructor
 * wraps only the top-level test objects; children, identifications, properties and relations are
 * wrapped again on each getter call, so every call returns new facade instances. Technology and
 * type names pass from a test object to its identification and then to each property, where they
 * key metadata lookups. The registry, enum and reflection helpers belong to the outer instance and
 * are shared by all inner facades. Property values are converted from a stored string plus a type
 * tag into strings, regexes, primitives, enums, dates, arrays, maps or group objects.
 */
package com.cytalia.lft.sdkUtilities.codegeneration;

import com.hp.lft.model.Identification;
import com.hp.lft.model.Property;
import com.hp.lft.model.RelatedObject;
import com.hp.lft.model.Relation;
import com.hp.lft.model.TestObject;
import com.hp.lft.sdk.Description;
import com.hp.lft.sdk.HorizontalVisualRelation;
import com.hp.lft.sdk.ProximityVisualRelation;
import com.hp.lft.sdk.RegExpProperty;
import com.hp.lft.sdk.StringProperty;
import com.hp.lft.sdk.VerticalVisualRelation;
import com.hp.lft.sdk.internal.metadata.PropertyMetadata;
import com.cytalia.lft.sdkUtilities.TechnologyNotSupportedException;
import com.cytalia.lft.sdkUtilities.TypeNotRegisteredException;
import com.cytalia.lft.sdkUtilities.reflection.EnumUtils;
import com.cytalia.lft.sdkUtilities.reflection.IEnumUtils;
import com.cytalia.lft.sdkUtilities.reflection.ISdkReflectionUtils;
import com.cytalia.lft.sdkUtilities.reflection.ITypeRegistryWrapper;
import com.cytalia.lft.sdkUtilities.reflection.SdkReflectionUtils;
import com.cytalia.lft.sdkUtilities.reflection.TypeRegistryWrapper;
import com.cytalia.lft.xmlSerializer.ApplicationModel;
import com.cytalia.lft.xmlSerializer.Item;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ApplicationModelRootFacade {

    /**
     * Filled once by the constructor; getTestObjects hands out this same list, so a caller that
     * changes it changes what this facade exposes.
     */
    private List<TestObject> testObjects = new ArrayList<TestObject>();
    private ITypeRegistryWrapper typeRegistryWrapper;
    private IEnumUtils enumUtils;
    private ISdkReflectionUtils sdkReflectionUtils;

    public ApplicationModelRootFacade(ApplicationModel root){
        // A null list from the root leaves testObjects empty rather than failing.
        List<com.cytalia.lft.xmlSerializer.TestObject> appModelTestObjects = root.getTestObjects();
        if(appModelTestObjects!=null){
            for (com.cytalia.lft.xmlSerializer.TestObject appModelTestObject : appModelTestObjects) {
                testObjects.add(new TestObjectFacade(appModelTestObject));
            }
        }

        // Created after the wrapping loop; this order works because facades read these helpers
        // only when a property value is requested.
        typeRegistryWrapper = new TypeRegistryWrapper();
        enumUtils = new EnumUtils();
        sdkReflectionUtils = new SdkReflectionUtils();
    }


    public  List<TestObject> getTestObjects(){
        return testObjects;
    }

    /**
     * Adapts one serialized test object; each getter delegates directly to the wrapped object and
     * nothing is cached.
     */
    class TestObjectFacade implements TestObject {
        private com.cytalia.lft.xmlSerializer.TestObject modelTestObject;

        public TestObjectFacade(com.cytalia.lft.xmlSerializer.TestObject modelTestObject){
            this.modelTestObject = modelTestObject;
        }

        @Override
        public String getTechnologyName() {
            return modelTestObject.getTechnology();
        }

        @Override
        public String getTypeName() {
            return modelTestObject.getType();
        }

        @Override
        public String getName() {
            return modelTestObject.getName();
        }

        @Override
        public String getCodeName() {
            return modelTestObject.getCodeName();
        }

        @Override
        public String getDescription() {
            return modelTestObject.getDescription();
        }

        @Override
        public Identification getIdentification() {
            // Technology and type are passed down because property conversion needs them to look
            // up metadata for the owning type.
            return new IdentificationFacade(modelTestObject.getTechnology(),modelTestObject.getType(),modelTestObject.getIdentification());
        }

        /**
         * Returns null, not an empty iterable, when the wrapped object or its child list is null;
         * an empty child list yields an empty iterable.
         */
        public Iterable<TestObject> getChildren() {
            if (modelTestObject != null) {
                List<com.cytalia.lft.xmlSerializer.TestObject> childrenList = modelTestObject.getChildren();
                if(childrenList!=null){
                    // Declared as Iterable but built as an ArrayList, which is why the raw List
                    // cast below is needed to add elements.
                    Iterable<TestObject> testObjectsFacadeList = new ArrayList<TestObject>();
                    for (com.cytalia.lft.xmlSerializer.TestObject testObject : childrenList) {
                        ((List) testObjectsFacadeList).add(new TestObjectFacade(testObject));
                    }
                    return testObjectsFacadeList;
                }

            }
            return null;
        }

        @Override
        public boolean equals(Object obj){
            // The instanceof test also makes a null argument return false; equality then rests on
            // the wrapped model objects, so two facades built separately for the same model object
            // are equal.
            if (!(obj instanceof TestObjectFacade)) return false;
            if (obj == this) return true;
            TestObjectFacade other = (TestObjectFacade)obj;
            return this.modelTestObject.equals(other.modelTestObject);
        }
    }

    /**
     * Exposes the properties and related objects that identify a test object, carrying the owner's
     * technology and type for value conversion.
     */
    class IdentificationFacade implements Identification{

        private String technologyName;
        private String testObjectTypeName;
        private com.cytalia.lft.xmlSerializer.Identification modelIdentification;

        public IdentificationFacade(
            String technologyName,
            String testObjectTypeName,
            com.cytalia.lft.xmlSerializer.Identification modelIdentification){
                this.technologyName = technologyName;
                this.testObjectTypeName = testObjectTypeName;
                this.modelIdentification = modelIdentification;
        }


        @Override
        public Iterable<Property> getProperties() {
            // Stays null when there is no identification or no property list, unlike
            // getRelatedObjects, which returns an empty list in that case.
            Iterable<Property> properties=null;
            if(modelIdentification != null && modelIdentification.getProperties() != null){
                List<com.cytalia.lft.xmlSerializer.Property> identificationProperties = modelIdentification.getProperties();
                if (identificationProperties != null) {
                    properties=new ArrayList<Property>();
                    List<com.cytalia.lft.xmlSerializer.Property> usedPropertiesList = new ArrayList<com.cytalia.lft.xmlSerializer.Property>();

                    // Only properties flagged as used are emitted, in their stored order; unused
                    // ones are dropped.
                    for (com.cytalia.lft.xmlSerializer.Property prop : modelIdentification.getProperties()) {
                        if (prop.getUsed()) {
                            usedPropertiesList.add(prop);
                        }
                    }

                    for (com.cytalia.lft.xmlSerializer.Property prop : usedPropertiesList) {
                        ((List)properties).add(new PropertyFacade(this.technologyName,this.testObjectTypeName, prop));
                    }

                    // The index is stored apart from the properties; when used, it is appended
                    // last as a synthetic property named Index with type uint, so a stored index
                    // of 2 becomes the string "2" and later the Integer 2 through
                    // getPrimitiveValue.
                    if (modelIdentification.getIndex() != null && modelIdentification.getIndex().getIsUsed()) {
                        com.cytalia.lft.xmlSerializer.Property property = new com.cytalia.lft.xmlSerializer.Property();
                        property.setName("Index");
                        property.setValue(modelIdentification.getIndex().getValue().toString());
                        property.setType("uint");
                        ((List)properties).add(new PropertyFacade(this.technologyName, this.testObjectTypeName, property));
                    }
                }
            }

            return properties;
        }

        @Override
        public Iterable<RelatedObject> getRelatedObjects() {
            // Always returns a list, which is empty when there is no identification or the
            // related-object list is null.
            List<RelatedObject> relatedObjects = new ArrayList<RelatedObject>();
            if (modelIdentification != null) {
                List<com.cytalia.lft.xmlSerializer.RelatedObject> appModelRelatedObjects = modelIdentification.getRelatedObjects();
                if(appModelRelatedObjects!=null){
                    for (com.cytalia.lft.xmlSerializer.RelatedObject relatedObject : appModelRelatedObjects) {
                        relatedObjects.add(new RelatedObjectFacade(relatedObject));
                    }
                }
            }
            return relatedObjects;
        }
    }

    /**
     * Turns one stored property into an SDK value; the technology and owning type name select the
     * metadata that the enum, collection and group conversions need.
     */
    class PropertyFacade implements Property {
        private com.cytalia.lft.xmlSerializer.Property modelProperty;
        private String technologyName;
        private String testObjectTypeName;

        public PropertyFacade(String technologyName, String testObjectTypeName, com.cytalia.lft.xmlSerializer.Property modelProperty){
            this.technologyName = technologyName;
            this.testObjectTypeName = testObjectTypeName;
            this.modelProperty = modelProperty;

        }

        @Override
        public String getName() {
            return modelProperty.getName();
        }

        @Override
        public Object getValue() {
            // Dispatches on the stored type tag; an unknown tag, or a checked failure caught in
            // the enum, collection, dictionary or group branches, leaves the value null.
            Object value = null;
            String modelPropertyValue = modelProperty.getValue();
            String modelPropertyTypeName =  modelProperty.getType();

            // A null stored value becomes the empty string so both forms get a non-null value; the
            // isRegExp flag, not the string_regex tag, decides between a RegExpProperty and a
            // plain String.
            if ("string".equals(modelPropertyTypeName) || "string_regex".equals(modelPropertyTypeName)){
                if (modelPropertyValue == null) {
                    value = "";
                    modelPropertyValue = "";
                }

                if (modelProperty.getIsRegExp()) {
                     value = new RegExpProperty(modelPropertyValue);
                }
                else {
                    value = new String(modelPropertyValue);
                }
            }

            else if("int".equals(modelPropertyTypeName) ||
                    "boolean".equals(modelPropertyTypeName) ||
                    "double".equals(modelPropertyTypeName) ||
                    "uint".equals(modelPropertyTypeName)){

                // NumberFormatException is unchecked and not caught here, so a malformed number
                // propagates out of getValue.
                value = getPrimitiveValue(modelPropertyTypeName,modelPropertyValue);
            }

            else if("enum".equals(modelPropertyTypeName)){
                try {
                 // Passes the owning type name so the metadata lookup finds the declared type of
                 // this property.
                 value = getEnumPropertyValue(this.testObjectTypeName);
                } catch (IllegalArgumentException | TechnologyNotSupportedException | TypeNotRegisteredException e) {
                    e.printStackTrace();

                }
            }

            else if("date".equals(modelPropertyTypeName)){
                // Any parse failure, including a null value, yields null rather than an exception.
                value = getDateValue(modelPropertyValue);
            }

            else if("collection".equals(modelPropertyTypeName)){
                try {
                    // The collection type tag names the element type used to convert every item.
                    value = getCollectionValue(modelProperty.getCollectionType());
                } catch (IllegalArgumentException | TechnologyNotSupportedException | TypeNotRegisteredException e) {
                    e.printStackTrace();

                }
            }

            else if("dictionary".equals(modelPropertyTypeName)){
                try {
                    value = getDictionaryPropertyValue();
                } catch (InstantiationException | IllegalAccessException | IllegalArgumentException
                        | TechnologyNotSupportedException | TypeNotRegisteredException e) {

                    e.printStackTrace();
                }
            }

            else if("group".equals(modelPropertyTypeName)){
                try {
                    value = getGroupPropertyValue();
                } catch (IllegalArgumentException | InstantiationException | IllegalAccessException | NoSuchMethodException | SecurityException | InvocationTargetException | TechnologyNotSupportedException | TypeNotRegisteredException e) {
                    e.printStackTrace();

                }
            }

            return value;
        }

        private Date getDateValue(String value) {
            // A local formatter is not shared between threads, which matters because
            // SimpleDateFormat keeps mutable parse state.
            DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            try {
                return formatter.parse(value);
            }
            catch (Exception ex)
            {
                return null;
            }
        }

        /**
         * Also serves the group, dictionary and collection paths, which is why it handles string.
         * uint is parsed as a signed int, so values above Integer.MAX_VALUE throw.
         * Boolean.parseBoolean gives false for anything except a case-insensitive true, including
         * null. Unrecognised tags return null.
         */
        private Object getPrimitiveValue(String typeName,String value){
            if(  "string".equals(typeName)){
                return  new String(value);
            }
            else if("int".equals(typeName) || "uint".equals(typeName)){
                return Integer.parseInt(value);
            }
            else if("double".equals(typeName)){
                return Double.parseDouble(value);
            }
            else if("boolean".equals(typeName))
            {
                return Boolean.parseBoolean(value);
            }
            return null;
        }

        /**
         * Builds an instance of the property's declared type and fills it through setters, using
         * only inner properties flagged as used. The type needs an accessible no-argument
         * constructor for newInstance; a missing setter raises NoSuchMethodException, which
         * getValue catches and turns into a null value.
         */
        private Object getGroupPropertyValue() throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException, InstantiationException, IllegalAccessException, NoSuchMethodException, SecurityException, InvocationTargetException {
            List<com.cytalia.lft.xmlSerializer.Property> appModelUsedInnerProperties = new ArrayList<com.cytalia.lft.xmlSerializer.Property>();
            for (com.cytalia.lft.xmlSerializer.Property prop : this.modelProperty.getProperties()) {
                if (prop.getUsed()) {
                    appModelUsedInnerProperties.add(prop);
                }
            }

            // Metadata is keyed by technology, owning type name and this property's name.
            PropertyMetadata propertyMetadata = typeRegistryWrapper.getPropertyMetadata(this.technologyName,this.testObjectTypeName,this.modelProperty.getName());

            Class<?> groupPropertyType = propertyMetadata.getType();
            Object instance = groupPropertyType.newInstance();

            for (com.cytalia.lft.xmlSerializer.Property usedInnerProperty : appModelUsedInnerProperties) {
                Object innerPropertyVal = getPrimitiveValue(usedInnerProperty.getType(),usedInnerProperty.getValue());
                // Each inner value is converted by its own type tag before the setter call, so
                // invoke receives a boxed value that reflection unwraps for primitive parameters.
                Method setterMethod = getSetterMethod(instance.getClass(), usedInnerProperty);
                if (setterMethod == null) {
                    throw new NoSuchMethodException("set" + usedInnerProperty.getName());
                }
                setterMethod.invoke(instance, innerPropertyVal);
            }

            return instance;
        }

        /**
         * The setter's parameter type comes from the matching getter's return type: a boolean
         * property looks up isX, any other getX. For example, an int property Width finds getWidth
         * returning int, then getMethod("setWidth", int.class). Any failure, including a missing
         * getter, is swallowed and returns null.
         */
        private Method getSetterMethod(Class<?> cl, com.cytalia.lft.xmlSerializer.Property property) {
            try
            {
                String getterMethodName;
                if ("boolean".equals(property.getType())) {
                    getterMethodName = "is" + property.getName();
                }
                else {
                    getterMethodName = "get" + property.getName();
                }

                Method getterMethod = this.findFirstMethodByName(cl, getterMethodName);
                Class<?> propertyClass = getterMethod.getReturnType();
                return cl.getMethod("set" + property.getName(), propertyClass);
            }
            catch (Exception ex)
            {
                return null;
            }
        }

        /**
         * Scans public methods, inherited ones included; getMethods returns them in no particular
         * order, so with overloads the one picked is not fixed.
         */
        private Method findFirstMethodByName(Class<?> type, String methodName) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(methodName)) {
                    return method;
                }
            }

            return null;
        }

        /**
         * Infers the map's value type from the generic signature of the setter for this property
         * on the type's default description. A setter taking Map<String, StringProperty> gives
         * StringProperty at type-argument index 1, so a map of StringProperty is built. Unlike
         * group values, all inner properties are included with no used filter. A value type other
         * than the three handled returns null.
         */
        private Object getDictionaryPropertyValue() throws InstantiationException, IllegalAccessException, IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException {
            Description description = sdkReflectionUtils.getDefaultDescription(this.technologyName,this.testObjectTypeName);
            Method setterMethod = getSetterMethod(description.getClass(), this.modelProperty);

            Class<?> valueType = getSetterGenericClass(setterMethod, 1);
            // Null inner values become the empty string in this branch and the StringProperty
            // branch.
            if (String.class.equals(valueType)) {
                HashMap<String,String> stringStringMap = new HashMap<String,String>();
                List<com.cytalia.lft.xmlSerializer.Property> innerProperties = this.modelProperty.getProperties();

                for (com.cytalia.lft.xmlSerializer.Property innerProperty : innerProperties) {
                    String value = innerProperty.getValue();
                    if (value == null) {
                        value = "";
                    }
                    stringStringMap.put(innerProperty.getName(), value);
                }

                return stringStringMap;
            }
            else if (StringProperty.class.equals(valueType)) {
                HashMap<String,StringProperty> stringPropertyMap = new HashMap<String,StringProperty>();
                List<com.cytalia.lft.xmlSerializer.Property> innerProperties = this.modelProperty.getProperties();

                for (com.cytalia.lft.xmlSerializer.Property innerProperty : innerProperties) {
                    String value = innerProperty.getValue();
                    if (value == null) {
                        value = "";
                    }
                    stringPropertyMap.put(innerProperty.getName(), new StringProperty(value));
                }
                return stringPropertyMap;
            }
            else if (Object.class.equals(valueType)) {
                // Each entry is converted by its own type tag, so one map can mix Integer, Double,
                // Boolean and String values.
                HashMap<String,Object> stringObjectMap = new HashMap<String,Object>();
                List<com.cytalia.lft.xmlSerializer.Property> innerProperties = this.modelProperty.getProperties();

                for (com.cytalia.lft.xmlSerializer.Property innerProperty : innerProperties) {
                    stringObjectMap.put(innerProperty.getName(), getPrimitiveValue(innerProperty.getType(), innerProperty.getValue()));
                }
                return stringObjectMap;
            }

            return null;
        }

        /**
         * Reads only the setter's first parameter; the index picks its type argument, where 1 is a
         * map's value type. The casts assume a parameterized parameter whose argument is a plain
         * class.
         */
        private Class<?> getSetterGenericClass(Method method, int genericParameterIndex) {
            Type[] genericParameterTypes = method.getGenericParameterTypes();
            Type genericParameterType = genericParameterTypes[0];
            ParameterizedType parameterizedType = (ParameterizedType)genericParameterType;
            Type[] parameterArgTypes = parameterizedType.getActualTypeArguments();
            Type parameterArgType = parameterArgTypes[genericParameterIndex];
            Class<?> parameterArgClass = (Class<?>)parameterArgType;

            return parameterArgClass;
        }

        /**
         * The element type comes from the declared array type in the metadata. Each item's value
         * is stringified, converted with the collection tag and stored by Array.set, which unwraps
         * boxed values for primitive arrays; items "1" and "2" with tag int give int[]{1, 2}.
         */
        private Object getCollectionValue(String collectionType) throws IllegalArgumentException,TechnologyNotSupportedException, TypeNotRegisteredException {
        PropertyMetadata propertyMetadata = typeRegistryWrapper.getPropertyMetadata(this.technologyName,this.testObjectTypeName,this.modelProperty.getName());
            Class<?> propertyType = propertyMetadata.getType();
            Class<?> elementType = propertyType.getComponentType();
            List<Item> items = this.modelProperty.getItems();
            Object arr = Array.newInstance(elementType, items.size());

            for(int i=0;i<items.size();i++){
                Object value = getPrimitiveValue(collectionType,items.get(i).getValue().toString());
                Array.set(arr, i, value);
            }

            return arr;
        }

        private Object getEnumPropertyValue(String testObjectTypeName) throws IllegalArgumentException, TechnologyNotSupportedException, TypeNotRegisteredException {
            String propertyName  = this.modelProperty.getName();
            // The lookup runs before the window-style check, so a registry exception propagates
            // even for those two names.
            PropertyMetadata propertyMetadata = typeRegistryWrapper.getPropertyMetadata(this.technologyName,testObjectTypeName, propertyName);
            // Window style values are numeric flags rather than enum names
            if (propertyName.equals("WindowStyle") || propertyName.equals("WindowExtendedStyle"))
            {
                // A stored "13" becomes the Long 13.
                return Long.parseLong(this.modelProperty.getValue());
            }

            // The enum helper resolves the stored text against the property's declared type.
            return enumUtils.getEnumValue(propertyMetadata.getType(),this.modelProperty.getValue());
        }

    }

    /**
     * Exposes a related object's path and wraps its relations on each call.
     */
    class RelatedObjectFacade implements RelatedObject {

        private com.cytalia.lft.xmlSerializer.RelatedObject modelRelatedObject;

        public RelatedObjectFacade(com.cytalia.lft.xmlSerializer.RelatedObject modelRelatedObject){
            this.modelRelatedObject = modelRelatedObject;
        }

        @Override
        public String getPath() {
            return modelRelatedObject.getPath();
        }

        @Override
        public Iterable<Relation> getRelations() {
            // Always returns a list; a null model object or relation list gives an empty one.
            List<Relation> relations = new ArrayList<Relation>();
                if (modelRelatedObject != null
                        && modelRelatedObject.getRelations() != null) {
                    for (com.cytalia.lft.xmlSerializer.Relation relation : modelRelatedObject.getRelations()) {
                        relations.add(new RelationFacade(relation));
                    }
                }
            return relations;
        }

    }

    /**
     * Turns one stored relation into a constant of the SDK visual relation enums.
     */
    class RelationFacade implements Relation{

        private com.cytalia.lft.xmlSerializer.Relation relation;

        public RelationFacade(com.cytalia.lft.xmlSerializer.Relation relation){
            this.relation = relation;
        }

        @Override
        public Object getValue() {
            return getEnumRelationValueByType(relation.getType(), relation.getInline());
        }

        private Object getEnumRelationValueByType(String type, boolean inline) {
            String relationName = getSdkRelationType(type, inline);
            // Enums are searched horizontal, then vertical, then proximity, and the first matching
            // constant wins; an unmatched name, including the empty name built for an unknown
            // type, returns null.
            List<Class<?>> list = new ArrayList<Class<?>>();
            list.add(HorizontalVisualRelation.class);
            list.add(VerticalVisualRelation.class);
            list.add(ProximityVisualRelation.class);

            for (Class<?> vriType : list) {
                Object enumRelationValue = getValueFromRelationType(relationName, vriType);
                if (enumRelationValue != null)
                    return enumRelationValue;
            }
            return null;
        }

        private Object getValueFromRelationType(String relationType, Class<?> vriType) {
            // Matches on toString rather than name, so it depends on the constants' toString equal
            // to the names built by getSdkRelationType.
            for (Object enumValue : vriType.getEnumConstants()) {
                if (enumValue.toString().equals(relationType)) {
                    return enumValue;
                }
            }

            return null;
        }

        /**
         * Accepts both a short lowercase form and a capitalised form. The inline suffix is added
         * only to the four directional types, so ("Above", true) gives ABOVE_AND_INLINE while
         * ("closest", true) gives CLOSEST_ON_BOTH_AXES.
         */
        private String getSdkRelationType(String type, boolean isInline) {
            String inline = "";
            if (isInline) {
                inline = "_AND_INLINE";
            }

            switch (type) {
                case "left":
                case "Left":
                    return "LEFT" + inline;
                case "right":
                case "Right":
                    return "RIGHT" + inline;
                case "above":
                case "Above":
                    return "ABOVE" + inline;
                case "below":
                case "Below":
                    return "BELOW" + inline;
                case "closest-x":
                case "ClosestOnXAxis":
                    return "CLOSEST_ON_X_AXIS";
                case "closest-y":
                case "ClosestOnYAxis":
                    return "CLOSEST_ON_Y_AXIS";
                case "closest":
                case "ClosestOnBothAxes":
                    return "CLOSEST_ON_BOTH_AXES";
                case "contains":
                case "Contains":
                    return "CONTAINS";
                default:
                    return "";
            }
        }

    }

}
