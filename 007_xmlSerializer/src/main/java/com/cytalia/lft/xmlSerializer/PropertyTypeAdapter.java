/*
 * Converts Property objects to and from JSON objects for Gson, handling each key by hand.
 * serialize writes name, type, value and collectionType only when they are non-null, always writes
 * used and isRegExp, and recurses into inner properties. deserialize reads the same keys back and
 * skips any that are absent or JSON null, so those fields keep whatever a new Property starts
 * with. Items are written and read inline as small objects holding used and an optional value.
 */
package com.cytalia.lft.xmlSerializer;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PropertyTypeAdapter implements JsonDeserializer<Property>, JsonSerializer<Property> {

    @Override
    public JsonElement serialize(Property property, Type type, JsonSerializationContext jsonSerializationContext) {
        JsonObject jo = new JsonObject();
        String propertyName = property.getName();
        // write name property
        if (propertyName != null) {
            jo.addProperty("name", propertyName);
        }
        // write type property
        String propertyType = property.getType();
        if (propertyType != null) {
            jo.addProperty("type", propertyType);
        }
        // write value property
        String propertyValue = property.getValue();
        if (propertyValue != null) {
            jo.addProperty("value", propertyValue);
        }
        // write collectionType property
        String collectionType = property.getCollectionType();
        if (collectionType != null) {
            jo.addProperty("collectionType", collectionType);
        }
        //write used property
        jo.addProperty("used", property.getUsed());
        //write isRegExp property
        jo.addProperty("isRegExp", property.getIsRegExp());
        //write innerProperties
        List<Property> innerProperties = property.getProperties();
        // A null list omits the key, while an empty list still produces an empty array, so the two
        // cases stay distinct after a round trip.
        if (innerProperties != null) {
            JsonArray ja = new JsonArray();
            for (Property p : innerProperties) {
                // Calls this method directly rather than going through the context, so every
                // nesting level is serialized with the same rules.
                ja.add(serialize(p, type, jsonSerializationContext));
            }
            jo.add("innerProperties", ja);
        }
        //write items
        List<Item> items = property.getItems();
        if (items != null) {
            JsonArray ja = new JsonArray();
            for (Item i : items) {
                JsonObject itemObject = new JsonObject();
                itemObject.addProperty("used", i.getUsed());
                // Only the value is optional inside an item; used is always written.
                if (i.value != null) {
                    itemObject.addProperty("value", i.getValue());
                }
                ja.add(itemObject);
            }
            jo.add("items", ja);
        }
        return jo;
    }

    @Override
    public Property deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        // A non-object element makes getAsJsonObject throw IllegalStateException instead of
        // returning an empty property.
        JsonObject jo = jsonElement.getAsJsonObject();
        Property property = new Property();
        // set name
        JsonElement e = jo.get("name");
        if (e != null && !(e.isJsonNull())) {
            property.setName(e.getAsString());
        }
        // set value
        e = jo.get("value");
        if (e != null && !(e.isJsonNull())) {
            property.setValue(e.getAsString());
        }
        // set collectionType
        e = jo.get("collectionType");
        if (e != null && !(e.isJsonNull())) {
            property.setCollectionType(e.getAsString());
        }
        // set used
        e = jo.get("used");
        if (e != null && !(e.isJsonNull())) {
            // If the key is missing or JSON null, the property keeps the value a new Property
            // starts with.
            property.setUsed(e.getAsBoolean());
        }
        // set isRegexp
        e = jo.get("isRegExp");
        if (e != null && !(e.isJsonNull())) {
            property.setIsRegExp(e.getAsBoolean());
        }
        // set type
        e = jo.get("type");
        if (e != null && !(e.isJsonNull())) {
            property.setType(e.getAsString());
        }
        // set innerProperties
        e = jo.get("innerProperties");
        if (e != null && !(e.isJsonNull())) {
            // getAsJsonArray throws IllegalStateException if innerProperties is present but is not
            // an array.
            JsonArray ja = e.getAsJsonArray();
            if (ja != null) {
                List<Property> innerProperties = new ArrayList<>();
                for (JsonElement ie : ja) {
                    // Recursion mirrors serialize, so an inner property written with its own
                    // innerProperties is rebuilt to the same depth.
                    innerProperties.add(deserialize(ie, type, jsonDeserializationContext));
                }
                property.setProperties(innerProperties);
            }
        }
        // set items
        e = jo.get("items");
        if (e != null && !(e.isJsonNull())) {
            JsonArray ja = e.getAsJsonArray();
            if (ja != null) {
                List<Item> items = new ArrayList<>();
                for (JsonElement ie : ja) {
                    Item item = new Item();
                    // Each array entry must be a JSON object; any other element throws here.
                    JsonObject io = ie.getAsJsonObject();
                    // set used
                    JsonElement ite = io.get("used");
                    if (ite != null && !(ite.isJsonNull())) {
                        item.setUsed(ite.getAsBoolean());
                    }
                    // set value
                    ite = io.get("value");
                    if (ite != null && !(ite.isJsonNull())) {
                        item.setValue(ite.getAsString());
                    }
                    items.add(item);
                }
                // The items list is only set when the key is present, so an absent key leaves the
                // property's items at its starting value.
                property.setItems(items);
            }
        }
        return property;
    }
}
